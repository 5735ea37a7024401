/*
 * Builds read-only addresses from two JSON layouts: one with plain keys, and one where each key
 * carries an "indirizzo" prefix and also supplies a nation. Keys missing from the JSON become
 * empty strings. The private constructor means addresses can only come from the two factories.
 */
package net.syritix.hotels.core.model.config;

import net.syritix.hotels.core.model.entities.Contact;

import org.json.JSONObject;

public class SimpleAddress implements Contact.Address {
	private static final long serialVersionUID = 1229685098267855457L;
	
	private String place;
	private String cap;
	private String civicNumber;
	private String street;
	private String province;
    private String nation;
	
	public static SimpleAddress create(JSONObject jsonObject)
	{
		// A null source yields null rather than an empty address, so callers must check the
		// result.
		if(jsonObject==null)
			return null;
		SimpleAddress address = new SimpleAddress();
		address.place = jsonObject.optString("localita", "");
		address.cap = jsonObject.optString("cap", "");
		address.civicNumber = jsonObject.optString("num_civico", "");
		address.street = jsonObject.optString("via", "");
		address.province = jsonObject.optString("provincia", "");
		return address;
	}

    /**
     * A null jsonObject here throws NullPointerException at the first optString call, unlike
     * create, which returns null.
     */
    public static SimpleAddress createFromWebData(JSONObject jsonObject)
    {

        SimpleAddress address = new SimpleAddress();
        address.place = jsonObject.optString("indirizzolocalita", "");
        address.cap = jsonObject.optString("indirizzocap", "");
        address.civicNumber = jsonObject.optString("indirizzonum_civico", "");
        address.street = jsonObject.optString("indirizzovia", "");
        address.province = jsonObject.optString("indirizzoprovincia", "");
        address.nation = jsonObject.optString("indirizzonazione", "");
        return address;
    }

    private SimpleAddress()
    {
    }

	@Override
	public String getCap()
	{
		return cap;
	}

	@Override
	public String getPlace()
	{
		return place;
	}

    @Override
	public String getCivicNumber()
	{
		return civicNumber;
	}

    @Override
	public String getStreet()
	{
		return street;
	}

    @Override
	public String getProvince()
	{
		return province;
    }

    /**
     * Stays null for addresses built by create, since only createFromWebData reads a nation key.
     */
    public String getNation() {
        return nation;
    }
}
