/*
 * Tests the splash's update flow against the provider server. An online start posts the language
 * and the stored version, stores the answer under the app's data folder and opens home. Later
 * starts, online or offline, keep that stored data. The stop button opens home at once, while the
 * update already running ends without changing the stored version, and an offline load ends
 * without opening home a second time. The server is started once for the class, and its request
 * list lives for the whole process, so several checks compare counts taken before an action.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.DataManager;

import provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppDriver.startServer();
	}

	/**
	 * Runs a full splash lifecycle and returns the intent it started, failing unless that intent
	 * targets HomeActivity.
	 */
	private static Intent runSplash() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = AppDriver.nextStarted(splash);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * The server appends one form per lastupdate.php call, so the last entry is the newest
	 * request; on an empty list the index is -1 and get throws.
	 */
	private static Map<String, String> lastUpdateRequest() {
		return ProviderServer.updates.get(ProviderServer.updates.size() - 1);
	}

	@Test
	public void splashUpdatesTheDataAndOpensHome() throws Exception {
		Intent next = runSplash();
		assertEquals("it", lastUpdateRequest().get("lang"));
		// With nothing stored yet the posted version is 0. The server sends content only when its
		// own version is higher, so it answers with the full data.
		assertEquals("0", lastUpdateRequest().get("version"));

		DataManager data = DataManager.getInstance();
		// The answer brings version 3 and three news items, and storing it leaves a version_3
		// marker and a ManagersMap file in the "it" folder under the data directory.
		assertEquals(3, data.getVersion());
		assertEquals(3, data.getAllItems("news").size());
		File folder = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "it");
		assertTrue(new File(folder, "version_3").exists());
		assertTrue(new File(folder, "ManagersMap").exists());

		HomeActivity home = AppDriver.follow(next);
		ViewGroup menu = (ViewGroup) home.findViewById(R.id.home_btn_container);
		// Six buttons, one per configured menu voice, in the order of config.getMenu(): News
		// first, Contatti sixth.
		assertEquals(6, menu.getChildCount());
		assertEquals("News", ((TextView) menu.getChildAt(0).findViewById(R.id.home_btn_txt)).getText().toString());
		assertEquals("Contatti", ((TextView) menu.getChildAt(5).findViewById(R.id.home_btn_txt)).getText().toString());

		// A later splash in the same process, offline, keeps what the first update stored
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		runSplash();
		assertEquals(3, DataManager.getInstance().getVersion());
		assertEquals(3, DataManager.getInstance().getAllItems("news").size());
	}

	@Test
	public void aNewStartSendsTheStoredVersionAndShowsTheStoredDataOffline() throws Exception {
		runSplash();
		// The app is started again: it reads what the last update stored
		RuntimeEnvironment.getApplication().onCreate();
		runSplash();
		// The second start posts 3, the version the first one stored. The server's content is not
		// newer, so it answers with the version only and the stored data stays, here two events.
		assertEquals("3", lastUpdateRequest().get("version"));
		assertEquals(3, DataManager.getInstance().getVersion());
		assertEquals(2, DataManager.getInstance().getAllItems("eventi").size());

		RuntimeEnvironment.getApplication().onCreate();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Offline, the splash sends no request at all, so the count stays the same, while version
		// 3 and three news items are still read from storage.
		int requests = ProviderServer.updates.size();
		runSplash();
		assertEquals(requests, ProviderServer.updates.size());
		assertEquals(3, DataManager.getInstance().getVersion());
		assertEquals(3, DataManager.getInstance().getAllItems("news").size());
	}

	@Test
	public void stopButtonOpensHomeWithoutUpdating() throws Exception {
		// pressed at once, before the update can come back
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		splash.findViewById(R.id.stop_update_btn).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// The update request still runs to its end, and is dropped
		int requests = ProviderServer.updates.size();
		// Polls for up to 100 rounds of 20 ms until the server records the request, idling the
		// main looper each round so callbacks posted there can run.
		for (int i = 0; i < 100 && ProviderServer.updates.size() == requests; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A further 25 rounds of 20 ms, about half a second, give the finished request time to
		// deliver its answer to the main thread before the checks below.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Version 0 and no version_3 file mean the answer, though received, was neither applied
		// nor stored, and no second intent was started.
		assertEquals(0, DataManager.getInstance().getVersion());
		assertFalse(new File(splash.getApplicationInfo().dataDir, "it/version_3").exists());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// offline, pressed while the stored data still loads: Home opens once
		shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		splash.findViewById(R.id.stop_update_btn).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		AtomicBoolean loaded = new AtomicBoolean();
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so the flag is set only after the
		// tasks queued ahead of this one. The main looper is then idled so results posted there
		// arrive before the last check.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded.set(true));
		AppDriver.idleUntil(loaded::get);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
