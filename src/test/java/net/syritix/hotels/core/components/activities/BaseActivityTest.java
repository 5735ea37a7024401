/*
 * Checks that HomeActivity, when resumed, starts the splash only if the pause time stored under
 * "time" in the MyPrefs preferences lies more than five minutes back.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private static void pausedMinutesAgo(HomeActivity activity, int minutes) {
		// The time is written after pause, so it replaces whatever the pause stored; 1000L makes
		// the product a long, so 6 minutes gives 360000 ms.
		activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
				.putLong("time", System.currentTimeMillis() - minutes * 60 * 1000L).commit();
	}

	@Test
	public void resumingMoreThanFiveMinutesAfterAPauseStartsTheSplash() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();

		controller.pause();
		pausedMinutesAgo(home, 4);
		controller.resume();
		// Four minutes is under the limit, so no activity is started.
		assertNull(shadowOf(home).getNextStartedActivity());

		controller.pause();
		pausedMinutesAgo(home, 6);
		controller.resume();
		assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
