/*
 * Hosts a GalleryThumbsFragment in an empty container layout, sets the title from the Title intent
 * extra and sends one Analytics screen-view hit. Selecting home finishes the activity.
 */
package net.syritix.hotels.core.components.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.components.fragments.GalleryThumbsFragment;
import net.syritix.hotels.core.model.config.AppConfig;

public class GalleryThumbsActivity extends  BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		HotelApplication.getInstance().initActivity(this, true);

		// Crea il fragment
		if (savedInstanceState == null) 
		getFragmentManager().beginTransaction().add(R.id.container,new GalleryThumbsFragment()).commit();
	
		// The launching intent must carry extras. getExtras returns null otherwise, and this line
		// throws because nothing here catches it.
		String actTitle = getIntent().getExtras().getString("Title");
		setTitle(actTitle);
		// Tracciamento analytics
		GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
		Tracker t = analyticsInstance.newTracker(AppConfig.getInstance().getAnalyticsTrackingId());
		// The screen name is a fixed prefix followed by the title; for example, a title of Rooms
		// gives "[ELenco immagini Gallery]: Rooms".
		t.setScreenName("[ELenco immagini Gallery]: "+actTitle);
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;
		
        // Home finishes the activity and falls back to the previous one in the stack.
        if (item.getItemId() == android.R.id.home) {
        	this.finish();
        	ret = true;
        } else
        	ret = super.onMenuItemSelected(featureId, item);
		return ret;
	}


}
