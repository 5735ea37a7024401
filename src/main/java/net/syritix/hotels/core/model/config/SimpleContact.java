/*
 * Builds contact records from JSON in two shapes: `create` reads the config layout, and
 * `createFromWebData` reads the flat web payload with different key names and fixed social links.
 * Both factories use opt* reads, so a missing key becomes a default ("" or 0) rather than an
 * exception. The private constructor means instances come only from these factories. The getters
 * then serve these fields to the `Contact` interface, with fixed values for id, modification date,
 * order and icon.
 */
package net.syritix.hotels.core.model.config;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.model.entities.Contact;
import net.syritix.hotels.core.utils.Utils;
import net.syritix.hotels.core.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleContact implements Contact {

	private static final long serialVersionUID = 1229685098267855448L;
	private Address address;
	private String description, email, webSite, phone, name, imageUrl, fax;

	int logoImageId;
	int posterImageId;
	private List<Link> links;
	private double latitude, longitude;

	public static SimpleContact create(JSONObject json) {
		SimpleContact c = new SimpleContact();
		c.description = json.optString("descrizione", "");
		c.email = json.optString("email", "");
		c.address = SimpleAddress.create(json.optJSONObject("indirizzo"));
		c.latitude = json.optDouble("latitudine", 0);
		c.longitude = json.optDouble("longitudine", 0);
		c.name = json.optString("nome", "");
		c.webSite = json.optString("sito_web", "");
		c.phone = json.optString("telefono", "");
		// The null fallback is returned when "logo" is absent, so a contact without a logo keeps
		// id 0 and no drawable lookup is made.
		String logoString = json.optString("logo", null);
		if (logoString == null)
			c.logoImageId = 0;
		else
			c.logoImageId = ViewUtils.getDrawableId(HotelApplication.getInstance(), json.optString("logo", ""));

		// Unlike the logo, the poster always goes through a lookup, using the "img_contatti.png"
		// name when "poster" is missing.
		c.posterImageId = ViewUtils.getDrawableId(HotelApplication.getInstance(), json.optString("poster", "img_contatti.png"));
		JSONArray links = json.optJSONArray("links");
		// The list is created even when "links" is absent, so `getLinks` returns an empty list
		// rather than null for these contacts.
		c.links = new ArrayList<Link>();
		if (links != null) {

			for (int i = 0; i < links.length(); i++) {
				Link l = Link.create(links.optJSONObject(i));
				// Elements for which `Link.create` returns null are skipped, so the list can be
				// shorter than the JSON array.
				if (l != null) {
					// `getLinks` returns this same list, so adding through it fills `c.links`.
					c.getLinks().add(l);

				}
			}
		}
		return c;
	}

	/**
	 * Only this factory reads "fax", and here a missing "nome" falls back to the app name string
	 * rather than "". `logoImageId` is left at 0, and neither factory assigns `imageUrl`, so
	 * `getImageUrl` returns null.
	 */
	public static SimpleContact createFromWebData(JSONObject json) {
		SimpleContact c = new SimpleContact();
		Resources res = HotelApplication.getInstance().getResources();
		c.description = json.optString("descrizione", "");
		c.email = json.optString("e_mail", "");
		c.latitude = json.optDouble("indirizzolatitudine", 0);
		c.longitude = json.optDouble("indirizzolongitudine", 0);
		c.name = json.optString("nome", res.getString(R.string.app_name));
		c.webSite = json.optString("sito_web", "");
		c.phone = json.optString("telefono", "");
		c.fax = json.optString("fax", "");
		c.links = new ArrayList<Link>();

		// Links are appended in a fixed order (Facebook, Twitter, Instagram), each only when its
		// URL is non-empty. For example, a payload that has only "link_instagram" yields a
		// one-element list.
		String linkUrl = json.optString("link_facebook", "");
		if (!Utils.StringNullOrEmpty(linkUrl)) {
			Link l = new Link("ico_facebook", res.getString(R.string.follow_fb), linkUrl);
			c.links.add(l);

		}
		linkUrl = json.optString("link_twitter", "");
		if (!Utils.StringNullOrEmpty(linkUrl)) {
			Link l = new Link("ico_twitter", res.getString(R.string.follow_twitter), linkUrl);
			c.links.add(l);

		}
		linkUrl = json.optString("link_instagram", "");
		if (!Utils.StringNullOrEmpty(linkUrl)) {
			Link l = new Link("ico_instagram", res.getString(R.string.follow_instagram), linkUrl);
			c.links.add(l);

		}

		/**
		 * Indirizzo_
		 */
		c.address = SimpleAddress.createFromWebData(json);
		// The poster comes from app configuration, not from the payload.
		c.posterImageId = AppConfig.getInstance().getPosterImageId();

		return c;
	}

	@Override
	public String getId() {
		// `EntityManager.loadDataFromJson` stores entities under `getId()`, so every contact
		// loaded there shares the key "" and each one replaces the one before.
		return "";
	}

	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Long getModificationDate() {
		return null;
	}

	@Override
	public Integer getOrder() {
		return null;
	}

	@Override
	public net.syritix.hotels.core.model.entities.Entity.Icon getIcon() {
		return null;
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public Address getAddress() {
		return this.address;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public List<Link> getLinks() {
		return links;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getWebSite() {
		return webSite;
	}

	@Override
	public String getPhone() {

		return phone;
	}

	@Override
	public String getFax() {
		return fax;
	}

	@Override
	public int getPosterImageId() {

		return posterImageId;
	}

	public int getLogoImageId() {
		return logoImageId;
	}

	private SimpleContact() {

	}
}
