/*
 * Sends a server request as an HTTP POST on a background thread and hands the response text to a
 * listener. Subclasses supply the body through getHttpEntity. makeHttpPostRequest posts that body
 * to the request's URL and reads the reply as ISO-8859-1 lines. doInBackground returns the
 * resulting string so that onPostExecute can pass it to the listener on the UI thread.
 * makeHttpPostRequest is public, so it can also be called directly as a blocking call.
 */
package net.syritix.hotels.core.networking.server;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public abstract class RequestSenderTask extends AsyncTask<Void, Void, String> implements AsyncRequestSender, SyncRequestSender {
	
	protected ServerRequest request = null;
	OnRequestCompletedListener<String> listener = null;
	InputStream is = null;
	static JSONObject jObj = null;

	public RequestSenderTask(ServerRequest request) {
		super();
		this.request = request;
	}
	
	/**
	 * Returns "" when there is no request. Returns null when sending fails with an IOException, or
	 * when the body is empty or can't be read. Otherwise it returns the body with a newline after
	 * each line.
	 */
	public String makeHttpPostRequest() {
		String result = "";

        if (request == null) {
            return "";
        }

		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Establecer el timeout de la conexion
			int timeoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

			// Formato de la consulta
			HttpPost httpPost = new HttpPost(this.request.getUrl());
			// getHttpEntity is called twice, here and again for the log below, so each call must
			// give an entity whose content can still be read.
			httpPost.setEntity(this.getHttpEntity());

            // Mostrar el mensaje enviado
            InputStream entityStream = this.getHttpEntity().getContent();
            BufferedReader messageReader = new BufferedReader(new InputStreamReader(entityStream, "iso-8859-1"), 8);
            StringBuilder messageSb = new StringBuilder();
            String line = null;
            while ((line = messageReader.readLine()) != null) {
                messageSb.append(line + "\n");
            }
            entityStream.close();
            Log.d("RequestMessage", messageSb.toString());
			HttpResponse httpResponse = httpClient.execute(httpPost);

			HttpEntity httpEntity = httpResponse.getEntity();

			is = httpEntity.getContent();
            
		} catch (UnsupportedEncodingException e) {
			
		} catch (ClientProtocolException e) {
			
		} catch (IOException e) {
			Log.e("Request Error", "Error sending request " + e.toString());
			return null;
		}
		
		// The try-with-resources closes the response stream once it has been read.
		try (InputStream in = is) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();
			
			if ("".equals(result))
				result = null;

        } catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
			result = null;
		}
        return result;
    }
	
	@Override
	protected String doInBackground(Void... params) {
		return this.makeHttpPostRequest();
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (listener != null)
			this.listener.onRequestCompleted(result);
	}
	
	/**
	 * Must be set before execute(); with no listener the result is dropped.
	 */
	public void setRequestCompletedListener(OnRequestCompletedListener<String> listener) {
		this.listener = listener;
	}
	
	public abstract HttpEntity getHttpEntity() throws UnsupportedEncodingException;

}
