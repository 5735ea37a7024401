package net.syritix.hotels.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;

import provider.ProviderServer;

/**
 * Drives the app in Robolectric as Android would, against the server replacement in stubs/server.
 */
public class AppDriver {

	public static void startServer() throws IOException {
		ProviderServer.start(new File("stubs/server/content"));
	}

	/** Lets the main looper and the background tasks run until the activity starts another one. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(20);
		}
		throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
