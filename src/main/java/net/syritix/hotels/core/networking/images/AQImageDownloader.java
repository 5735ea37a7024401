/*
 * Loads remote images into ImageView widgets through AQuery, building each URL as the base passed
 * to the constructor, then the folder path that getResolutionFolderPath gives for the resolution,
 * then the file name. Memory caching is chosen per resolution by needMemCache, while file caching
 * is always requested.
 */
package net.syritix.hotels.core.networking.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;

import net.syritix.hotels.core.components.HotelApplication;

public class AQImageDownloader extends ImageDownloader {

    String imagesUrl;
    AQuery aq;

    public AQImageDownloader(String url) {
        imagesUrl = url;
        aq = new AQuery(HotelApplication.getInstance().getApplicationContext());
    }

    @Override
    public void loadImageOnImageView(ImageView imageView, String imageFile, int placeHolder, Resolution ratio) {
        boolean memCache = this.needMemCache(ratio);
        // AQuery's target width of 0 keeps the image at full size, and the placeholder resource is
        // its fallback image.
        aq.id(imageView).image(imagesUrl+getResolutionFolderPath(ratio)+imageFile, memCache, true, 0 ,placeHolder);
    }

    @Override
    public void loadImageOnImageView(ImageView imageView, String imageFile, Drawable placeHolder, Resolution ratio) {
    }

    /**
     * Returns false only for R320x240, R640x480 and R1280x960, so those images are kept in the
     * file cache but not in memory; every other resolution uses both caches.
     */
    private boolean needMemCache(Resolution ratio) {
        return ratio != Resolution.R320x240 && ratio != Resolution.R640x480 && ratio != Resolution.R1280x960;
    }

    @Override
    public void loadImageOnImageView(ImageView imageView, String imageFile, Resolution ratio) {
        boolean memCache = this.needMemCache(ratio);
        aq.id(imageView).image(imagesUrl+getResolutionFolderPath(ratio)+imageFile, memCache, true);
    }

    @Override
    public void loadImageWithProgress(ImageView imageView, String imageFile, ProgressBar progressBar,
                                      Resolution ratio) {
        boolean memCache = this.needMemCache(ratio);
        aq.id(imageView).progress(progressBar).image(imagesUrl + getResolutionFolderPath(ratio) +
                imageFile, memCache, true);
    }
}
