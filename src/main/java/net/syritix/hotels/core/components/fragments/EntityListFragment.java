/*
 * Lists the items stored under the key in the intent's "EntityKey" extra, sorted by their order
 * value, and opens a detail screen for a tapped row. onCreateView loads and sorts the list.
 * showEntities then binds it to the ListView through an inner adapter that holds the same list
 * object, so click positions and adapter positions match. Each row shows the title, an optional
 * subtitle, and a small thumbnail or a placeholder.
 */
package net.syritix.hotels.core.components.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.activities.EntityDetailActivity;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.entities.Entity;
import net.syritix.hotels.core.model.entities.EntityType;
import net.syritix.hotels.core.model.entities.NewsSubtitle;
import net.syritix.hotels.core.networking.images.ImageDownloader;
import net.syritix.hotels.core.utils.Utils;

public class EntityListFragment extends Fragment {

    /**
     * Held by reference by the adapter; click positions index into it directly.
     */
    List<Entity> entities;
    View rootView;
    ListView listView;
    String key;
    EntityType type;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Activity activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_entity_list, null);

        Bundle extras = activity.getIntent().getExtras();

        key = extras.getString("EntityKey");
        type = (EntityType) extras.getSerializable("EntityType");
        entities = DataManager.getInstance().getAllItems(key);

        // Sorts ascending by getOrder without subtracting, so no overflow; Collections.sort is
        // stable, so equal orders keep their loaded sequence, e.g. orders 3, 1, 3 become 1, 3, 3.
        Collections.sort(entities, new Comparator<Entity>() {
            public int compare(Entity first, Entity second) {
                int firstOrder = first.getOrder();
                int secondOrder = second.getOrder();
                return firstOrder > secondOrder ? 1 : (firstOrder < secondOrder ? -1 : 0);
            }
        });

        showEntities();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showEntities() {
        // A null list means loading failed: the user sees a toast and the activity closes.
        if (entities == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.message_loading_failed), Toast.LENGTH_LONG).show();
            getActivity().finish();
        } else {
            listView = (ListView) rootView.findViewById(R.id.entities_lv);
            listView.setAdapter(new EntityListAdapter(getActivity(), entities));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), EntityDetailActivity.class);
                    // The whole item goes in as a serializable extra, which EntityDetailFragment
                    // reads back under the same "Entity" key.
                    intent.putExtra("Entity", entities.get(position));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adapter over the fragment's sorted list, kept as the same object rather than a copy.
     */
    private class EntityListAdapter extends BaseAdapter {
        List<Entity> entities;
        ViewGroup.LayoutParams params;
        LayoutInflater inflater;
        private Activity containerActivity;

        private EntityListAdapter(Activity activity, List<Entity> entities) {
            this.containerActivity = activity;
            this.entities = entities;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            params = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.news_item_height), ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click listener relies on the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Entity entity = entities.get(position);

            View vi = convertView;

            // Recycled rows are reused as is; a fresh row is inflated against listView without
            // attaching, so it gets the list's layout params.
            if (convertView == null)
                vi = inflater.inflate(R.layout.item_news, listView, false);
            TextView tv = (TextView) vi.findViewById(R.id.entity_title);
            tv.setText(entity.getTitle());

            tv = (TextView) vi.findViewById(R.id.entity_subtitle);
            // Visibility is set in both branches because a recycled row may still show a previous
            // item's subtitle; null or empty subtitles are hidden as well.
            if (entity instanceof NewsSubtitle && !Utils.StringNullOrEmpty(((NewsSubtitle) entity).getSubtitle())) {
                NewsSubtitle news = (NewsSubtitle) entity;

                tv.setText(news.getSubtitle());
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }

            String url = entity.getIcon().getFile();
            // Rows use the small 160x120 variant; without a URL the placeholder is shown and the
            // row's progress bar is hidden.
            if (!Utils.StringNullOrEmpty(url))
                ImageDownloader.get().loadImageOnImageView((ImageView) vi.findViewById(R.id.entity_img), url, ImageDownloader.Resolution.R160x120);
            else {
                ((ImageView) vi.findViewById(R.id.entity_img)).setImageResource(R.drawable.placeholder);
                vi.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            return vi;
        }
    }
}
