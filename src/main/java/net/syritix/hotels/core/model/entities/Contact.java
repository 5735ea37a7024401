/*
 * Read-only view of a contact entity: name, e-mail, phone, fax, web site, image, map coordinates,
 * links, a poster image id and a postal address.
 */
package net.syritix.hotels.core.model.entities;

import java.io.Serializable;
import java.util.List;

import net.syritix.hotels.core.model.config.Link;

public interface Contact extends Entity {

	@Override
	String getDescription();

	String getEmail();

	List<Link> getLinks();

	String getName();

	String getPhone();

	String getFax();

	String getWebSite();

	String getImageUrl();

	double getLatitude();

	double getLongitude();

	int getPosterImageId();

	Address getAddress();

	/**
	 * Address is Serializable so that a Contact, which is Serializable through Entity, can be
	 * serialized along with it.
	 */
	interface Address extends Serializable {
		String getPlace();

		String getCap();

		String getProvince();

		String getStreet();

		String getCivicNumber();
	}
}
