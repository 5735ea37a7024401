package net.syritix.hotels.core.networking.server;

/**
 * Interfaz a ser implementada por la clase que deba recibir la respuesta de un request al server.
 */
public interface OnRequestCompletedListener<T> {
	
	void onRequestCompleted(T result);

}
