/*
 * Response handler for the tryConnect request; it overrides no callbacks and only keeps the
 * listener that sent it.
 */
package cn.obdelia.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

class TryConnectResponseHandler extends AsyncHttpResponseHandler {
	
	private final TryConnectClickListener owner;
	
	TryConnectResponseHandler(TryConnectClickListener owner){
		this.owner=owner;
	}
}
