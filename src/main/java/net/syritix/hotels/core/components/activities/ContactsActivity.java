/*
 * Shows the hotel's single contact record with a poster image, address, description, a list of
 * links and call, e-mail, web and map buttons, and offers a share action for it. onCreate loads
 * the record into the contact field first, and every init method and the share helpers then read
 * from it. initColors must run before initLinks, because each link row is tinted with mainColor.
 * Any exception during setup leaves contact null, and the activity then closes itself.
 */
package net.syritix.hotels.core.components.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.model.config.Link;
import net.syritix.hotels.core.model.entities.Contact;
import net.syritix.hotels.core.utils.IntentLauncher;
import net.syritix.hotels.core.utils.Utils;

public class ContactsActivity extends BaseActivity {

    private ShareActionProvider shareActionProvider;
    Contact contact;
    LinearLayout linksContainer;
    int mainColor;
    IntentLauncher intentLauncher;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_contacts);
        HotelApplication.getInstance().initActivity(this, true);

        // Each time the screen is created, a new tracker is built from the configured tracking id
        // and one view hit is sent under the fixed name "Contatti".
        GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
        Tracker t = analyticsInstance.newTracker(AppConfig.getInstance().getAnalyticsTrackingId());
        t.setScreenName("Contatti");
        t.send(new HitBuilders.AppViewBuilder().build());

        intentLauncher = new IntentLauncher();
        try {
            // The order matters: mainColor is an int field that stays 0 until initColors runs, and
            // addLinkView, called from initLinks, applies it as the text and icon tint.
            contact = getContact();
            initColors();
            initText();
            initLinks();
            initButtonsListeners();

            ImageView posterImage = (ImageView) findViewById(R.id.poster_img);
            posterImage.setImageResource(AppConfig.getInstance().getPosterImageId());
            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The zoom screen gets the configured poster resource id, with the app name as
                    // its title.
                    startActivity(ZoomableImageActivity.getIntent(ContactsActivity.this, AppConfig.getInstance().getPosterImageId(), getString(R.string.app_name)));
                }
            });


		} catch (Exception e) {
			// Any failure during setup ends up here, including an empty contacts list in
			// getContact, so the screen finishes instead of showing half-filled views.
			e.printStackTrace();
			contact = null;
		}

		if (contact == null)
			this.finish();
	}

    private void initColors() {
        mainColor = AppConfig.getInstance().getButtonsColor();
        ((ImageView)findViewById(R.id.img_mail)).setColorFilter(mainColor);
        ((ImageView)findViewById(R.id.img_map)).setColorFilter(mainColor);
        ((ImageView)findViewById(R.id.img_tel)).setColorFilter(mainColor);
        ((ImageView)findViewById(R.id.img_web)).setColorFilter(mainColor);
        ((TextView)findViewById(R.id.txt_mail)).setTextColor(mainColor);
        ((TextView)findViewById(R.id.txt_map)).setTextColor(mainColor);
        ((TextView)findViewById(R.id.txt_tel)).setTextColor(mainColor);
        ((TextView)findViewById(R.id.txt_web)).setTextColor(mainColor);
    }

    private void initText() {

        TextView textView = (TextView)findViewById(R.id.name_txt);
        // The name is written only when both the view and the name exist; the address views below
        // have no such check.
        if (textView != null && contact.getName() != null)
            textView.setText(contact.getName());

        Contact.Address address = contact.getAddress();
        TextView streetView = (TextView)findViewById(R.id.street_txt);
        // With a street of "Via Roma" and civic number "10", this shows "Via Roma, 10". A null
        // part prints as "null" through String.format.
        streetView.setText(String.format("%s, %s", address.getStreet(), address.getCivicNumber()));

        TextView city = (TextView)findViewById(R.id.city_txt);
        // With cap "00100", place "Roma" and province "RM", this shows "00100 Roma (RM)".
        city.setText(String.format("%s %s (%s)", address.getCap(), address.getPlace(), address.getProvince()));

        TextView description = (TextView)findViewById(R.id.desc_txt);
        description.setText(contact.getDescription());
    }

    private void initLinks() {
        List<Link> links = contact.getLinks();
        linksContainer = (LinearLayout) findViewById(R.id.links_container);

        // Clearing the container first means a repeated call rebuilds the rows instead of
        // appending duplicates.
        linksContainer.removeAllViews();
        for (final Link link : links) {
            addLinkView(link);
        }
    }

    private View addLinkView(final Link link) {
        // Passing false for attachToRoot lets the row take its layout params from the container
        // without being added yet; it is added explicitly at the end, after its views and listener
        // are set.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_link, linksContainer, false);
        TextView text = (TextView) itemView.findViewById(R.id.link_title);
        text.setTextColor(mainColor);
        text.setText(link.getTitle());
        ImageView image = (ImageView) itemView.findViewById(R.id.link_img);
        image.setColorFilter(mainColor);
        image.setImageResource(link.getImageResourceId());
        final ContactsActivity activity = this;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row opens that link's URL through the shared launcher.
                intentLauncher.showSite(link.getUrl(), activity);
            }
        });
        linksContainer.addView(itemView);
        return itemView;
    }

	private Contact getContact() {
		// Only the first item stored under the contacts tag is used. The cast assumes that list
		// holds Contact objects, and an empty list throws, which onCreate catches.
		return (Contact) DataManager.getInstance().getAllItems(HotelApplication.JSON_TAG_CONTACTS).get(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contacts, menu);
		MenuItem item = menu.findItem(R.id.action_share);
		// The share intent can only be set once the provider exists, so it is built here, when the
		// menu is created, and not in onCreate.
		shareActionProvider = (ShareActionProvider)item.getActionProvider();
		setShareIntent();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;

		// The home (up) icon, enabled by initActivity, simply closes this screen.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			ret = true;
		} else
			ret = super.onMenuItemSelected(featureId, item);

		return ret;
	}

    // Call to update the share intent
    private void setShareIntent() {
        if (shareActionProvider != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getTextToShare());
            // The poster bitmap is inserted into the shared MediaStore so that other apps can read
            // it through the returned URI. This happens every time the menu is created.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), contact.getPosterImageId());
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", null);
            // If the insert fails and returns null, the intent still carries the text, but no
            // image stream.
            if (path != null) {
                Uri bmpUri = Uri.parse(path);
                sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            }
            // Set the share intent of the share action provider.
            shareActionProvider.setShareIntent(sendIntent);
        }
    }

    private String getTextToShare() {

        Contact.Address address = contact.getAddress();
        // The same format as initText, joined on one line: for example "Hotel Roma Via Roma, 10
        // 00100 Roma (RM)".
        String sharedText = contact.getName() + " ";
        sharedText += String.format("%s, %s", address.getStreet(), address.getCivicNumber()) + " ";
        sharedText += String.format("%s %s (%s)", address.getCap(), address.getPlace(), address.getProvince());
        return sharedText;
    }

    private void initButtonsListeners() {

		final IntentLauncher intentLauncher = new IntentLauncher();
        final ContactsActivity activity = this;
		// Pulsante chiama
		View call = findViewById(R.id.cmd_call);
		final String phone = contact.getPhone();

		// A button is hidden when its value is null or empty, so only the actions that can
		// actually work stay visible.
		if (Utils.StringNullOrEmpty(phone))
			call.setVisibility(View.GONE);
		else {
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentLauncher.makeCall(phone, activity);
				}
			});
		}

		// Pulsante email
		View email = findViewById(R.id.cmd_message);
		final String emailAddress = contact.getEmail();

		if (Utils.StringNullOrEmpty(emailAddress))
			email.setVisibility(View.GONE);
		else {
			email.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    intentLauncher.sendMail(emailAddress, activity);
				}
			});
		}


		// Pulsante webSite
		View site = findViewById(R.id.cmd_site);
		final String siteUrl = contact.getWebSite();

		if (Utils.StringNullOrEmpty(siteUrl))
			site.setVisibility(View.GONE);
		else {
			site.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentLauncher.showSite(siteUrl, activity);
				}
			});
		}

		// Pulsante Maps

		View map = findViewById(R.id.cmd_map);
		// The map button is always shown. It passes the coordinates as strings together with every
		// address part, and leaves the launcher to build the map request.
		final Contact.Address address = contact.getAddress();
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentLauncher.showMap(String.valueOf(contact.getLatitude()), String.valueOf(contact.getLongitude()),
						address.getCivicNumber(), address.getStreet(), address.getPlace(), address.getProvince(),
						address.getCap(), activity);
            }
		});
	}

}
