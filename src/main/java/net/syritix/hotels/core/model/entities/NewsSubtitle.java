/*
 * News entity with an extra subtitle read from the same JSON object.
 */
package net.syritix.hotels.core.model.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSubtitle extends News {

	private static final long serialVersionUID = 1229685098267818693L;

	protected String subtitle; 

	public NewsSubtitle(JSONObject jObject) throws JSONException {
		super(jObject);

		// A missing subtitle becomes an empty string, so getSubtitle never returns null after
		// construction.
		subtitle = jObject.optString(JSON_TAG_SUBTITLE,"");
 

	}

	public String getSubtitle() { 

		return subtitle;
	}

 
}
