/*
 * Tests the detail screen for a news item opened from the news list. It checks the title, the
 * hidden subtitle, the description and the loaded image, then the call and mail intents, zoom and
 * share. A second test builds the detail directly from an offer while no contact card is loaded,
 * including sharing after the activity is recreated. MediaProvider answers the media store
 * authority, so sharing can insert an image and open a file for it. The test keeps its files in
 * the cache directory.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.entities.NewsSubtitle;

@RunWith(RobolectricTestRunner.class)
public class EntityDetailActivityTest {

	/** The device's media store, which Robolectric does not have: it keeps each image in a file. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * images counts inserts and gives each new image its id; it starts at 0, so the first
		 * insert returns id 1.
		 */
		int images;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the incremented counter to the given URI, so successive inserts get ids 1, 2
			// and so on; the values are not read.
			return ContentUris.withAppendedId(uri, ++images);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The id, which is the URI's last segment, names a file in the cache directory, so id
			// 1 maps to 1.jpg; parseMode turns a mode such as "rw" into the flags open needs.
			File file = new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".jpg");
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			// Reports one updated row whatever is asked.
			return 1;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// No query ever returns rows; callers get null.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG image.
			return "image/jpeg";
		}
	}

	@Test
	public void detailShowsTheNewsWithImageCallMailZoomAndShare() throws Exception {
		// Home voice 0 is the news list, and its row 1 is the wellness news.
		EntityListActivity list = EntityListActivityTest.openVoice(0);
		shadowOf(EntityListActivityTest.rows(list)).performItemClick(1);
		EntityDetailActivity detail = AppDriver.follow(shadowOf(list).getNextStartedActivity());

		assertEquals("Nuova area benessere", detail.getTitle());
		assertEquals("Nuova area benessere", EntityListActivityTest.text(detail.getWindow().getDecorView(), R.id.entity_title));
		// text gives null for a hidden view, so this news item shows no subtitle.
		assertEquals(null, EntityListActivityTest.text(detail.getWindow().getDecorView(), R.id.entity_subtitle));
		// The description is trimmed before comparing, because the shown text can carry whitespace
		// at either end.
		assertEquals("Da aprile apre il nostro \"angolo benessere\", con sauna e bagno turco.",
				((TextView) detail.findViewById(R.id.entity_description)).getText().toString().trim());
		ImageView image = (ImageView) detail.findViewById(R.id.entity_img);
		// The image loads in the background; idleUntil runs the looper until a bitmap is set, and
		// only then is the progress bar expected to be gone.
		AppDriver.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());

		detail.findViewById(R.id.cmd_call).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		// The call button opens the dialer with a tel: URI rather than calling directly; the mail
		// button sends a mailto: URI.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:+39 0471 123456", call.getDataString());
		detail.findViewById(R.id.cmd_message).performClick();
		assertEquals("mailto:info@hotel-indus.example", shadowOf(detail).getNextStartedActivity().getDataString());

		image.performClick();
		Intent zoom = shadowOf(detail).getNextStartedActivity();
		assertEquals(ZoomableImageActivity.class.getName(), zoom.getComponent().getClassName());
		// The zoom screen gets the image name in the url extra.
		assertEquals("spa.png", zoom.getStringExtra("url"));

		// The media provider is registered just before sharing, which has to write the image to
		// the media store.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		shadowOf(detail).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Nuova area benessere", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutAContactCardCallAndMailAreHidden() throws Exception {
		// After DataManager.forceLoading no contact card is loaded, so the call and mail buttons
		// must be hidden.
		DataManager.forceLoading();
		// The offer is built from JSON holding only id, title and subtitle, and reaches the screen
		// as the Entity extra.
		NewsSubtitle offer = new NewsSubtitle(new JSONObject("{\"id\":\"9\",\"titolo\":\"Ponte\",\"sottotitolo\":\"3 notti\"}"));
		Intent intent = new Intent().putExtra("Entity", offer);
		ActivityController<EntityDetailActivity> controller = Robolectric.buildActivity(EntityDetailActivity.class, intent).setup();
		EntityDetailActivity detail = controller.get();

		assertEquals(View.GONE, detail.findViewById(R.id.cmd_call).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.cmd_message).getVisibility());
		assertEquals("3 notti", EntityListActivityTest.text(detail.getWindow().getDecorView(), R.id.entity_subtitle));
		// With no image, the placeholder drawable is shown.
		assertEquals(net.syritix.app_indus.R.drawable.placeholder,
				shadowOf(((ImageView) detail.findViewById(R.id.entity_img)).getDrawable()).getCreatedFromResId());

		// once the screen is rotated, share still reaches the shown detail
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// recreate rebuilds the activity as a rotation would; the new instance must still share
		// the detail it shows.
		detail = controller.recreate().get();
		shadowOf(detail).clickMenuItem(R.id.action_share);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
	}
}
