/*
 * Builds the server-side connection objects for a WebSocket server that speaks TLS. Each accepted
 * socket channel is wrapped in an SSLSocketChannel2 driven by its own server-mode SSLEngine, while
 * WebSocketImpl objects are created plainly from the adapter and drafts. The one executor is
 * shared by every channel this factory wraps and is stopped by close.
 */
package com.norrenex.intelcontrol_sdk.server;

import org.java_websocket.SSLSocketChannel2;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.Socket;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class DefaultSSLWebSocketServerFactory implements WebSocketServer.WebSocketServerFactory {

	protected SSLContext sslcontext;
	protected ExecutorService exec;

	public DefaultSSLWebSocketServerFactory(SSLContext sslContext) {
		// The default single-thread scheduled executor runs the delegated TLS tasks of all wrapped
		// channels one at a time on one thread.
		this( sslContext , Executors.newSingleThreadScheduledExecutor() );
	}

	public DefaultSSLWebSocketServerFactory(SSLContext sslContext , ExecutorService e) {
		// Both arguments are required, so a null for either fails here at construction rather than
		// on the first accepted connection.
		if(sslContext == null || e == null)
			throw new IllegalArgumentException();
		sslcontext = sslContext;
		exec = e;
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
	public ByteChannel wrapChannel( SocketChannel channel, SelectionKey key ) throws IOException {
		// the server side of the TLS handshake
		SSLEngine sslEngine = sslcontext.createSSLEngine();
		// Each call makes a fresh engine, so no TLS session state is shared between connections;
		// only the executor is.
		sslEngine.setUseClientMode(false);
		SSLSocketChannel2 sslSocketChannel2 = new SSLSocketChannel2( channel, sslEngine, exec, key );
		return sslSocketChannel2;
		
	}

	@Override
	public void close() {
		// the executor runs the TLS tasks of every channel this factory wrapped
		exec.shutdown();
	}

}
