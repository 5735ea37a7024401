/*
 * Holds the app's current language, reading its code from shared preferences when constructed and
 * writing it back on every change, so the choice survives restarts.
 */
package net.syritix.hotels.core.lang;

import android.content.Context;

import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.utils.Constants;

public class LangManager {
	SupportedLanguage currentLanguage;

	public LangManager() {
		String lang = HotelApplication.getInstance().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).getString("lang", HotelApplication.DEFAULT_LANG_CODE);
		currentLanguage = SupportedLanguage.getLangFromCode(lang);
	}

	public SupportedLanguage getCurrentLanguage() {
		return currentLanguage;
	}

	public void setLanguage(SupportedLanguage l) {
		currentLanguage = l;
		// commit() writes synchronously, so the stored code is on disk before setLanguage returns.
		HotelApplication.getInstance().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("lang", l.getCode()).commit();
	}
	
	
}
