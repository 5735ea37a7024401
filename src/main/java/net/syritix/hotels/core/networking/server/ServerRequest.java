/*
 * Contract for a server request: a target URL plus an ordered list of name-value parameters that
 * can be added one at a time.
 */
package net.syritix.hotels.core.networking.server;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Petición a enviar al servidor
 */
public interface ServerRequest {

    public void addParam(String paramName, String paramValue);

    public void addParam(NameValuePair param);
	
	public String getUrl();
	
	public List<NameValuePair> getParamsList();

}
