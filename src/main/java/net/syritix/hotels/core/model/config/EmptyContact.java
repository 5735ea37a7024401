/*
 * Supplies a Contact that holds no data, for use before the contacts have been downloaded. Every
 * String getter returns an empty string; the modification date, order, icon and address return
 * null; latitude, longitude and poster image id return zero; getLinks returns a new empty list on
 * each call.
 */
package net.syritix.hotels.core.model.config;

import java.util.ArrayList;
import java.util.List;

import net.syritix.hotels.core.model.entities.Contact;
import net.syritix.hotels.core.model.entities.Entity;

/**
 * Contatto senza dati, usato quando la scheda contatti non e' ancora stata scaricata.
 */
public class EmptyContact implements Contact {

	private static final long serialVersionUID = 1229685098267855449L;

	@Override
	public String getId() {
		return "";
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getDescription() {
		return "";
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
	public Entity.Icon getIcon() {
		return null;
	}

	@Override
	public String getEmail() {
		return "";
	}

	/**
	 * A fresh list is built on each call, so a caller adding to it changes no shared state.
	 */
	@Override
	public List<Link> getLinks() {
		return new ArrayList<Link>();
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public String getPhone() {
		return "";
	}

	@Override
	public String getFax() {
		return "";
	}

	@Override
	public String getWebSite() {
		return "";
	}

	@Override
	public String getImageUrl() {
		return "";
	}

	@Override
	public double getLatitude() {
		return 0;
	}

	@Override
	public double getLongitude() {
		return 0;
	}

	@Override
	public int getPosterImageId() {
		return 0;
	}

	/**
	 * Unlike the text getters, this returns null, so callers must check it before reading address
	 * fields.
	 */
	@Override
	public Address getAddress() {
		return null;
	}
}
