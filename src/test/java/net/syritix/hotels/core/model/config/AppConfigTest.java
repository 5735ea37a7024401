/*
 * Checks that the running application is App and that AppConfig holds its configured values: the
 * app parameter, tracking id, data URL, colors, slideshow, logo and poster drawables, and a
 * six-voice menu. It then builds the splash and checks its configured background and the stop
 * button's label. Colors are compared as parsed ints through Color.parseColor.
 */
package net.syritix.hotels.core.model.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.syritix.app_indus.App;
import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.activities.SplashActivity;
import net.syritix.hotels.core.model.entities.EntityType;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Test
	public void startReadsConfigAndShowsTheSplash() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		AppConfig config = AppConfig.getInstance();
		assertEquals("indus", config.getAppParam());
		assertEquals("UA-000000-1", config.getAnalyticsTrackingId());
		assertEquals("http://apps.provider.example/mobile/indus/entita/lastupdate.php", config.getDataBaseUrl());
		assertEquals(Color.parseColor("#8B1A1A"), config.getActionBarColor());
		// The menu background is the action bar color with an alpha byte of 0x80 in front, about
		// half opacity.
		assertEquals(Color.parseColor("#808B1A1A"), config.getMenuBgColor());
		// The slideshow ids form an ordered array, img_1 then img_2.
		assertArrayEquals(new int[] { net.syritix.app_indus.R.drawable.img_1, net.syritix.app_indus.R.drawable.img_2 }, config.getSlideShowIds());
		assertEquals(net.syritix.app_indus.R.drawable.logo, config.getLogoImageId());
		assertEquals(net.syritix.app_indus.R.drawable.poster, config.getPosterImageId());
		assertEquals(6, config.getMenu().size());
		assertEquals(EntityType.Event, config.getMenu().get(1).getType());
		assertEquals(EntityType.Contacts, config.getMenu().get(5).getType());
		// This data key is what the home screen passes as the EntityKey extra, as HomeActivityTest
		// checks with "eventi" for index 1.
		assertEquals("contatti", config.getMenu().get(5).getDataKey());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The background is checked by the drawable resource it was created from.
		assertEquals(net.syritix.app_indus.R.drawable.splash,
				shadowOf(splash.findViewById(R.id.splash_container).getBackground()).getCreatedFromResId());
		assertEquals("Salta l'aggiornamento", ((TextView) splash.findViewById(R.id.stop_update_btn)).getText().toString());
		// the splash ends its update before the next test
		AppDriver.nextStarted(splash);
	}
}
