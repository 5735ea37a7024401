/*
 * Maps the two supported languages to and from two-letter codes; any code other than "en" becomes
 * Italian, and a null code throws.
 */
package net.syritix.hotels.core.lang;

public enum SupportedLanguage {
	Italian, English;

	public static String getCodeFromLang(SupportedLanguage lang) {
		return lang == Italian ? "it" : "en";
	}

	public static SupportedLanguage getLangFromCode(String code) {
		return code.equals("en") ? SupportedLanguage.English : SupportedLanguage.Italian;
	}

	public String getCode() {
		return getCodeFromLang(this);
	}

}
