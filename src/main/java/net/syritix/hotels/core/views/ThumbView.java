/*
 * Inflates the thumb_view layout into this FrameLayout on construction and, when given a
 * GalleryImage, loads its icon file into the thumb_img view at the 160x120 resolution through the
 * shared ImageDownloader.
 */
package net.syritix.hotels.core.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.entities.GalleryImage;
import net.syritix.hotels.core.networking.images.ImageDownloader;

/**
 * Miniatura di un'immagine della gallery.
 */
public class ThumbView extends FrameLayout {

    public ThumbView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.thumb_view, this, true);
    }

    /**
     * galleryImage and its icon must be non-null, since both are dereferenced directly.
     */
    public void setGalleryImage(GalleryImage galleryImage) {
        ImageDownloader.get().loadImageOnImageView((ImageView) findViewById(R.id.thumb_img),
                galleryImage.getIcon().getFile(), ImageDownloader.Resolution.R160x120);
    }
}
