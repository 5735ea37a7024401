/*
 * Serializable value holding a link's icon name, title and URL, built either directly or from a
 * JSON object whose missing keys become empty strings; the icon name is turned into a drawable id
 * only when getImageResourceId is called.
 */
package net.syritix.hotels.core.model.config;

import java.io.Serializable;

import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.utils.ViewUtils;

import org.json.JSONObject;

public class Link implements Serializable
{
	/**
	 * Fixed, so serialized links stay readable as long as the class shape remains compatible.
	 */
	private static final long serialVersionUID = 1229685098267856748L;
	private String icon;
	private String title;
	private String url;
	
	public Link(String icon, String title, String url)
	{
		this.icon=icon;
		this.title=title;
		this.url=url;
	}
	public static Link create(JSONObject jsonObject)
	{
		Link link = new Link();
		link.icon = jsonObject.optString("icona", "");
		link.title = jsonObject.optString("titolo", "");
		link.url = jsonObject.optString("url", "");
		return link;
	}

    private Link()
    {
    }

    public int getImageResourceId()
    {
        return ViewUtils.getDrawableId(HotelApplication.getInstance(), this.icon);
    }

	public String getIcon()
	{
		return icon;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUrl()
	{
		return url;
	}
}
