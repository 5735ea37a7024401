package net.syritix.hotels.core.components;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.analytics.Tracker;

import net.syritix.hotels.core.lang.LangManager;
import net.syritix.hotels.core.lang.SupportedLanguage;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.utils.Constants;

/**
 * Application singleton that holds the language manager, the stored release number and an optional
 * analytics tracker.
 */
public class HotelApplication extends Application {

	public static final String PREF_RELEASE = "release";

	public int getCurrentRelease() {
		return currentRelease;
	}

	public static HotelApplication getInstance() {
		return applicationInstance;
	}

	private static HotelApplication applicationInstance;
	/**
	 * Tag predefinito nei log di tutta l'applicazione
	 */
	public final static String LOG_TAG = "HotelTag";
	/**
	 * Tag json predefinito per i contatti.
	 */
	public static final String JSON_TAG_CONTACTS = "contatti";
	/**
	 * Release corrente, salvata nelle preferenze da updateRelease()
	 */
	public static final int RELEASE = 3;

	/**
	 * Codice della lingua di default
	 */
	public static final String DEFAULT_LANG_CODE = "it";
	private int currentRelease;
	LangManager langManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so that getInstance() on the next lines and in any activity returns this
		// object.
		applicationInstance = this;
		// Inizializza la factory di localizzazioni
		langManager = new LangManager();
		// Reads 0 when no release has been stored yet.
		currentRelease = getInstance().getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).getInt(PREF_RELEASE, 0);
	}

	/**
	 * Records RELEASE both in memory and in preferences; commit() writes synchronously, so the
	 * value is saved before this returns.
	 */
	public void updateRelease() {
		currentRelease = RELEASE;
        getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).edit().putInt(PREF_RELEASE, RELEASE).commit();
	}

	protected final void init(int configFileId) {
		AppConfig.init(configFileId);
	}


	/**
	 * Applica il layout corrente all'activity specificata
	 */
	public void initActivity(Activity activity, boolean enableBack) {
		// The activity's theme must provide an action bar, because it is used without a null
		// check.
		ActionBar actionBar = activity.getActionBar();

		if (enableBack) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		// The color is applied whether or not back navigation is enabled, and AppConfig must
		// already be initialised through init().
		actionBar.setBackgroundDrawable(new ColorDrawable(AppConfig.getInstance().getActionBarColor()));

	}

	/**
	 * Nothing in this class assigns the tracker, so it stays null unless a subclass sets it.
	 */
	protected Tracker tracker = null;

	public Tracker getTracker() {
		return tracker;
	}

	/*
	 * Returns the Language instance for the current language.
	 */
	public SupportedLanguage getCurrentLanguage() {
		return langManager.getCurrentLanguage();
	}
}
