/*
 * Common base for entities parsed from JSON. The constructor reads id, modification date, order
 * and icon with defaults, so a sparse object still yields a complete entity. The JSON key
 * constants are shared with subclasses, such as the date keys used by `Event`. Title and
 * description both return the id here.
 */
package net.syritix.hotels.core.model.entities;

import java.io.Serializable;

import org.json.JSONObject;

public class BasicEntity implements Entity {

	protected static final String JSON_TAG_DATE_TO = "data_al";
	protected static final String JSON_TAG_DATE_FROM = "data_dal";
	protected static final String JSON_TAG_DESC = "descrizione";
	protected static final String JSON_TAG_FILE = "file";
	protected static final String JSON_TAG_ID = "id";
	protected static final String JSON_TAG_NAME = "nome";
	protected static final String JSON_TAG_MODIF_DATE = "data_modifica";
	protected static final String JSON_TAG_TITLE = "titolo";
	protected static final String JSON_TAG_ICON = "icona";
	protected static final String JSON_TAG_SUBTITLE = "sottotitolo";
	protected static final String JSON_TAG_ORDER = "ordine";

	private final String id;
	private final Long modificationDate;
	private final Icon icon;
	private final Integer order;

	public BasicEntity(JSONObject json) {

		id = json.optString(JSON_TAG_ID, "");
		// A missing date gives 0, not null, so `getModificationDate` never returns null for this
		// class.
		modificationDate = json.optLong(JSON_TAG_MODIF_DATE, 0);
		order = json.optInt(JSON_TAG_ORDER, 0);
		// The icon is always non-null; without an "icona" object its file is "".
		icon = new EntityIcon(json.optJSONObject(JSON_TAG_ICON));
	}

	public String getId() {

		return id;
	}

	/**
	 * Returns the id, the same as `getDescription`.
	 */
	public String getTitle() {

		return id;
	}

	public String getDescription() {
		return id;
	}

	public Long getModificationDate() {

		return modificationDate;
	}

	@Override
	public Integer getOrder() {
		return order;
	}

	@Override
	public Icon getIcon() {
		return icon;
	}

	private class EntityIcon implements Icon, Serializable {
		private static final long serialVersionUID = 1229685654267855435L;
		private String file = "";

		public EntityIcon(JSONObject jsonObject) {
			if (jsonObject != null)
				this.file = jsonObject.optString(JSON_TAG_FILE, "");
		}

		@Override
		public String getFile() {
			return file;
		}

	}
}
