/*
 * Describes one configured menu entry parsed from JSON: icon name, title, the data key under which
 * DataManager stores and loads its entities, and the entity type derived from the tipo tag.
 * Missing keys become empty strings, and the icon is resolved to a drawable id anew on each call.
 */
package net.syritix.hotels.core.model.config;

import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.model.entities.EntityType;
import net.syritix.hotels.core.utils.ViewUtils;

import org.json.JSONObject;

public class MenuVoice
{
    private String icon;
    private String title;
    private String dataKey;
    private EntityType type;

    public static MenuVoice create(JSONObject jsonObject)
    {
        MenuVoice voice = new MenuVoice();
        voice.icon = jsonObject.optString("icona", "");
        voice.title = jsonObject.optString("titolo", "");
        voice.dataKey = jsonObject.optString("tipoDato", "");
        voice.type = EntityType.typeFromTag(jsonObject.optString("tipo", ""));
        return voice;
    }

    private MenuVoice()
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

    public String getDataKey()
    {
        return dataKey;
    }

    public EntityType getType()
    {
        return type;
    }

}
