/*
 * On each pause, stores the time in MyPrefs; on resume, opens SplashActivity if the gap since the
 * last stored pause exceeds five minutes.
 */
package net.syritix.hotels.core.components.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

public class BaseActivity extends Activity {

	public static final long MAX_ALLOWED_TIME = 5 * (60 * 1000); // 5 minuti

	@Override
	protected void onResume() {
		super.onResume();

		// The Long.MAX_VALUE default makes the difference negative when nothing is stored, so the
		// first resume never redirects.
		long appStartTime = getSharedPreferences("MyPrefs", MODE_PRIVATE).getLong("time", Long.MAX_VALUE);
		long currentTime = System.currentTimeMillis();

		if (currentTime - appStartTime > MAX_ALLOWED_TIME) {
			Intent in = new Intent(this, SplashActivity.class);
			startActivity(in);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		long time = System.currentTimeMillis();
		SharedPreferences prefs = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefs.edit().putLong("time", time).commit();
	}
}
