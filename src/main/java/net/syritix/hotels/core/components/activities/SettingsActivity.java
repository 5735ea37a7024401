/*
 * Shows the settings screen with two actions. It logs an "Impostazioni" screen view, tints both
 * icons with the configured button color, and wires one button to mail the first stored contact
 * and another to reopen the splash screen. The splash screen is where the server update runs, so
 * reopening it refreshes the data. Selecting the action bar's home item closes this screen.
 */
package net.syritix.hotels.core.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ShareActionProvider;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.model.entities.Contact;
import net.syritix.hotels.core.utils.IntentLauncher;

/**
 * Activity that provides access to app settings: 
 * 	force update and contact.
 */
public class SettingsActivity extends BaseActivity {
	
	private ShareActionProvider shareActionProvider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		HotelApplication.getInstance().initActivity(this, true);
	    
	    // Obtain the shared tracker instance.
		GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
		Tracker t = analyticsInstance.newTracker(AppConfig.getInstance()
				.getAnalyticsTrackingId());
	    t.setScreenName("Impostazioni");
	    t.send(new HitBuilders.AppViewBuilder().build());
		
		// Setting the color of images.
		int buttonsColor = AppConfig.getInstance().getButtonsColor();
		((ImageView)findViewById(R.id.settings_email_img)).setColorFilter(buttonsColor);
		((ImageView)findViewById(R.id.settings_sync_img)).setColorFilter(buttonsColor);
		
		// Add listeners to all the buttons.
		findViewById(R.id.settings_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mailToStaff();
			}
		});
		findViewById(R.id.settings_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				forceUpdate();
			}
		});
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    boolean result;
		// Only the action bar's home item is handled here. finish() returns to the activity below,
		// just as the back key would, and returns true so that no other handler acts on the item.
		// Every other item goes to the superclass.
		if (item.getItemId()==android.R.id.home) {
	    	// We simulate the back button
	    	finish();
			result= true;
	    } else {
	    	result= super.onMenuItemSelected(featureId, item);
	    }
		return result;
	}

	private void forceUpdate() {
		// This activity is not finished here, so it stays on the back stack beneath the splash
		// screen and any home screen that follows.
		startActivity(new Intent(this, SplashActivity.class));
	}
	
	private void mailToStaff() {
		// The recipient is the first item stored under the contacts tag. That list must be
		// non-empty and its first item a Contact, or get(0) or the cast throws.
		Contact contact= (Contact) DataManager.getInstance().
			getAllItems(HotelApplication.JSON_TAG_CONTACTS).get(0);
		IntentLauncher launcher = new IntentLauncher();
		launcher.sendMail(contact.getEmail(), this);
	}

}
