/*
 * Tests the gallery reached from home button 3. Its four thumbnails are laid out three to a row,
 * and a tap opens the pager at that image. The pager's title follows the page, its image zooms
 * under a two-finger spread, and sharing writes the image to a file. touch builds multi-pointer
 * MotionEvents; scale reads the horizontal scale of an image's matrix.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.entities.GalleryImage;
import net.syritix.hotels.core.views.ThumbView;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivitiesTest {

	/**
	 * Coordinates come as x, y pairs, one pair per pointer, and pointer ids run 0, 1 and so on;
	 * the same time serves as down time and as event time.
	 */
	private static MotionEvent touch(long time, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The trailing arguments are meta state, button state, x and y precision of 1, device id,
		// edge flags, source and flags; all except the precisions are 0.
		return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// MSCALE_X is the matrix's horizontal scale, so a larger value means the image is drawn
		// larger.
		return values[Matrix.MSCALE_X];
	}

	private static GalleryThumbsActivity openGallery() throws Exception {
		HomeActivity home = AppDriver.startApp();
		((ViewGroup) home.findViewById(R.id.home_btn_container)).getChildAt(3).performClick();
		return AppDriver.follow(shadowOf(home).getNextStartedActivity());
	}

	private static Intent tapThumb(GalleryThumbsActivity thumbs, int row, int column) {
		ViewGroup table = (ViewGroup) thumbs.findViewById(R.id.galleryTable);
		((ViewGroup) table.getChildAt(row)).getChildAt(column).performClick();
		return shadowOf(thumbs).getNextStartedActivity();
	}

	@Test
	public void thumbsFillTheirRowsAndOpenThePagerAtTheTappedImage() throws Exception {
		GalleryThumbsActivity thumbs = openGallery();
		assertEquals("Gallery", thumbs.getTitle());

		// 4 images, 3 a row: the second row is filled with two empty views
		ViewGroup table = (ViewGroup) thumbs.findViewById(R.id.galleryTable);
		assertEquals(2, table.getChildCount());
		ViewGroup lastRow = (ViewGroup) table.getChildAt(1);
		assertEquals(3, lastRow.getChildCount());
		assertTrue(lastRow.getChildAt(0) instanceof ThumbView);
		// The two filler views that complete the row are not ThumbViews.
		assertTrue(!(lastRow.getChildAt(1) instanceof ThumbView) && !(lastRow.getChildAt(2) instanceof ThumbView));
		ImageView thumb = (ImageView) lastRow.getChildAt(0).findViewById(R.id.thumb_img);
		AppDriver.idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);

		Intent intent = tapThumb(thumbs, 1, 0);
		assertEquals(GalleryDetailActivity.class.getName(), intent.getComponent().getClassName());
		// With three thumbnails a row, row 1 column 0 is image 1 * 3 + 0 = 3; it is passed as
		// position, along with the key the images are listed under.
		assertEquals(3, intent.getIntExtra("position", 0));
		assertEquals("gallery", intent.getStringExtra("EntityKey"));
	}

	@Test
	public void thePagerFollowsThePagesZoomsAndShares() throws Exception {
		GalleryDetailActivity pager = AppDriver.follow(tapThumb(openGallery(), 0, 1));
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.gallery_viewPager);
		// The pager opens at row 0, column 1, which is image 1.
		assertEquals(1, viewPager.getCurrentItem());
		// the pager shows the images in the order of the thumbs
		List<GalleryImage> images = DataManager.getInstance().getAllItems("gallery");
		assertEquals(images.get(1).getDescription(), pager.getTitle());
		viewPager.setCurrentItem(2);
		assertEquals(images.get(2).getDescription(), pager.getTitle());
		// Going back to page 1 makes the zoom act on the tapped image.
		viewPager.setCurrentItem(1);

		// Each page's image view is tagged with its position.
		ImageView image = (ImageView) viewPager.findViewWithTag(1);
		AppDriver.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 50, 50));
		float before = scale(image);
		// The second finger goes down with pointer index 1 in the action's index bits. The fingers
		// then spread from 200 to 300 to 400 apart on each axis, so the pinch zooms in.
		image.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 250, 250));
		image.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_MOVE, 25, 25, 325, 325));
		image.dispatchTouchEvent(touch(t + 100, MotionEvent.ACTION_MOVE, 0, 0, 400, 400));
		// Lifting pointer index 1 ends the pinch.
		image.dispatchTouchEvent(touch(t + 150, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 400, 400));
		// The zoom switches the image to matrix scaling, and its x scale ends above the value read
		// after the first touch.
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		assertTrue(scale(image) > before);

		shadowOf(pager).clickMenuItem(R.id.action_share);
		Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The stream's URI path must name a file that holds data, which shows the image was
		// written before sharing.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
}
