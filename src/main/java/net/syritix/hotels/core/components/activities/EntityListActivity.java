/*
 * Hosts an EntityListFragment, titles the screen from the Title intent extra, and reports the
 * screen to Google Analytics. The home menu item closes the activity, and the idle-timeout
 * redirect comes from BaseActivity.
 */
package net.syritix.hotels.core.components.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.components.fragments.EntityListFragment;
import net.syritix.hotels.core.model.config.AppConfig;

public class EntityListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entity_list);
        HotelApplication.getInstance().initActivity(this, true);
		HotelApplication.getInstance().getTracker();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
		// Any failure here, such as getExtras returning null when the intent has no extras, is
		// swallowed. The title and the analytics hit are then both skipped, but the fragment is
		// still added.
		try {
			String actTitle = getIntent().getExtras().getString("Title");
			setTitle(actTitle);
			
			GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
			// A new tracker is built from the configured tracking id on every creation and sends
			// one screen-view hit named after the title.
			Tracker t = analyticsInstance.newTracker(AppConfig.getInstance().getAnalyticsTrackingId());
			t.setScreenName("[Lista News/Eventi]: "+actTitle);
			t.send(new HitBuilders.AppViewBuilder().build());			
		} catch (Exception e) {
		}
		
		
		// On a restore, the FragmentManager brings back the saved fragment itself, so adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			// Create the list fragment and add it to the activity
			// using a fragment transaction.
			getFragmentManager().beginTransaction().add(R.id.container, new EntityListFragment()).commit();
		}
	}


	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;
		
        // Home finishes the activity rather than navigating up, returning to whatever activity
        // lies below it in the back stack.
        if (item.getItemId() == android.R.id.home) {
        	this.finish();
        	ret = true;
        } else
        	ret = super.onMenuItemSelected(featureId, item);

		return ret;
	}
	
	
}
