/*
 * Starts the app, opens settings from the home icon, then checks both entries: email must start a
 * SENDTO intent with a mailto address, and update must pass through the splash back to home after
 * exactly one more update request reaches the server.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;

import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void settingsMailTheStaffAndForceAnUpdate() throws Exception {
		HomeActivity home = AppDriver.startApp();
		home.findViewById(R.id.home_settings_img).performClick();
		SettingsActivity settings = AppDriver.follow(shadowOf(home).getNextStartedActivity());

		settings.findViewById(R.id.settings_email).performClick();
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@hotel-indus.example", mail.getDataString());

		// The count is taken right before the click, so the check below measures only this
		// update's request, whatever earlier tests in the process recorded.
		int requests = ProviderServer.updates.size();
		settings.findViewById(R.id.settings_update).performClick();
		SplashActivity splash = AppDriver.follow(shadowOf(settings).getNextStartedActivity());
		assertEquals(HomeActivity.class.getName(), AppDriver.nextStarted(splash).getComponent().getClassName());
		assertEquals(requests + 1, ProviderServer.updates.size());
	}
}
