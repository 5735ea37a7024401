/*
 * Abstract factory that creates requests and their matching synchronous or asynchronous senders.
 * getFactory picks the concrete family from the RequestType.
 */
package net.syritix.hotels.core.networking.server;

import net.syritix.hotels.core.networking.server.post.PostServerFactory;

public abstract class ServerFactory {
	
	public enum RequestType {POST} 
	
	/**
	 * Only POST is handled, so a null type returns null and callers must check the result.
	 */
	public static ServerFactory getFactory(RequestType type){
		
		if(type == RequestType.POST){
			return new PostServerFactory();
		}
		return null;
	}
	
	public abstract ServerRequest newRequest(String url);
	
	public abstract SyncRequestSender getSyncRequestSender(ServerRequest request);
	
	public abstract AsyncRequestSender getAsyncRequestSender(ServerRequest request);

}
