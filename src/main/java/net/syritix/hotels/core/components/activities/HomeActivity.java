/*
 * Hosts the home menu and routes the menu fragment's callbacks to other screens. On first creation
 * it attaches a HomeFragment, logs a "Home" screen view through a tracker built from the
 * configured tracking id, and sets the app name as the title. Each menu voice is dispatched by its
 * type to a list, gallery or contacts activity, or to a PDF download that starts in place. The
 * settings entry and the logo each open their own activity.
 */
package net.syritix.hotels.core.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.components.fragments.HomeFragment;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.model.config.MenuVoice;
import net.syritix.hotels.core.model.entities.Entity;
import net.syritix.hotels.core.model.entities.PdfFile;
import net.syritix.hotels.core.networking.pdf.PdfDMViewer;

/**
 * Activity that offers a menu of the available element categories
 * (e.g., news, images, and so on) provided by the data source.
 */
public class HomeActivity extends BaseActivity implements HomeFragment.HomeCallbacksListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		HotelApplication.getInstance().initActivity(this,false);
		
		// The fragment is added only on a fresh start, because after recreation the fragment
		// manager restores the existing one and adding it again would stack a second copy in the
		// container.
		if (savedInstanceState == null) {
			// Add the main fragment to the activity
			getFragmentManager()
					.beginTransaction().add(R.id.container, new HomeFragment())
					.commit();
		}
		// Obtain the shared tracker instance.
		GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
		Tracker t = analyticsInstance.newTracker(AppConfig.getInstance()
				.getAnalyticsTrackingId());
        t.setScreenName("Home");
        t.send(new HitBuilders.AppViewBuilder().build());
		
	    setTitle(getResources().getString(R.string.app_name));
	}

	@Override
	public void menuVoiceClicked(MenuVoice voice) {
		// News, Event and NewsSubtitle share one branch and pass the voice type as an extra, so a
		// single list screen serves all three. Gallery passes only the key and title, and Contacts
		// passes no extras.
		switch (voice.getType()) {
		case News:
		case Event:
		case NewsSubtitle:
			// We launch the entity list
			Intent intent = new Intent(this, EntityListActivity.class);
			intent.putExtra("EntityKey", voice.getDataKey());
			intent.putExtra("EntityType", voice.getType());
			intent.putExtra("Title", voice.getTitle());
			startActivity(intent);
			break;
		case Gallery:
			Intent galleryIntent = new Intent(this, GalleryThumbsActivity.class);
			galleryIntent.putExtra("EntityKey", voice.getDataKey());
			galleryIntent.putExtra("Title", voice.getTitle());
			startActivity(galleryIntent);
			break;
		case PDF:
			showPdf(voice);
			break;
		case Contacts:
			Intent contactsIntent = new Intent(this, ContactsActivity.class);
			startActivity(contactsIntent);
		default:
			break;
		}
	}
	
	@Override
	public void settingsVoiceClicked() {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	@Override
	public void logoClicked() {
		Intent contactsIntent = new Intent(this, ContactsActivity.class);
		startActivity(contactsIntent);
	}
	
	/**
	 * Looks up every item stored under the voice's data key but opens only the first one, which
	 * must be a PdfFile or the cast throws; any further items are ignored. An empty list shows a
	 * missing-PDF message instead of starting a download.
	 */
	private void showPdf(MenuVoice voice) {
		List<Entity> pdfList= DataManager.getInstance().getAllItems(voice.getDataKey());
		if (pdfList.size()>0) {
			// The notice is shown before viewPdf is called, so the user sees that the download has
			// begun while it runs.
			Toast.makeText(this,
					getResources().getString(R.string.download_started), Toast.LENGTH_LONG).show();
			PdfFile pdfFile= (PdfFile) pdfList.get(0);
			PdfDMViewer viewer = new PdfDMViewer(this);
			viewer.viewPdf(pdfFile);
		} else {			
			Toast.makeText(this,
					getResources().getString(R.string.message_missing_pdf), Toast.LENGTH_LONG).show();
		}
	}
}
