/*
 * Static helpers that check whether a string is null or only whitespace and whether the device has
 * a connected active network.
 */
package net.syritix.hotels.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	public static boolean StringNullOrEmpty(String string) {
		return string == null || string.trim().length() == 0;
	}

	/**
	 * Indica se il dispositivo ha una connessione di rete attiva
	 */
	public static boolean connectionOn(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network yields null info, which counts as offline.
		return info != null && info.isConnected();
	}
}
