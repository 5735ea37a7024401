/*
 * Reads and writes serialized objects and version marker files inside the one folder given at
 * construction. Objects are saved under a file name through IOUtils serialization. The data
 * version is encoded in the name of a file prefixed version_, older markers are deleted after each
 * new one is written, and loadVersion recovers the highest number from those names.
 */
package net.syritix.hotels.core.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.utils.IOUtils;

public class StorageManager
{

	private String dataFolder;

	public StorageManager(String dataFolder)
	{
		this.dataFolder = dataFolder;
	}

	/**
	 * Falls back to a fixed path when the package lookup fails.
	 */
	public static String getDefaultDataFolder(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		String folder = "data/data/defaultFolder";
		try
		{
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			folder = packageInfo.applicationInfo.dataDir;
		} catch (PackageManager.NameNotFoundException e)
		{
		}
		return folder;
	}

	/**
	 * Returns false instead of throwing when serialization fails, so callers can skip follow-up
	 * writes.
	 */
	public boolean storeObject(String path, Object object)
	{
		boolean result = false;
		try
		{
			File aFile = new File(this.dataFolder, path);
			IOUtils.SerializeObjectToFile(aFile, object);
			result = true;
			Log.d("ViniMessage", "Object stored at path " + path);
		} catch (Exception e)
		{
			Log.d(HotelApplication.LOG_TAG, "Object not stored at path " + path);
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Returns null when the file is missing or cannot be deserialized.
	 */
	public Object getObjectFromFile(String path)
	{
		Object object = null;
		File aFile = new File(this.dataFolder, path);

		try
		{
			object = IOUtils.DeserializeObjectFromFile(aFile);
		} catch (Exception e)
		{
			Log.e("errore", e.getMessage());
		}

		return object;
	}

	public void storeVersion(final int version) throws IOException
	{

		File dataDir = new File(this.dataFolder);
		File theFile = new File(this.dataFolder, "version_" + version);
		IOUtils.SerializeObjectToFile(theFile, version);

		// The new marker is written first and excluded by name, so the current version file
		// survives; with version_3 present, storeVersion(4) writes version_4 and then deletes
		// version_3.
		File[] legacyVersionFiles = dataDir.listFiles(new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.startsWith("version_") && !name.equals(theFile.getName());
			}
		});
		for (File file : legacyVersionFiles)
			file.delete();

	}

	public int loadVersion()
	{
		int version = 0;
		File dataDir = new File(this.dataFolder);
		File[] currentVersionFiles = dataDir.listFiles(new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.startsWith("version_");
			}
		});
		if (currentVersionFiles != null)
			for (File file : currentVersionFiles)
			{
				String name = file.getName();
				// Parses the number after the first underscore, so version_12 yields 12; the
				// highest number wins, and 0 is returned when no marker exists.
				int fileVersion = Integer.parseInt(name.substring(name.indexOf('_') + 1));
				if (fileVersion > version)
					version = fileVersion;
			}
		return version;
	}

	public void cleanAll()
	{
		File dataDir = new File(this.dataFolder);
		for (File f : dataDir.listFiles())
		{
			f.delete();
		}
	}

}
