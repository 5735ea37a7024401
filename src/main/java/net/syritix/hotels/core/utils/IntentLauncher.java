/*
 * Hands user actions to other apps by building a URI and starting an implicit intent from the
 * given activity: a dialer for tel:, a mail app for mailto:, a viewer for a web URL, and a map app
 * for a geo: URI.
 */
package net.syritix.hotels.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Avvia le app di sistema per chiamare, scrivere, aprire un sito o una mappa.
 */
public class IntentLauncher {

	public void makeCall(String phone, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public void sendMail(String email, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
	}

	public void showSite(String url, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void showMap(String latitude, String longitude, String civicNumber, String street, String place,
			String province, String cap, Activity activity) {
		String address = String.format("%s %s, %s %s (%s)", street, civicNumber, cap, place, province);
		// The address is encoded so its spaces, commas and parentheses survive inside the q
		// parameter.
		Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
