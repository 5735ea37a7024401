/*
 * Contract for sending a ServerRequest whose String result goes to a listener instead of being
 * returned.
 */
package net.syritix.hotels.core.networking.server;

public interface AsyncRequestSender {

	public void sendRequestAsync(ServerRequest request, OnRequestCompletedListener<String> listener);

	
}
