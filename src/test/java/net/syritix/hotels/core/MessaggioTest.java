/*
 * Checks that Messaggio turns its text and sender into a JSON object under the keys messaggio and
 * mittente. It also checks that toString puts the text and the sender on two lines.
 */
package net.syritix.hotels.core;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessaggioTest {

	@Test
	public void messageAndSenderMakeAJsonObject() throws Exception {
		Messaggio messaggio = new Messaggio();
		messaggio.setMessaggio("Camera pronta");
		messaggio.setMittente("Reception");

		JSONObject json = messaggio.toJSONObject();
		assertEquals("Camera pronta", json.getString("messaggio"));
		assertEquals("Reception", json.getString("mittente"));
		assertEquals("Camera pronta\nReception", messaggio.toString());
	}
}
