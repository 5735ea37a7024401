/*
 * Keeps one process-wide instance that maps each menu data key to an EntityManager, persisted
 * through a StorageManager inside a per-language subfolder of the app data directory. Construction
 * creates that folder, wipes it when the stored release is older than the current one, restores or
 * creates the managers and reads the saved data version. updateData strips HTML from a JSON
 * payload and lets JsonDataLoader feed each manager when the payload's version is newer. It then
 * saves the map and the version unless stopUpdating cleared the onUpdate flag in the meantime.
 */
package net.syritix.hotels.core.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.model.config.MenuVoice;
import net.syritix.hotels.core.model.entities.Entity;
import net.syritix.hotels.core.model.entities.EntityManager;
import net.syritix.hotels.core.model.entities.EntityType;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class DataManager {
	public static DataManager instance;
	StorageManager storageManager;
	boolean onUpdate = false;
	EntityManager[] managers = new EntityManager[EntityType.values().length];
	HashMap<String, EntityManager> managersMap = new HashMap<String, EntityManager>();
	String managersMapFileName = "ManagersMap";
	int version = 0;
	String dataFolder;

	private DataManager() {
		Context context = HotelApplication.getInstance().getApplicationContext();
		PackageManager packageManager = context.getPackageManager();

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			dataFolder = packageInfo.applicationInfo.dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			dataFolder = "data/data/net.syritix.hotels.core.app";
		}

		loadData();
	}

	public static DataManager getInstance() {
		if (instance == null)
			forceLoading();
		return instance;
	}

	/**
	 * Replaces the instance unconditionally, so a call after a language change rebuilds everything
	 * from the new language folder; getInstance only builds lazily on first use.
	 */
	public static void forceLoading() {
		instance = new DataManager();
	}

	private void loadData() {
		String langDataFolder = dataFolder + "/" + HotelApplication.getInstance().getCurrentLanguage().getCode();
		File dir = new File(langDataFolder);
		if (!dir.exists())
			dir.mkdir();

		storageManager = new StorageManager(langDataFolder);
		// cleanAll runs before initEntityManagers, so a serialized map left by an older release is
		// never restored.
		if (HotelApplication.getInstance().getCurrentRelease() < HotelApplication.RELEASE)
			storageManager.cleanAll();
		initEntityManagers();
		version = this.storageManager.loadVersion();
	}

	public ArrayList getAllItems(String dataKey) {
		ArrayList toReturn;
		EntityManager manager = getEntityManager(dataKey);
		if (manager == null)// unknown key: rebuild the managers from the menu and retry
		{
			this.initEntityManagers();
			manager = getEntityManager(dataKey);
			toReturn = manager.getAllItems();
		} else
			toReturn = manager.getAllItems();
		return toReturn;
	}

	private EntityManager getEntityManager(String dataKey) {
		return this.managersMap.get(dataKey);

	}

	private String getFileName(EntityType entityType) {
		return entityType.name();
	}

	public int getVersion() {
		return version;
	}

	public void updateData(String jsonDataAsString) throws JSONException {
		if (jsonDataAsString != null) {
			Log.d(HotelApplication.LOG_TAG, "Start update");
			this.onUpdate = true;
            // The &quot; entity becomes an escaped quote before Jsoup decodes the remaining
            // markup, so quotes inside JSON strings stay escaped instead of closing the string;
            // for example &quot;A&quot; turns into \"A\".
            jsonDataAsString = jsonDataAsString.replace("&quot;", "\\\"");
            jsonDataAsString = Jsoup.parse(jsonDataAsString).text();
			(new JsonDataLoader()).loadData(jsonDataAsString);
			// stopUpdating may have cleared the flag while loading ran, in which case nothing is
			// saved; the version file is written only after the map was stored.
			if (this.onUpdate) {
				boolean updated = this.storageManager.storeObject(this.managersMapFileName, managersMap);
				if (updated) {
					try {
						this.storageManager.storeVersion(version);
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}
	}

	private void initEntityManagers() {
		try {
			// Any read or cast failure is handled like a missing file, so the map starts empty.
			this.managersMap = (HashMap<String, EntityManager>) this.storageManager.getObjectFromFile(this.managersMapFileName);
		} catch (Exception e) {
			this.managersMap = null;
		}
		if (this.managersMap == null) {
			this.managersMap = new HashMap<String, EntityManager>();
		}
		AppConfig config = AppConfig.getInstance();
		List<MenuVoice> voices = config.getMenu();
		// Managers that already exist keep their loaded data; only keys not yet present get a
		// fresh manager of the menu entry's type.
		for (MenuVoice mv : voices) {
			String dataKey = mv.getDataKey();
			if (!managersMap.containsKey(dataKey)) {
				EntityManager m = new EntityManager(mv.getType());
				managersMap.put(dataKey, m);
			}
		}
		// The contacts key is always present, even when no menu entry declares it.
		if (this.managersMap.containsKey(HotelApplication.JSON_TAG_CONTACTS) == false) {
			EntityManager m = new EntityManager(EntityType.Contacts);
			managersMap.put(HotelApplication.JSON_TAG_CONTACTS, m);
		}
	}

	/**
	 * The cast to T is unchecked, so the caller must ask for the entity class that the key's
	 * manager actually holds.
	 */
	public <T extends Entity> T getEntity(String dataKey, String id) {
		EntityManager em = this.getEntityManager(dataKey);
		return (T) em.getEntity(id);
	}

	private class JsonDataLoader {
		public void loadData(String jsonDataAsString) throws JSONException {
			Log.d(HotelApplication.LOG_TAG, "reading JSON...");
			JSONObject json = new JSONObject(jsonDataAsString);
			if (onUpdate) {
				JSONObject data = json.optJSONObject(AppConfig.JSON_TAG_DATA);
				Log.d(HotelApplication.LOG_TAG, "JSON read");
				// A missing version counts as 0 and so never beats a stored one; with stored
				// version 3, a payload of 5 is loaded and sets version to 5, while a payload of 3
				// is ignored.
				int newVersion = data.optInt("version", 0);
				if (newVersion > version) {
					version = newVersion;
					AppConfig config = AppConfig.getInstance();
					List<MenuVoice> voices = config.getMenu();
					for (MenuVoice mv : voices) {
						String key = mv.getDataKey();
						// Each key loads independently; an exception for one key is printed and
						// the loop continues with the next.
						try {
							getEntityManager(key).loadDataFromJson(data.optJSONArray(key));
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.d(HotelApplication.LOG_TAG, key + " updated");
					}
					// Reached only when a newer version was applied.
					HotelApplication.getInstance().updateRelease();
				}
			}
		}
	}

	public void stopUpdating() {
		this.onUpdate = false;
	}

	public StorageManager getStorageManager() {
		return storageManager;
	}
}
