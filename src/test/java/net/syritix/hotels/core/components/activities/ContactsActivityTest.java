/*
 * Tests the contacts screen opened from home button 5. The first test checks the card's name,
 * address, links, action buttons, poster, share provider and up navigation. The second checks that
 * with no data the screen closes, and that a card holding only a name hides the phone, mail and
 * site buttons. A shadow turns the share provider's package monitor into a no-op. The media
 * provider from EntityDetailActivityTest answers the media store so the poster can be shared as a
 * stream.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActivityChooserModel;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContactsActivityTest.ShadowPackageMonitor.class)
public class ContactsActivityTest {

	/** The share provider watches the installed packages, which Robolectric's package manager does not answer. */
	@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
	public static class ShadowPackageMonitor {
		/**
		 * register and unregister do nothing, so the share provider's package watching has no
		 * effect under Robolectric.
		 */
		@Implementation
		protected void register(Context context, UserHandle user, Handler handler) {
		}

		@Implementation
		protected void unregister() {
		}
	}

	/**
	 * Casts the view with that id to TextView; an id missing from the parent fails with a
	 * NullPointerException.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the intent the click started, or null if it started none; each call takes that
	 * intent off the shadow's queue.
	 */
	private static Intent click(ContactsActivity contacts, View view) {
		view.performClick();
		return shadowOf(contacts).getNextStartedActivity();
	}

	@Test
	public void contactsShowTheCardWithLinksButtonsPosterAndShare() throws Exception {
		// The media provider has to be in place before the contacts screen builds its share
		// intent, which carries the poster as EXTRA_STREAM.
		Robolectric.setupContentProvider(EntityDetailActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
		HomeActivity home = AppDriver.startApp();
		((ViewGroup) home.findViewById(R.id.home_btn_container)).getChildAt(5).performClick();
		// With the stub server's data, the button at index 5 of the home container starts
		// ContactsActivity.
		ContactsActivity contacts = AppDriver.follow(shadowOf(home).getNextStartedActivity());

		assertEquals("Hotel Indus", text(contacts.getWindow().getDecorView(), R.id.name_txt));
		assertEquals("Via Roma, 12", text(contacts.getWindow().getDecorView(), R.id.street_txt));
		assertEquals("39100 Bolzano (BZ)", text(contacts.getWindow().getDecorView(), R.id.city_txt));
		// The map label is drawn in the buttons colour that AppConfig holds.
		assertEquals(AppConfig.getInstance().getButtonsColor(), ((TextView) contacts.findViewById(R.id.txt_map)).getCurrentTextColor());

		ViewGroup links = (ViewGroup) contacts.findViewById(R.id.links_container);
		// Three links: the one at index 1 is Twitter with its icon resource, and the one at index
		// 2 opens its Instagram address as intent data.
		assertEquals(3, links.getChildCount());
		assertEquals("Seguici su Twitter", text(links.getChildAt(1), R.id.link_title));
		assertEquals(net.syritix.app_indus.R.drawable.ico_twitter,
				shadowOf(((ImageView) links.getChildAt(1).findViewById(R.id.link_img)).getDrawable()).getCreatedFromResId());
		assertEquals("https://www.instagram.com/hotelindus", click(contacts, links.getChildAt(2)).getDataString());

		assertEquals("tel:+39 0471 123456", click(contacts, contacts.findViewById(R.id.cmd_call)).getDataString());
		assertEquals("mailto:info@hotel-indus.example", click(contacts, contacts.findViewById(R.id.cmd_message)).getDataString());
		assertEquals("http://www.hotel-indus.example", click(contacts, contacts.findViewById(R.id.cmd_site)).getDataString());
		Intent map = click(contacts, contacts.findViewById(R.id.cmd_map));
		// getSchemeSpecificPart returns the decoded text, so the spaces in the address compare as
		// written: coordinates, then q with street and city.
		assertEquals("geo:46.4983,11.3548?q=Via Roma 12, 39100 Bolzano (BZ)", map.getData().getScheme() + ":"
				+ map.getData().getSchemeSpecificPart());
		Intent poster = click(contacts, contacts.findViewById(R.id.poster_img));
		// The poster click passes the poster's drawable resource id as the resId extra; 0 means
		// the extra is missing.
		assertEquals(net.syritix.app_indus.R.drawable.poster, poster.getIntExtra("resId", 0));

		// the menu's share provider carries the name, the address and the poster
		Intent shared = ActivityChooserModel.get(contacts, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		// The share text joins the name, the street and the city with single spaces.
		assertEquals("Hotel Indus Via Roma, 12 39100 Bolzano (BZ)", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(shared.hasExtra(Intent.EXTRA_STREAM));

		// The home menu item finishes the screen.
		shadowOf(contacts).clickMenuItem(android.R.id.home);
		assertTrue(contacts.isFinishing());
	}

	@Test
	public void emptyPhoneMailAndSiteAreHiddenAndNoCardClosesTheScreen() throws Exception {
		// With the data left after DataManager.forceLoading, the screen finds no card and is
		// already finishing after create.
		DataManager.forceLoading();
		assertTrue(Robolectric.buildActivity(ContactsActivity.class).create().get().isFinishing());

		// This card has only a name, so phone, mail and site are missing while the map button
		// stays visible and no link is added.
		DataManager.getInstance().updateData("{\"data\":{\"version\":1,\"contatti\":[{\"nome\":\"Hotel Indus\"}]}}");
		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		assertEquals(View.GONE, contacts.findViewById(R.id.cmd_call).getVisibility());
		assertEquals(View.GONE, contacts.findViewById(R.id.cmd_message).getVisibility());
		assertEquals(View.GONE, contacts.findViewById(R.id.cmd_site).getVisibility());
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.cmd_map).getVisibility());
		assertEquals(0, ((ViewGroup) contacts.findViewById(R.id.links_container)).getChildCount());
	}
}
