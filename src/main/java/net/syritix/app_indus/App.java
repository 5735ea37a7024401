/*
 * Starts the hotel application base, then initialises it from the bundled raw config resource.
 */
package net.syritix.app_indus;

import net.syritix.hotels.core.components.HotelApplication;

public class App extends HotelApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        super.init(R.raw.config);
    }
}
