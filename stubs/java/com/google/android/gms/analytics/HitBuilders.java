/*
 * Stand-in for Google Play Services analytics (see GoogleAnalytics): builds an empty screen-view hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {

        /**
         * Always empty here, unlike the library's builder, which also sets the hit type.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
