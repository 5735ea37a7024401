/*
 * Shows the images under the intent's "EntityKey" extra as a thumbnail grid built from nested
 * LinearLayouts: the table holds horizontal rows, each with up to thumbs_per_row ThumbViews of
 * equal weight. The per-row count and the layout params must be set before initTable runs, which
 * is the order onCreateView follows. Tapping a thumb opens the gallery detail screen at that
 * image's index.
 */
package net.syritix.hotels.core.components.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.activities.GalleryDetailActivity;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.entities.GalleryImage;
import net.syritix.hotels.core.views.ThumbView;

public class GalleryThumbsFragment extends Fragment {

    List<GalleryImage> galleryImages;
    View rootView;
    LinearLayout.LayoutParams thumbParams;
    LinearLayout.LayoutParams rowParams;
    String key;
    /**
     * Read from the thumbs_per_row integer resource, so it can differ between resource
     * configurations.
     */
    private int thumbsNumberPerRow;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        countThumbsNumberPerRow();

        rootView = inflater.inflate(R.layout.fragment_gallery_thumbs, null);
        key = getActivity().getIntent().getExtras().getString("EntityKey");

        galleryImages = DataManager.getInstance().getAllItems(key);

        initLayoutParams();

        initTable((LinearLayout) rootView.findViewById(R.id.galleryTable), galleryImages);
        return rootView;
    }

    private void initLayoutParams() {
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1, with all cells sharing this one params object, gives each cell an equal share
        // of the row width; the margin is on the left only.
        thumbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        int thumbsMargin = (int) getResources().getDimension(R.dimen.thumbs_margin);
        thumbParams.setMargins(thumbsMargin, 0, 0, 0);
    }

    private void countThumbsNumberPerRow() {
        thumbsNumberPerRow = getResources().getInteger(R.integer.thumbs_per_row);
    }

    private void initTable(LinearLayout table, List<GalleryImage> thumbs) {
        LinearLayout row = null;

        int i;
        // A new row starts at every multiple of thumbsNumberPerRow, and the previous, full row is
        // added to the table at that moment; the last row is added after the loop.
        for (i = 0; i < thumbs.size(); i++) {
            if (i % thumbsNumberPerRow == 0) {
                if (row != null)
                    table.addView(row);
                row = new LinearLayout(getActivity());
                row.setLayoutParams(rowParams);
                row.setOrientation(LinearLayout.HORIZONTAL);
            }

            final GalleryImage galleryImage = thumbs.get(i);
            ThumbView thumb = new ThumbView(getActivity());
            thumb.setLayoutParams(thumbParams);
            thumb.setGalleryImage(galleryImage);
            // Copied into a final local so each listener keeps its own index; the detail screen
            // receives the key, the current activity title and this index.
            final int position = i;
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GalleryDetailActivity.class);
                    intent.putExtra("EntityKey", key);
                    intent.putExtra("Title", getActivity().getTitle());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            row.addView(thumb);
        }
        // An empty list never creates a row, so nothing is added to the table.
        if (row != null) {
            // fill the last row with empty views so the thumbs keep their width
            i = i % thumbsNumberPerRow;
            if (i != 0)
                for (int j = i; j < thumbsNumberPerRow; j++) {
                    View v = new View(getActivity());
                    v.setLayoutParams(thumbParams);
                    row.addView(v);
                }
            table.addView(row);
        }
    }
}
