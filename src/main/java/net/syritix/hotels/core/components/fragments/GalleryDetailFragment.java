/*
 * Shows one gallery image full-screen with zoom enabled. The image and its position travel in the
 * fragment's arguments: newInstance stores them, onCreate reads the image back, and onCreateView
 * reads the position and starts the download. onCreateView relies on those arguments, so instances
 * are meant to come from newInstance.
 */
package net.syritix.hotels.core.components.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.entities.GalleryImage;
import net.syritix.hotels.core.networking.images.ImageDownloader;
import net.syritix.hotels.core.utils.ViewUtils;

public class GalleryDetailFragment extends Fragment {
    /**
     * Argument key for the serialized GalleryImage; newInstance writes it and onCreate reads it
     * with the same key.
     */
    private static final String IMAGE_DATA_EXTRA = "resId";
    private static final String EXTRA_POSITION = "position";
    private ImageView mImageView;
    private GalleryImage galleryImage;

    public GalleryDetailFragment() {
    }

    public GalleryImage getGalleryImage() {
        return galleryImage;
    }

    /**
     * Keeping the data in the arguments Bundle rather than in fields lets it survive when the
     * system re-creates the fragment.
     */
    public static GalleryDetailFragment newInstance(GalleryImage image, int position) {
        final GalleryDetailFragment f = new GalleryDetailFragment();

        final Bundle args = new Bundle();
        args.putSerializable(IMAGE_DATA_EXTRA, image);
        args.putInt(EXTRA_POSITION, position);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the image stays null.
        galleryImage = getArguments() != null ? (GalleryImage) getArguments().getSerializable(IMAGE_DATA_EXTRA) : null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        mImageView = (ImageView) v.findViewById(R.id.view);
        ViewUtils.setImageViewZoomable(mImageView);
        int position = getArguments().getInt(EXTRA_POSITION);
        // The position is kept only as the view's tag; the fragment holds no field for it.
        mImageView.setTag(position);
        // Downloads the icon's file at the 1280x960 resolution while the layout's progress bar
        // shows progress.
        ImageDownloader.get().loadImageWithProgress(mImageView, galleryImage.getIcon().getFile(),(ProgressBar) v.findViewById(R.id.progressBar), ImageDownloader.Resolution.R1280x960);
        return v;
    }
}
