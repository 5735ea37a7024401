package net.syritix.hotels.core.components.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.components.HotelGcmManager;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.networking.server.AsyncRequestSender;
import net.syritix.hotels.core.networking.server.OnRequestCompletedListener;
import net.syritix.hotels.core.networking.server.ServerFactory;
import net.syritix.hotels.core.networking.server.ServerRequest;
import net.syritix.hotels.core.utils.Constants;
import net.syritix.hotels.core.utils.Utils;

import org.json.JSONException;

/**
 * This activity is the splash screen of the App. Its purpose is to begin 
 * server updating and continue to the home.
 * 
 * If there is no connection, the user is sent straight to the home.
 *
 */
public class SplashActivity extends BaseActivity {
	
	TextView textView;
	View stopButton;
	
	/**
	 * Flag that indicates whether the process is interrupted
	 * by the user. 
	 */
	boolean interrupted= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Set up before any view lookups or tracking below.
		HotelApplication.getInstance().initActivity(this,false);
		
	    // Obtain the shared tracker instance.
		GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
		Tracker t = analyticsInstance.newTracker(AppConfig.getInstance()
				.getAnalyticsTrackingId());
        t.setScreenName("Splash screen");
        t.send(new HitBuilders.AppViewBuilder().build());
		
		AppConfig config= AppConfig.getInstance();
	   
	    setTitle(getResources().getString(R.string.app_name));
		findViewById(R.id.splash_container).setBackgroundResource(config.getSplashImageId());
		textView = (TextView) findViewById(R.id.splash_txt);
		
		// Register the device to GCM and the App in server-side
		HotelGcmManager gcmManager = new HotelGcmManager();
		// Registration is started before data loading begins and does not wait for it.
		gcmManager.initRegId(this);
		gcmManager.refresh();
		
		stopButton = findViewById(R.id.stop_update_btn);
		((TextView) stopButton).setTextColor(AppConfig.getInstance().getActionBarColor());
		// The flag is set before goAhead so that UpdaterTask and MainLoaderTask, when they finish,
		// skip both the update and a second start of the home screen.
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Interrupt the process and disable further updating.
				interrupted= true;
				DataManager.getInstance().stopUpdating();
				goAhead();
			}
		});
		
		// Start the MainLoaderTask to initialize the DataManager
		// and launch the Updater
		new MainLoaderTask().execute();
	}

	/**
	 * Method that is called back upon completing the server update request.
	 * The data is updated from the request response.
	 * @param response the server response
	 */
	private void onServerResult(String response) {
		// Update data in a background process
		new UpdaterTask().execute(response);
	}

	/**
	 * Reached from the stop button, the no-connection branch and UpdaterTask; the interrupted
	 * checks keep the home screen from being started twice. The splash is not finished here.
	 */
	private void goAhead() {
		// After updating the data, we start the HomeActivity.
		startActivity(new Intent(this, HomeActivity.class));
	}
	
	/**
	 * This is the AsyncTask that updates the data, using
	 * the DataManager.
	 */
	class UpdaterTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... response) {
			// A JSONException is only logged; onPostExecute still moves on to the home screen.
			try {
				// Update the data unless the user interrupted the process.
				if (!interrupted)
					DataManager.getInstance().updateData(response[0]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void aVoid) {
			// Skipped when the stop button has already opened the home screen.
			if (!interrupted)
				SplashActivity.this.goAhead();
		}
		
	}
	
	/**
	 * This is the AsyncTask that initializes the DataManager
	 * singleton. Required to avoid locking the User Interface.
	 * At the end of the initialization, the update request is sent
	 * with onServerResult as a callback.
	 */
	class MainLoaderTask extends AsyncTask<Void , Void, Void> {

		/**
		 * Loading files runs off the UI thread so the splash stays responsive.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			// Forces the data-manager to load files.
			DataManager.forceLoading();
			return null;
		}
		
		/**
		 * Runs on the UI thread after forceLoading, so the version read below reflects the loaded
		 * files.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			// We send a request only if we have connection on
			if (Utils.connectionOn(getApplicationContext())) {
				// Build the POST request to get the JSON string
				ServerFactory serverFactory= ServerFactory.getFactory(ServerFactory.RequestType.POST);
				ServerRequest request= serverFactory.newRequest(AppConfig.getInstance().getDataBaseUrl());
				request.addParam(Constants.PARAM_LANG, HotelApplication.getInstance().getCurrentLanguage().getCode());
				request.addParam(Constants.PARAM_VERSION,
						String.valueOf(DataManager.getInstance().getVersion()));
				
				//Send the request asynchronously, calling back the method
				//SplashActivity.onServerResult as a callback.
				AsyncRequestSender sender= serverFactory.getAsyncRequestSender(request);
				// The response is handed on to UpdaterTask, which parses it in the background.
				sender.sendRequestAsync(request, new OnRequestCompletedListener<String>() {
					@Override
					public void onRequestCompleted(String result) {
						onServerResult(result);
					}
				});
			} else {
				// If there is no connection: NEXT!
				if (!interrupted)
					SplashActivity.this.goAhead();
			}
		}
	}
}
