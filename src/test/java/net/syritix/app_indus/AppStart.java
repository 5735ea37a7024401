/*
 * Starts the stub server, builds SplashActivity and then, one screen at a time, builds the
 * activity the current screen starts. AppDriver.nextStarted waits for that intent and
 * AppDriver.follow builds it. The loop stops at a HomeActivity. For each screen it prints the
 * class name, the title and every visible non-empty text in the view tree.
 */
package net.syritix.app_indus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.components.activities.HomeActivity;
import net.syritix.hotels.core.components.activities.SplashActivity;

/**
 * Runs the app as Android would (mvn test -Dtest=AppStart): the server replacement, App from the
 * manifest, SplashActivity, and each activity it starts until Home shows. Prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver.startServer();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(screen);
		// The loop has no bound of its own; if a screen never starts another, the wait inside
		// nextStarted fails the test.
		while (!(screen instanceof HomeActivity)) {
			Intent next = AppDriver.nextStarted(screen);
			screen = AppDriver.follow(next);
			print(screen);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		// An invisible view is skipped together with all its children, because the children are
		// reached only below this check.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out of the printout.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
