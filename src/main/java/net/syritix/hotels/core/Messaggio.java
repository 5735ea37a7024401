/*
 * Holds a message text and its sender in mutable fields set through setters, and exports them
 * either as a JSON object keyed by the interface constants or as a two-line string.
 */
package net.syritix.hotels.core;

import org.json.JSONException;
import org.json.JSONObject;

public class Messaggio implements MessaggioInterface {
    private String messaggio;
    private String mittente;

    @Override
    public void setMessaggio(String messaggio) {
        this.messaggio = messaggio;
    }

    @Override
    public String getMessaggio() {
        return messaggio;
    }

    @Override
    public void setMittente(String mittente) {
        this.mittente = mittente;
    }

    @Override
    public String getMittente() {
        return mittente;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(MESSAGGIO, messaggio);
        json.put(MITTENTE, mittente);

        return json;
    }

    @Override
    public String toString() {
        // The text comes first and the sender goes on the next line; a null field prints as
        // "null".
        return messaggio+"\n"+mittente;
    }
}
