/*
 * Gallery image entity that adds a description read from its JSON object.
 */
package net.syritix.hotels.core.model.entities;

import org.json.JSONObject;

public class GalleryImage extends BasicEntity {

	private static final long serialVersionUID = 1229685098267876591L;
	String description;

	public GalleryImage(JSONObject jsonObject) {
		super(jsonObject);
		// A missing description becomes an empty string, not null.
		description = jsonObject.optString(JSON_TAG_DESC, "");
	}

	public String getDescription() {

		return description;
	}

}
