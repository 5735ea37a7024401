/*
 * Declares the contract for a message: accessors for its text and sender, plus JSON export, using
 * the two constants as the JSON keys.
 */
package net.syritix.hotels.core;

import org.json.JSONException;
import org.json.JSONObject;

public interface MessaggioInterface {
    String MESSAGGIO = "messaggio";
    String MITTENTE = "mittente";

    void setMessaggio(String messaggio);
    String getMessaggio();

    void setMittente(String mittente);
    String getMittente();

    JSONObject toJSONObject() throws JSONException;
}
