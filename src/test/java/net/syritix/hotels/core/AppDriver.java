package net.syritix.hotels.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import net.syritix.hotels.core.components.activities.HomeActivity;
import net.syritix.hotels.core.components.activities.SplashActivity;

import provider.ProviderServer;

/**
 * Drives the app in Robolectric as Android would, against the server replacement in stubs/server.
 */
public class AppDriver {

	public static void startServer() throws IOException {
		ProviderServer.start(new File("stubs/server/content"));
	}

	/** Starts the app from its splash, which updates the data from the server, and gives Home. */
	public static HomeActivity startApp() throws Exception {
		startServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash is expected to start Home directly.
		return follow(nextStarted(splash));
	}

	/** Lets the main looper and the background tasks run until the condition holds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		boolean held = condition.getAsBoolean();
		// 500 rounds of 20 ms give the 10 s in the message; a condition that already holds returns
		// without idling.
		for (int i = 0; i < 500 && !held; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// The pause lets background threads progress between runs of the main looper.
			Thread.sleep(20);
			held = condition.getAsBoolean();
		}
		assertTrue("still waiting after 10 s", held);
	}

	/** Lets the main looper and the background tasks run until the activity starts another one. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The array lets the lambda hand back the intent it read, since getNextStartedActivity
		// removes it from the queue.
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component; an implicit one has none and fails here.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
