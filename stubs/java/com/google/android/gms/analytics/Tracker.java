/*
 * Stand-in for Google Play Services analytics (see GoogleAnalytics): a tracker that accepts hits.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
