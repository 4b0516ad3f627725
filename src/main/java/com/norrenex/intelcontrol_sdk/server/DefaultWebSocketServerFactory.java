/*
 * Supplies the plain, unencrypted variant of the server's connection factory. WebSocketImpl
 * objects are built from the adapter and either one draft or a list of drafts, and accepted
 * channels are passed through unchanged.
 */
package com.norrenex.intelcontrol_sdk.server;

import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.server.WebSocketServer;

import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public class DefaultWebSocketServerFactory implements WebSocketServer.WebSocketServerFactory {
    
	public DefaultWebSocketServerFactory() {
	}

	@Override
	public WebSocketImpl createWebSocket( WebSocketAdapter a, Draft d ) {
		return new WebSocketImpl( a, d );
	}

	@Override
	public WebSocketImpl createWebSocket( WebSocketAdapter a, List<Draft> d ) {
		return new WebSocketImpl( a, d );
	}

	@Override
	public SocketChannel wrapChannel( SocketChannel channel, SelectionKey key ) {
		// Returning the raw channel means reads and writes go straight to the socket with no TLS
		// layer; the key is not used.
		return channel;
	}

	@Override
	public void close() {
		// plain channels are handed back unwrapped, so the factory holds nothing to release
	}

}
