/*
 * Abstract image loader that puts a remote image into an ImageView at one of the fixed Resolution
 * sizes, optionally with a placeholder or a ProgressBar. A single shared concrete downloader is
 * created during class initialization from the configured images base URL, and get() hands it out.
 * Subclasses can use getResolutionFolderPath to turn a Resolution into its folder name.
 */
package net.syritix.hotels.core.networking.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.syritix.hotels.core.model.config.AppConfig;

public abstract class ImageDownloader {
	  
	public enum Resolution { R80x60, R160x120, R320x240, R640x480, R1280x960 };

    /**
     * Called while the class initializes, to build the shared downloader.
     */
    static String getUrl() {
        return AppConfig.getInstance().getImagesBaseUrl();
    }

    // Cambiar en caso de que se quiera usar otro downloader
    static ImageDownloader aQueryDownloader = new AQImageDownloader(getUrl());

    /**
     * Returns the same shared instance on every call.
     */
    public static ImageDownloader get(){
		return aQueryDownloader;
	}

    /**
     * Each folder name ends with a slash, e.g. R320x240 gives "320x240/". A null ratio makes the
     * switch throw NullPointerException.
     */
    protected String getResolutionFolderPath(Resolution ratio) {
        String folderName = null;
        switch (ratio) {
            case R80x60:
                folderName = "80x60/";
                break;
            case R160x120:
                folderName = "160x120/";
                break;
            case R320x240:
                folderName = "320x240/";
                break;
            case R640x480:
                folderName = "640x480/";
                break;
            case R1280x960:
                folderName = "1280x960/";
                break;
        }
        return folderName;
    }

	/**
	 * The overloads differ only in the placeholder: a resource id, a Drawable, or none.
	 */
	public abstract void loadImageOnImageView(ImageView imageView, String imageFile, int placeHolder,
                                              Resolution ratio);
	
	public abstract void loadImageOnImageView(ImageView imageView, String imageFile, Drawable placeHolder, Resolution ratio);

	public abstract void loadImageOnImageView(ImageView imageView, String imageFile, Resolution ratio);

	public abstract void loadImageWithProgress(ImageView imageView, String imageFile, ProgressBar progress,
                                               Resolution ratio);

}
