package com.norrenex.intelcontrol_sdk.server;

import com.norrenex.intelcontrol_sdk.WebSocketAdapter;
import com.norrenex.intelcontrol_sdk.WebSocketImpl;
import com.norrenex.intelcontrol_sdk.drafts.Draft;

import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public class DefaultWebSocketServerFactory implements WebSocketServer.WebSocketServerFactory {
    
	public DefaultWebSocketServerFactory() {
	}

	@Override
	public WebSocketImpl createWebSocket( WebSocketAdapter a, Draft d, Socket s ) {
		return new WebSocketImpl( a, d );
	}

	@Override
	public WebSocketImpl createWebSocket( WebSocketAdapter a, List<Draft> d, Socket s ) {
		return new WebSocketImpl( a, d );
	}

	@Override
	public SocketChannel wrapChannel( SocketChannel channel, SelectionKey key ) {
		return channel;
	}

}
