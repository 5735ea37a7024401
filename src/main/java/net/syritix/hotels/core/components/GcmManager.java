/*
 * Registers the device with GCM and keeps the registration id in the app's shared preferences,
 * under the file named by Constants.PREFS_NAME. initRegId returns at once when getRegId finds a
 * stored id. Otherwise it registers on a background thread with the project id the subclass
 * supplies. On the main thread it then stores the id and hands it to the subclass's
 * sendRegistrationIdToBackend.
 */
package net.syritix.hotels.core.components;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import net.syritix.hotels.core.utils.Constants;

/**
 * Registra il dispositivo a GCM una sola volta e conserva il registration id nelle preferenze.
 */
public abstract class GcmManager {

	private static final String PREF_REG_ID = "registration_id";

	abstract void sendRegistrationIdToBackend(String regid);

	abstract String getProjectId();

	public void initRegId(Context context) {
		// getRegId returns an empty string when nothing is stored, so this check alone decides
		// whether to register.
		if (!getRegId().isEmpty())
			return;
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		// La registrazione e' bloccante: va fatta fuori dal thread principale
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return gcm.register(getProjectId());
				} catch (IOException e) {
					Log.e(HotelApplication.LOG_TAG, "Registrazione GCM non riuscita: " + e.getMessage());
					// A null result reaches onPostExecute, which then stores and sends nothing, so
					// a later initRegId call tries again.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String regid) {
				if (regid != null) {
					// commit writes before the backend call, so getRegId already returns the new
					// id while sendRegistrationIdToBackend runs.
					HotelApplication.getInstance().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit()
							.putString(PREF_REG_ID, regid).commit();
					sendRegistrationIdToBackend(regid);
				}
			}
		}.execute();
	}

	public String getRegId() {
		return HotelApplication.getInstance().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_REG_ID, "");
	}
}
