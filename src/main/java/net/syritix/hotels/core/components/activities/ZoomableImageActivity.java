/*
 * Builds intents that carry either an image URL or a resource id, plus a title, then shows that
 * image with the title when the screen is created. A "url" extra takes precedence and is
 * downloaded at 1280x960 while a progress bar is shown; otherwise the "resId" extra is set on the
 * image view directly.
 */
package net.syritix.hotels.core.components.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.networking.images.ImageDownloader;

/**
 * This activity shows an image, loaded from a URL or from a resource.
 * 
 */
public class ZoomableImageActivity extends BaseActivity {
	
	/**
	 * The extra keys "url", "resId" and "title" must match the ones read in onCreate.
	 */
	public static Intent getIntent(Context context,
			String imageUrl, String title) {
		Intent intent = new Intent(context, ZoomableImageActivity.class);
		intent.putExtra("url", imageUrl);
		intent.putExtra("title", title);
		return intent;
	}	
	
	public static Intent getIntent(Context context,
			int imageRes, String title) {
		Intent intent = new Intent(context, ZoomableImageActivity.class);
		intent.putExtra("resId", imageRes);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoomable_image);
		HotelApplication.getInstance().initActivity(this, true);
		
		// Get the image view
		final ImageView imageView= (ImageView) findViewById(R.id.image);
		
		Intent intent= getIntent();
		if (intent.hasExtra("url")) {
			final String url= getIntent().getStringExtra("url");
			
			final ProgressBar progressBar= (ProgressBar) findViewById(R.id.progressBar);
			ImageDownloader.get().loadImageWithProgress(imageView, url, progressBar,
					ImageDownloader.Resolution.R1280x960);
		} else {
			// Reached whenever no "url" extra exists; resId then defaults to 0.
			int resId= getIntent().getIntExtra("resId", 0);
			imageView.setImageResource(resId);
		}
		
		// Set the activity title
		String title= intent.getStringExtra("title");
		setTitle(title);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// The toolbar's home button closes this screen; any other item is passed to the base
		// class.
		if (item.getItemId() == android.R.id.home) {
			finish();
			result= true;
		} else {
			result= super.onOptionsItemSelected(item);
		}
		return result;
	}

}
