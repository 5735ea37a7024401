/*
 * Opens the zoom screen twice, each time with a title: once for an image file name, with the
 * server started, whose bitmap arrives asynchronously, and once for a drawable resource id. The
 * action bar's home item must then finish the activity.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;

@RunWith(RobolectricTestRunner.class)
public class ZoomableImageActivityTest {

	@Test
	public void showsAnImageFromTheServerOrFromAResourceWithItsTitle() throws Exception {
		AppDriver.startServer();
		ZoomableImageActivity zoom = Robolectric.buildActivity(ZoomableImageActivity.class,
				ZoomableImageActivity.getIntent(RuntimeEnvironment.getApplication(), "hall.png", "La hall")).setup().get();
		assertEquals("La hall", zoom.getTitle());
		ImageView image = (ImageView) zoom.findViewById(R.id.image);
		// The bitmap comes after setup, so the test idles until the view holds a BitmapDrawable.
		// The progress bar must then be GONE.
		AppDriver.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(View.GONE, zoom.findViewById(R.id.progressBar).getVisibility());

		int poster = net.syritix.app_indus.R.drawable.poster;
		zoom = Robolectric.buildActivity(ZoomableImageActivity.class,
				ZoomableImageActivity.getIntent(RuntimeEnvironment.getApplication(), poster, "Hotel Indus")).setup().get();
		// A resource image is checked by the id it was created from, with no wait.
		assertEquals(poster, shadowOf(((ImageView) zoom.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

		// android.R.id.home is the action bar's up item.
		shadowOf(zoom).clickMenuItem(android.R.id.home);
		assertTrue(zoom.isFinishing());
	}
}
