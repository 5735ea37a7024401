/*
 * Starts the app twice through its splash against the stub server and checks the registrations the
 * server records. The first carries the token HotelGcmManager keeps, the block, the type and empty
 * coordinates. The second start sends the same kept token, and the stored id stays unchanged.
 */
package net.syritix.hotels.core.components;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.syritix.hotels.core.AppDriver;

import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class HotelGcmManagerTest {

	private static Map<String, String> nextRegistration(int count) throws InterruptedException {
		// registrations is shared by every test, so the size taken before starting marks which
		// entry is new; idleUntil waits until the server has recorded one past it.
		AppDriver.idleUntil(() -> ProviderServer.registrations.size() > count);
		return ProviderServer.registrations.get(count);
	}

	@Test
	public void theFirstSplashRegistersAndLaterOnesSendTheKeptId() throws Exception {
		int count = ProviderServer.registrations.size();
		AppDriver.startApp();
		Map<String, String> first = nextRegistration(count);
		String regId = new HotelGcmManager().getRegId();
		assertEquals(regId, first.get("token"));
		assertEquals("indus", first.get("block"));
		assertEquals("2", first.get("tipo"));
		assertEquals("", first.get("latitudine"));
		assertEquals("", first.get("longitudine"));

		AppDriver.startApp();
		assertEquals(regId, nextRegistration(count + 1).get("token"));
		assertEquals(regId, new HotelGcmManager().getRegId());
	}
}
