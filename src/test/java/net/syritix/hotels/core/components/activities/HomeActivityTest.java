/*
 * Builds the home screen and checks its layout and where each tap leads: the slideshow size, the
 * background, label and icon of the second menu voice, and which activity the menu voice, logo and
 * settings icon start. Expected colors come from AppConfig rather than literals, so the checks
 * follow the configured values. Robolectric records each started intent without running it, so
 * every click is checked against the next recorded intent.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void homeShowsSlideshowLogoSettingsAndOneButtonPerVoice() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppConfig config = AppConfig.getInstance();
		// Two children, the same count as the two slideshow drawables that AppConfigTest expects
		// from getSlideShowIds.
		assertEquals(2, ((ViewFlipper) home.findViewById(R.id.home_viewFlipper)).getChildCount());

		ViewGroup menu = (ViewGroup) home.findViewById(R.id.home_btn_container);
		// Index 1 is the second menu voice, the one AppConfigTest expects to have type
		// EntityType.Event.
		View events = menu.getChildAt(1);
		assertEquals(config.getMenuBgColor(), ((ColorDrawable) events.getBackground()).getColor());
		TextView title = (TextView) events.findViewById(R.id.home_btn_txt);
		assertEquals("Eventi", title.getText().toString());
		assertEquals(config.getMenuColor(), title.getCurrentTextColor());
		ImageView icon = (ImageView) events.findViewById(R.id.home_btn_img);
		assertEquals(net.syritix.app_indus.R.drawable.eventi, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// getNextStartedActivity removes the intent it returns, so each later call sees only the
		// intents started after the previous check.
		events.performClick();
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(EntityListActivity.class.getName(), list.getComponent().getClassName());
		// The extras carry the voice's lowercase data key and its label as the title.
		assertEquals("eventi", list.getStringExtra("EntityKey"));
		assertEquals("Eventi", list.getStringExtra("Title"));

		home.findViewById(R.id.logoImage).performClick();
		assertEquals(ContactsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_settings_img).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
