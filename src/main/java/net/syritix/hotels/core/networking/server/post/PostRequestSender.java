/*
 * Sends a ServerRequest as an HTTP POST through the RequestSenderTask base, with the request's
 * parameter list as a UTF-8 URL-encoded form body. Both send methods store the given request in
 * the inherited field before calling execute(), because getHttpEntity reads that field.
 */
package net.syritix.hotels.core.networking.server.post;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutionException;

import net.syritix.hotels.core.networking.server.OnRequestCompletedListener;
import net.syritix.hotels.core.networking.server.RequestSenderTask;
import net.syritix.hotels.core.networking.server.ServerRequest;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Invia la richiesta in POST, con i parametri codificati come form.
 */
public class PostRequestSender extends RequestSenderTask {

	public PostRequestSender(ServerRequest request) {
		super(request);
	}

	@Override
	public HttpEntity getHttpEntity() throws UnsupportedEncodingException {
		return new UrlEncodedFormEntity(request.getParamsList(), "UTF-8");
	}

	@Override
	public void sendRequestAsync(ServerRequest request, OnRequestCompletedListener<String> listener) {
		this.request = request;
		setRequestCompletedListener(listener);
		// The listener is set just before execute() so the completed result has somewhere to go.
		execute();
	}

	@Override
	public String sendRequestSync(ServerRequest request) throws ExecutionException, InterruptedException {
		this.request = request;
		// Waiting on get() makes this call block the calling thread until the task yields its
		// string.
		return execute().get();
	}
}
