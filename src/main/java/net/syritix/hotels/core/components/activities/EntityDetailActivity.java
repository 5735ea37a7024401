/*
 * Hosts an EntityDetailFragment inside R.id.container under an action bar with up navigation, and
 * passes the share menu action on to that fragment. The fragment keeps a reference to the hosted
 * fragment so that the menu handler can call it.
 */
package net.syritix.hotels.core.components.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.components.fragments.EntityDetailFragment;

public class EntityDetailActivity extends BaseActivity {

    EntityDetailFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entity_detail);
        HotelApplication.getInstance().initActivity(this, true);

		// When the activity is restored, the fragment manager has already re-added the fragment,
		// so it is looked up again instead of being created twice.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			fragment = new EntityDetailFragment();
			getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		} else {
			fragment = (EntityDetailFragment) getFragmentManager().findFragmentById(R.id.container);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gallery_detail, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			ret = true;
		} else {
            if (item.getItemId() == R.id.action_share) {
                try {
                    // Any failure while sharing is reported to the user with a short toast and
                    // does not escape the handler. The item is then still passed to super.
                    fragment.share();
                } catch (Exception e) {
                    Toast.makeText(this,"Condivisione non riuscita", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
			ret = super.onMenuItemSelected(featureId, item);
        }

		return ret;
	}
}
