package net.syritix.hotels.core.utils;

public class Constants {

	/**
	 * Nome delle preferenze condivise dell'applicazione
	 */
	public static final String PREFS_NAME = "HotelPrefs";

	/**
	 * Parametri della richiesta di aggiornamento dei dati
	 */
	public static final String PARAM_LANG = "lang";
	public static final String PARAM_VERSION = "version";
}
