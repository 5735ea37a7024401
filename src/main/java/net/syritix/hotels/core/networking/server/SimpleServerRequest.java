/*
 * Plain ServerRequest that holds a URL and a list of parameters, which addParam appends to.
 */
package net.syritix.hotels.core.networking.server;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SimpleServerRequest implements ServerRequest {
	
	private String url;
	private List<NameValuePair> params;

	public SimpleServerRequest(String url) {
		this.url = url;
		this.params = new ArrayList<NameValuePair>();
	}

	/**
	 * The given list is stored as is, not copied, so addParam writes into the caller's list.
	 * Passing null makes the first addParam throw NullPointerException.
	 */
	public SimpleServerRequest(String url, List<NameValuePair> params) {
		this.url = url;
		this.params = params;
	}
	
	public void addParam(String paramName, String paramValue) {
		params.add(new BasicNameValuePair(paramName, paramValue));
	}

    @Override
    public void addParam(NameValuePair param) {
        params.add(param);
    }

	@Override
	public List<NameValuePair> getParamsList() {
		// Returns the internal list itself, so changes made through it alter this request.
		return this.params;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

}
