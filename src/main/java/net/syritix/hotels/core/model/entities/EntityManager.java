/*
 * Keeps an id-to-entity map for one `EntityType`. `loadDataFromJson` applies a JSON array to the
 * map: each element either removes an id or builds an entity through `newEntity` and puts it under
 * its id, replacing any earlier entry. `getDataToSerialize` hands out the live map, and
 * `createFromSerializedData` wraps such an object back into a manager.
 */
package net.syritix.hotels.core.model.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.syritix.hotels.core.model.config.SimpleContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityManager<T extends Entity> implements Serializable {

    EntityType entityType;
    private static final long serialVersionUID = 1229685098267855238L;

    public EntityType getEntityType() {
        return this.entityType;
    }

    HashMap<String, T> map;

    public EntityManager(EntityType entityType) {
        map = new HashMap<String, T>();
        this.entityType = entityType;


    }

    /**
     * The unchecked cast verifies only that the object is a `HashMap`, not its entry types. Null
     * input, or an object the cast rejects, leaves the manager with an empty map.
     */
    @SuppressWarnings("unchecked")
	public EntityManager(Object object, EntityType entityType) {

        this.entityType = entityType;
        try {
            this.map = (HashMap<String, T>) object;
        } catch (Exception e) {
            map = null;
        }
        if (this.map == null)
            map = new HashMap<String, T>();

        

    }

    /**
     * Returns a new list, so changes to it do not touch the map. The order follows `HashMap`
     * iteration, not the "ordine" value.
     */
    public ArrayList<T> getAllItems() {
        return new ArrayList<T>(this.map.values());

    }

    public static <X extends Entity> EntityManager<X> createFromSerializedData(EntityType type, Object object) {
        return new EntityManager<X>(object, type);
    }

    @SuppressWarnings("unchecked")
	public T create(JSONObject jObj) {
        T entity = null;

        try {
            entity = (T) newEntity(jObj, this.getEntityType());
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (ClassCastException e) {

            throw new ClassCastException("EntityType must match type T");
        }

        return entity;
    }



    /**
     * Each element is handled on its own, and any exception is swallowed, so a bad element skips
     * only itself. This includes a non-object element, or a null entity from `create` failing at
     * `getId`. For example, `{"id":"5","delete":true}` removes key "5".
     */
    public void loadDataFromJson(JSONArray jArr) {
        if (jArr != null) {
            int lengthArr = jArr.length();
            for (int i = 0; i < lengthArr; i++) {


                try {
                    JSONObject jObj = jArr.getJSONObject(i);

                    if (jObj.optBoolean("delete", false)) {
                        // A delete entry without "id" removes the "" key.
                        this.map.remove(jObj.optString("id", ""));
                    } else {
                    	T entity = create(jObj);
                        this.map.put(entity.getId(), entity);
                    }
                } catch (Exception e) {


                }
            }

        }
    }

    public T getEntity(String id) {
        return this.map.get(id);
    }

    public Object getDataToSerialize() {
        return map;
    }

    /**
     * Returns null for types outside the switch.
     */
    public static Entity newEntity(JSONObject jobj, EntityType type) throws JSONException {
        Entity entity = null;
        switch (type) {

            case News:
                entity = new News(jobj);
                break;
            case Event:
                entity = new Event(jobj);
                break;
            case PDF:
                entity = new PdfFile(jobj);
                break;
            case Gallery:
                entity = new GalleryImage(jobj);
                break;
            case NewsSubtitle:
                entity = new NewsSubtitle(jobj);
                break;
            case Contacts:
                entity = SimpleContact.createFromWebData(jobj);
                break;

            default:
                break;
        }
        return entity;
    }
}
