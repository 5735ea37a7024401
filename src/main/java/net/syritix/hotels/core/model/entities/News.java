/*
 * News entity built from JSON that keeps its own description and title.
 */
package net.syritix.hotels.core.model.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class News extends BasicEntity {

	private static final long serialVersionUID = 1229685098267818691L;

	protected String order;
	protected String description;

	protected String title;

	/**
	 * These fields are read after the superclass constructor has handled the same object. Missing
	 * values become empty strings, and the getters below return these fields.
	 */
	public News(JSONObject jObject) throws JSONException {
		super(jObject);
		description = jObject.optString(JSON_TAG_DESC,""); 
		title = jObject.optString(JSON_TAG_TITLE,"");
 
	}

	@Override
	public String getDescription() { 

		return description;
	}

	@Override
	public String getTitle() {
		return title;
	}

}
