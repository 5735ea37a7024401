/*
 * Tests the push path. A broadcast with the GCM receive action is delivered to the app's receiver,
 * which starts GCMNotificationIntentService, and handling that intent posts a notification. The
 * helpers build messages with title and message extras, run the service's handling directly, and
 * read what Robolectric's notification manager has recorded. A second test checks that error and
 * deletion messages show nothing and that a blank title falls back to the app name.
 */
package net.syritix.hotels.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.syritix.hotels.core.components.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class GCMNotificationIntentServiceTest {

	private static Intent gcmMessage(String title, String message) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", title).putExtra("message", message);
	}

	private static List<Notification> notifications() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static void handle(Intent intent) {
		// handleIntent runs the service's work on the test thread, so any notification is posted
		// by the time it returns.
		Robolectric.buildIntentService(GCMNotificationIntentService.class, intent).handleIntent();
	}

	@Test
	public void aGcmBroadcastEndsInANotificationThatOpensTheSplash() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(gcmMessage("Offerta di Natale", "<p>Sconto del <b>10%</b></p>"));
		// Idling the main looper delivers the broadcast; the shadow records the service the
		// receiver starts instead of running it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCMNotificationIntentService.class.getName(), service.getComponent().getClassName());
		handle(service);

		assertEquals(1, notifications().size());
		Notification notification = notifications().get(0);
		assertEquals("Offerta di Natale", shadowOf(notification).getContentTitle());
		// The HTML in the message is reduced to its text, so the tags drop out and the content
		// text is the plain sentence.
		assertEquals("Sconto del 10%", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void anEmptyTitleIsTheAppNameAndErrorsAndDeletionsShowNothing() {
		// A message_type of send_error or deleted_messages posts nothing, which the count of zero
		// checks after both messages.
		handle(gcmMessage("send_error", "x").putExtra("message_type", "send_error"));
		handle(gcmMessage("deleted", "x").putExtra("message_type", "deleted_messages"));
		assertEquals(0, notifications().size());

		// A title of a single space counts as empty, so the app name becomes the title; index 0 is
		// correct only because the two earlier messages posted nothing.
		handle(gcmMessage(" ", "Benvenuti"));
		assertEquals("Hotel Indus", shadowOf(notifications().get(0)).getContentTitle());
	}
}
