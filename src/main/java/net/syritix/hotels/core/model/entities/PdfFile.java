/*
 * PDF entity whose file name serves as both its title and the last part of its download URL.
 */
package net.syritix.hotels.core.model.entities;

import net.syritix.hotels.core.model.config.AppConfig;

import org.json.JSONObject;

public class PdfFile extends BasicEntity {

	private final String file;

	public PdfFile(JSONObject jsonObject) {
		super(jsonObject);

		// The name sits inside a nested object stored under the same file tag. If that object is
		// missing, the name is empty.
		JSONObject fileJson = jsonObject.optJSONObject(JSON_TAG_FILE);

		if (fileJson != null)
			this.file = fileJson.optString(JSON_TAG_FILE, "");
		else
			this.file = "";

	}

	public String getFile() {

		return file;
	}

	public String getUrl() {

		AppConfig config = AppConfig.getInstance();
		// For example, base B and id 42 with file a.pdf give "B42/a.pdf".
		return config.getPDFBaseUrl() + getId() + "/" + file;

	}

	@Override
	public String getTitle() {

		return file;
	}

}
