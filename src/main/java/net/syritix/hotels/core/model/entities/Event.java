/*
 * An event entry that adds a date range to `NewsSubtitle`. The range is read as dd/MM/yyyy from
 * the "data_dal" and "data_al" keys. Each date that is missing or unparsable becomes null.
 * `getSubtitle` turns the dates into a localized template, falling back to the parent subtitle
 * when there is no start date.
 */
package net.syritix.hotels.core.model.entities;

import android.app.Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Event extends NewsSubtitle {

	private static final long serialVersionUID = 1229685098267855491L;
	Date dateFrom;
	Date dateTo;
	/**
	 * One formatter is shared by every instance, for both parsing and display.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	public Event(JSONObject json) throws JSONException {
		super(json);

		try {
			// A missing key gives "", which fails to parse and leaves the date null.
			this.dateFrom = dateFormat.parse(json.optString(JSON_TAG_DATE_FROM, ""));
		} catch (ParseException e) {
			this.dateFrom = null;
		}
		try {
			this.dateTo = dateFormat.parse(json.optString(JSON_TAG_DATE_TO, ""));
		} catch (ParseException e) {

			this.dateTo = null;
		}

	}

	public Date getDateFrom() {

		return dateFrom;
	}

	public Date getDateTo() {
		return dateTo;

	}

	public String getSubtitle() {
		if (this.dateFrom == null)
			return super.getSubtitle();

		Application app = HotelApplication.getInstance();

		// With both dates, `event_from_to` is used and "(1)" and "(2)" become the formatted start
		// and end. With only a start date, `event_date` is used and only "(1)" is replaced.
		String format = getDateTo() == null ? app.getResources().getString(R.string.event_date) : app.getResources().getString(R.string.event_from_to);

		String newstring = format.replace("(1)", dateFormat.format(this.dateFrom));

		if (getDateTo() != null)
			newstring = newstring.replace("(2)", dateFormat.format(this.dateTo));

		return newstring;

	}

}
