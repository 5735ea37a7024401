/*
 * Loads the app's static configuration once from a raw JSON resource and exposes it through a
 * singleton: theme colors, drawable ids for the splash, logo, poster and slideshow images, the
 * list of menu entries, an app parameter and a tracking id. init must run before getInstance,
 * which otherwise returns null. The menu list drives DataManager, which creates one EntityManager
 * per menu data key. Image, PDF and data addresses are fixed strings, and the data address is
 * completed with the app parameter.
 */
package net.syritix.hotels.core.model.config;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.utils.IOUtils;
import net.syritix.hotels.core.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    private static AppConfig instance = null;

    public static final String CONFIG_PARAM_MENU = "menu";


    public static final String CONFIG_PARAM_COLORS = "formattazione";
    public static final String JSON_TAG_COLOR_ACTIONBAR = "actionBarColor";
    public static final String JSON_TAG_COLOR_MENU = "menuColor";
    public static final String JSON_TAG_COLOR_MENU_BG = "transparentButtonsColor";
    public static final String JSON_TAG_COLOR_BUTTONS = "buttonsColor";

    public static final String JSON_TAG_DATA = "data";

    public static final String JSON_TAG_SPLASH = "splash";
    public static final String JSON_TAG_LOGO = "logo";
    public static final String JSON_TAG_POSTER = "poster";
    public static final String JSON_TAG_SLIDESHOW = "slideshow";

    public static final String BASE_URL = "http://apps.provider.example";

    /**
     * getDataBaseUrl puts the id_app value in place of %s; an id_app of 42 gives a path segment of
     * 42.
     */
    public static final String DATA_BASE_URL = BASE_URL + "/mobile/%s/entita/lastupdate.php";
    public static final String IMAGES_BASE_URL = BASE_URL + "/images/";
    public static final String PDFS_BASE_URL = BASE_URL + "/download/";

    List<MenuVoice> menu;
    int actionBarColor;
    int buttonsColor;
    int menuColor;
    int menuBgColor;
    int[] slideShowIds;
    int splashImageId, posterImageId = 0;
    /**
     * -1 marks that no logo is configured, unlike splash and poster, whose ids come from the
     * drawable lookup even for an empty name.
     */
    int logoImageId = -1;

    SimpleContact contacts;

    String appParam;
    String trackingId;

    /**
     * Only the first call builds the instance; later calls, even with another resource id, are
     * ignored.
     */
    public static void init(int configResourceId) {
        if (AppConfig.instance == null)
            AppConfig.instance = new AppConfig(configResourceId);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    private AppConfig(int configResourceId) {
        Context context = HotelApplication.getInstance().getApplicationContext();
        InputStream configStream = context.getResources().openRawResource(configResourceId);
        // A JSONException stops the constructor where it occurs; fields not yet set keep their
        // defaults, so a malformed file leaves menu null.
        try {
            String configStr = IOUtils.StringFromInputStream(configStream);
            Log.d(HotelApplication.LOG_TAG, configStr);
            JSONObject config = new JSONObject(configStr);
            JSONObject colors = config.optJSONObject(CONFIG_PARAM_COLORS);
            if (colors != null) {
                // Colors are stored without '#', which is prepended before parsing, so FF0000
                // becomes #FF0000. Defaults apply per missing key, and when the whole block is
                // absent all four colors stay 0.
                this.actionBarColor = Color.parseColor("#" + colors.optString(JSON_TAG_COLOR_ACTIONBAR, "000000"));
                this.buttonsColor = Color.parseColor("#" + colors.optString(JSON_TAG_COLOR_BUTTONS, "FFFFFF"));
                this.menuColor = Color.parseColor("#" + colors.optString(JSON_TAG_COLOR_MENU, "888888"));
                this.menuBgColor = Color.parseColor("#" + colors.optString(JSON_TAG_COLOR_MENU_BG, "888888"));
            }

            JSONArray slideShow = config.optJSONArray(JSON_TAG_SLIDESHOW);
            if (slideShow != null) {
                // Positions are preserved, so the drawable ids follow the order given in the JSON.
                slideShowIds = new int[slideShow.length()];
                for (int i = 0; i < slideShow.length(); i++)
                    slideShowIds[i] = ViewUtils.getDrawableId(HotelApplication.getInstance(), slideShow.optString(i));
            }

            String imageName = config.optString(JSON_TAG_SPLASH, "");
            splashImageId = ViewUtils.getDrawableId(HotelApplication.getInstance(), imageName);

            imageName = config.optString(JSON_TAG_LOGO, "");
            // An empty logo name skips the lookup and keeps -1 as the no-logo marker.
            if (imageName.length() > 0) {
                logoImageId = ViewUtils.getDrawableId(HotelApplication.getInstance(), imageName);
            } else {
                logoImageId = -1;
            }

            imageName = config.optString(JSON_TAG_POSTER, "");
            posterImageId = ViewUtils.getDrawableId(HotelApplication.getInstance(), imageName);

            menu = new ArrayList<MenuVoice>();
            // Entries keep JSON order; a missing menu array leaves an empty list rather than null.
            JSONArray menuArray = config.optJSONArray(CONFIG_PARAM_MENU);
            if (menuArray != null)
                for (int i = 0; i < menuArray.length(); i++) {
                    MenuVoice voice = MenuVoice.create(menuArray.optJSONObject(i));
                    if (voice != null)
                        menu.add(voice);
                }
            appParam = config.optString("id_app", "");
            trackingId = config.optString("tracking_id","");
        } catch (JSONException e) {
            Log.e(HotelApplication.LOG_TAG, "Errore di lettura del file di configurazione");
        }
    }

    public List<MenuVoice> getMenu() {
        return menu;
    }

    public String getImagesBaseUrl() {
        return IMAGES_BASE_URL;
    }

    public String getPDFBaseUrl() {
        return PDFS_BASE_URL;
    }

    public String getDataBaseUrl() {
        return String.format(DATA_BASE_URL, this.appParam);
    }

    public String getAppParam()
    {
        return this.appParam;
    }

    public String getAnalyticsTrackingId()
    {
        return this.trackingId;
    }

    public int getActionBarColor() {
        return actionBarColor;
    }

    public int getMenuColor() {
        return menuColor;
    }

    public int getMenuBgColor() {
        return menuBgColor;
    }

    public int getButtonsColor() {
        return buttonsColor;
    }

    public SimpleContact getContacts() {
        return contacts;
    }

    public int[] getSlideShowIds() {
        return slideShowIds;
    }

    public int getSplashImageId() {
        return this.splashImageId;
    }

    public int getLogoImageId() {
        return this.logoImageId;
    }

    public int getPosterImageId() {
        return this.posterImageId;
    }

}
