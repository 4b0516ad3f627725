package com.welderen.softclient.engine.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welderen.softclient.engine.util.http.UDPBroadcast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义输入框
 * 
 */

public class ExpandTextView extends EditText {

	private UDPBroadcast udpBroadcast = null;
	/**
	 * Last text received; it keeps its previous value when a packet cannot be parsed.
	 */
	String textContent = "";
	UpdateInterface updateInterface = null;

	public interface UpdateInterface {
		public void setText(String text);
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Created lazily on the first focus change and reused for later changes until the view is
		// detached.
		if (udpBroadcast == null) {
			udpBroadcast = new UDPBroadcast();
			udpBroadcast
					.setUDPReceiverInterface(new UDPBroadcast.UDPReceiverInterface() {

						@Override
						public void receiver(String packMsg, String host, int port) {
							try {
								// Reads body.text from the packet. If parsing fails, nothing is
								// pushed out. setUpdateInterface must be
								// called before packets arrive.
								JSONObject object = new JSONObject(packMsg)
										.getJSONObject("body");
								if (object != null) {
									textContent = object.getString("text");
								}
							} catch (JSONException e) {
								return;
							}
							updateInterface.setText(textContent);

						}
					});
			udpBroadcast.start();
		}
		// Builds {"header":{"opcode":"InputBox","mtype":"resp"},"body":{"focus":"1"}} when the
		// field gains focus and the same with "0" when it loses focus.
		StringBuffer buffer = new StringBuffer();
		buffer.append(
				"{ \"header\":{ \"opcode\": \"InputBox\", \"mtype\": \"resp\" },")
				.append("\"body\":{ \"focus\":\"")
				.append(focused ? "1" : "0").append("\" }}");
		udpBroadcast.sendMsg("127.0.0.1", 60002, buffer.toString());
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the UDP listener with the view; the next focus change starts a new one.
		if (udpBroadcast != null) {
			udpBroadcast.close();
			udpBroadcast = null;
		}
		super.onDetachedFromWindow();
	}

	public void setUpdateInterface(UpdateInterface updateInterface) {
		this.updateInterface = updateInterface;
	}
}
