/*
 * Binds the ServerFactory to POST: requests are SimpleServerRequest objects for the given URL, and
 * both the sync and the async sender are a new PostRequestSender per call, each carrying its own
 * request.
 */
package net.syritix.hotels.core.networking.server.post;

import net.syritix.hotels.core.networking.server.AsyncRequestSender;
import net.syritix.hotels.core.networking.server.ServerFactory;
import net.syritix.hotels.core.networking.server.ServerRequest;
import net.syritix.hotels.core.networking.server.SimpleServerRequest;
import net.syritix.hotels.core.networking.server.SyncRequestSender;

public class PostServerFactory extends ServerFactory {

	@Override
	public ServerRequest newRequest(String url) {
		return new SimpleServerRequest(url);
	}

	@Override
	public SyncRequestSender getSyncRequestSender(ServerRequest request) {
		return new PostRequestSender(request);
	}

	@Override
	public AsyncRequestSender getAsyncRequestSender(ServerRequest request) {
		return new PostRequestSender(request);
	}
}
