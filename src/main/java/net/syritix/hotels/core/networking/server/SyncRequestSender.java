/*
 * Contract for sending a ServerRequest and returning the response String directly, with failures
 * reported as ExecutionException or InterruptedException.
 */
package net.syritix.hotels.core.networking.server;

import java.util.concurrent.ExecutionException;

public interface SyncRequestSender {

	public String sendRequestSync(ServerRequest request)
            throws ExecutionException, InterruptedException;
	
}
