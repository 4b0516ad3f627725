/*
 * Lets a mobile user bind, unbind and list set-top boxes through HTTP calls on worker threads, and
 * send control actions to a bound box over a WebSocket. Worker threads and socket callbacks store
 * any result in a field and post a message code to the Handler, whose handleMessage turns it into
 * a JSON string for the RequestListener. The bound-box list, fetched at construction and after
 * each bind or unbind, lets sendAction check that a code is bound. sendAction also needs the
 * selfid the server sends back over the socket. The mobile user and current box are static, so
 * every instance shares them.
 */
package com.norrenex.intelcontrol_sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.obdelia.AppConfig;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_76;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteControlHelper {
	private static final String KEY = "10000101";
	/**
	 * Text a decoded box code must contain, and the suffix added to a 12-character code before it
	 * is encrypted.
	 */
	private static final String DATA = "STV";
    /**
     * Middle part of the stbid address sendAction builds from a code's first 17 characters and its
     * decoded MAC.
     */
    private static final String BARE_XMPP_JID = "@client.stbcloud.example/STB_";
    private static final String QUERY = "QUERY";
    private static final String STB = "stbid";
    private static final String F_MAC = "00:11:00:11:00:14";
    private static final String F_USERID = "12312310080"; 
    private static final String ACTION = "action";
    private static final String ACTIONVALUE = "value";
    
    private static final String K_CONTENT = "Content";
    private static final String K_RESULT = "Result";
    private static final String K_TYPE = "Type";
    private static final String K_STBID = "Stbid";
    private static final String K_CHANNELNUM = "ChannelNum";
    private static final String K_STBNAME = "StbName";
    
    private static final String V_BIND = "bind";
    private static final String V_UNBIND = "unbind";
    private static final String V_QUERY = "query";
    private static final String V_ACTION = "action";
    /**
     * Content of the Result 6 replies that sendAction produces when a code is not bound or cannot
     * be decoded.
     */
    private static String NO_FIND_RELATION = "没有查找到绑定关系";
    private static final String V_STBLIST = "stblist";
    
    private static final String K_SELFID = "selfid";
    private static final int CODE_100 = 100;
    /**
     * Result given to bind and unbind replies when a box code cannot be decoded or is rejected.
     */
    private static final int CODE_101 = 101;
    private static final int CODE_102 = 102;
    private static final int CODE_6 = 6;
    static String FEI_FA_ERWEIMA = "非法二维码";
    private RequestListener listener ;
    private final String TAG = "InteControlHelper";
    private String severUrl = AppConfig.INTELCONTROL_WS_URL;
    private Context mContext;
	/**
	 * Codes of the bound boxes; null until a list query succeeds, and cleared when a
	 * listener-facing query fails.
	 */
	private ArrayList<String>stbList;
    /**
     * Null until the server sends a message with selfid; sendAction sends nothing before then.
     */
    private Integer selfid;
    /**
     * The socket thread overwrites error and message on each callback; the handler reads whatever
     * value is current when it runs.
     */
    Exception error;
    String message;
    /**
     * "nys" plus the mobile number; sent with every HTTP query, bind and unbind.
     */
    static String MOBILEUER;
    /**
     * The last code passed to sendAction; getSTBName falls back to it.
     */
    private static String currentSTB;
    
    private static final int ONOPEN = 1000;
	private static final int ONCLOSE = 1001;
	private static final int ONMESSAGE = 1002;
	private static final int ONERROR = 1003;
	
	/**
	 * Handler message codes for HTTP results; they share the what space with the socket codes
	 * above.
	 */
	private static final int MINE_STBID_LIST = 100;
	private static final int SEND_STBID_LIST = 101;
	private static final int MAC_BIND = 103;
	private static final int MAC_UNBIND = 104;
	
	/**
	 * Substring bounds: a box code's first 17 characters form its address prefix, and the first 12
	 * decoded characters form its MAC.
	 */
	private static int ZERO = 0, SEVENT = 17, THIRTT = 12;

    private WebSocketClient mWebSocketClient;
	
	/**
	 * Kept apart so the silent refresh in GetMineBindedStbThread never produces a listener
	 * message, while GetBindedStbThread does.
	 */
	STBQueryResult queryResult, mineQueryResult;
	/**
	 * Caches the decoded MAC for each code, so Des3 decodes a code only once.
	 */
	private HashMap<String, String> macMap;
	/**
	 * Maps a lowercased 17-character prefix to its full code, so a socket reply carrying only the
	 * prefix can be reported with the full code.
	 */
	private HashMap<String, String> stbMap;
	Handler handler;
    
	/**
	 * 构造方法
	 */
    public InteControlHelper(Context context, String mobile, String sdkid) {
		this.mContext = context;
		MOBILEUER = "nys" + mobile;
		// open() refuses to connect unless this id passes SDKConfig.isAuthorized.
		SDKConfig.setSDKID(sdkid);
		// Must exist before getMineBindedStb starts its thread, which posts to it; the no-argument
		// Handler binds to the constructing thread's Looper.
		handler = new BaseHandler();
		getMineBindedStb();
		macMap = new HashMap<String, String>();
		stbMap = new HashMap<String, String>();
	}

	/**
	 * Socket callbacks run on the library's thread, so each one only posts a code to the handler,
	 * and the listener is called on the handler's thread.
	 */
	private void connectWebSocket() {
    	URI uri;
        try {
            uri = new URI(severUrl);
        } catch (URISyntaxException e) {
            // On a bad URL no client is created, so isOpened stays false.
            e.printStackTrace();
            if(listener != null) {
				listener.onError("websocket连接失败");
			}
            return;
        }
        mWebSocketClient = new WebSocketClient(uri, new Draft_76()) {
			
			@Override
			public void onOpen(ServerHandshake arg0) {
				handler.sendEmptyMessage(ONOPEN);
			}
			
			@Override
			public void onMessage(String mesage) {
				Log.i(TAG, "onMessage():"+mesage);
				message = mesage;
				handler.sendEmptyMessage(ONMESSAGE);
			}
			
			@Override
			public void onError(Exception exception) {
				Log.i(TAG, "Error "+ exception.getMessage());
				// This error text is only logged, never forwarded to the listener.
				if(!"unexpected END_OF_FRAME".equals(exception.getMessage())) {
					error = exception;
					handler.sendEmptyMessage(ONERROR);
				}
			}
			

			@Override
			public void onClose(int arg0, String arg1, boolean arg2) {
				Log.i(TAG, "Closed "+ arg1);
				handler.sendEmptyMessage(ONCLOSE);
			}
		};
		// connect returns at once; onOpen later posts ONOPEN.
		mWebSocketClient.connect();
	}
    
    /**
     * 绑定机顶盒
     */
    public void bindStb (String stbcode){
    	// The result reaches the listener as a message with Type "bind".
    	new BindStbThread(stbcode).start();
    }

    /**
     * 关闭
     */
    public void close (){
    	if(mWebSocketClient != null && mWebSocketClient.isOpen()) {
    		mWebSocketClient.close();
    	}
    }
    
	/**
	 * 获取已绑定机顶盒
	 */
    public void getBindedStb(){
    	// The listener receives a Type "stblist" message when the query ends.
    	new GetBindedStbThread().start();
    }
    
    /**
     * 获取我绑定的机顶盒
     */
    public void getMineBindedStb(){
    	// Only updates stbList, and only on success; the listener hears nothing.
    	new GetMineBindedStbThread().start();
    }

    /**
     * websocket是否关闭
     */
    public boolean isClosed(){
    	if(mWebSocketClient == null ){
    		return true;
    	}
    	return mWebSocketClient.isClosed();
    }
    
    /**
     * websocket 是否打开
     */
    public boolean isOpened(){
    	if(mWebSocketClient == null ){
    		return false;
    	}
    	return mWebSocketClient.isOpen();
    }
    
    /**
     * websocket 打开
     */
    public void open() {
    	// Checks run in order: URL, then SDK id, then connect. Each successful call builds a new
    	// client and replaces the field.
    	if(severUrl==null){
    		if(listener != null) {
				listener.onError("服务器地址为空！");
			}
    	}else if(!SDKConfig.isAuthorized()){
    		if(listener != null) {
				listener.onError("用户认证失败！");
			}
    	}else{
			connectWebSocket();
    	}
	}
    
    /**
	 * 发送指令
	 * @param stbcode
	 * @param action
	 * @param value
	 */
    public void sendAction(String stbcode, String action , String value){
    	
    	// A code is sent only if it is bound, selfid is known and the socket is open; otherwise
    	// the listener gets onError or a Result 6 message.
    	if(stbList != null) {
    		int size = stbList.size();
    		int i = 0;
    		for (; i < size; i++) {
				// Matches by suffix: a list entry "xxABC" accepts the code "ABC".
				if(stbList.get(i).endsWith(stbcode)) {
					break;
				}
			}
    		if(i<size) {
    			if(selfid == null){
        			if(listener!=null){
        				listener.onError("服务连接失败");
        			}
        			return;
        		}
        		if(action == null ){
        			action = "";
        		}
        		
        		if(value == null){
        			value = "";
        		}
        		try {
        			String macl;
        			if(macMap.containsKey(stbcode)) {
        				macl = macMap.get(stbcode);
        			}else {
        				// A decode failure or a result shorter than 12 characters throws into the
        				// outer catch, which sends a Result 6 reply.
        				macl = Des3.desDecode(stbcode).substring(ZERO, THIRTT);
        				macMap.put(stbcode, macl);
        			}
        			String key = stbcode.substring(ZERO, SEVENT).toLowerCase();
        			// The first code seen for a prefix is kept for the reply mapping in
        			// setSocketMesage.
        			if(!stbMap.containsKey(key)) {
        				stbMap.put(key, stbcode);
        			}
        			// Lets getSTBName name the box when a reply's Stbid is not in stbMap.
        			currentSTB = stbcode;
        			JSONObject json = new JSONObject();
        			
        			try {
        				json.put(ACTIONVALUE, value);
        				json.put(ACTION, action);
        				// 机顶盒地址：前17位 + JID 后缀 + 解码得到的MAC
        				json.put(STB, stbcode.substring(ZERO, SEVENT)+BARE_XMPP_JID+macl);
        				json.put(K_SELFID, selfid);
        			} catch (JSONException e) {
        				e.printStackTrace();
        				if(listener != null) {
        					listener.onError("服务连接失败");
        				}
        				return;
        			}
        			Log.i(TAG, "json:"+json.toString());
        			
        			if(mWebSocketClient != null && mWebSocketClient.isOpen()) {
        				mWebSocketClient.send(json.toString());
        			}else{
        				if(listener != null) {
        					listener.onError("服务连接失败");
        				}
        			}
        		} catch (Exception e) {
        			sendNoSTBName(stbcode, NO_FIND_RELATION);
        			e.printStackTrace();
        		}
    		}else{
    			sendNoSTBName(stbcode, NO_FIND_RELATION);
    		}
    	}else{
    		sendNoSTBName(stbcode, NO_FIND_RELATION);
    	}
    	
    }
    
    /**
     * Every callback runs on the handler's thread.
     */
    public interface RequestListener {
		public void onMessage(String message);
		public void onError(String error);
		public void onOpen();
		public void onClose();
	}

    /**
	 * 设置监听器
	 */
	public void setListener(RequestListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置手机用户
	 */
	public void setMobileUser(String mobileUser){
		// Refetches the box list only when the user actually changes.
		String istr = "nys"+mobileUser;
		if(!istr.equals(MOBILEUER)){
			MOBILEUER = istr;
			getMineBindedStb();//获取机顶盒列表
		}
	}
    
	/**
	 * 解绑机顶盒
	 */
    public void unBindStb(String stbcode){
        new UnBindStbThread(stbcode).start();
    }
    
    // 取解码结果的前12位（MAC）
    final String delData (String macl){
    	// Throws on input shorter than 12 characters; the thread callers catch it as an invalid
    	// code.
    	return macl.substring(0, 12);
    }

    private String getMac(String stb){
    	StringBuilder stb1 = new StringBuilder();
    	stb1.append(stb.substring(0, 2));
    	int i = 2;
    	for(; i < 12 ; i=i+2){
    		stb1.append(":").append(stb.substring(i, i+2));
    	}
    	return stb1.toString();
    }

    /**
     * 获取要操作的机顶盒名字
     */
	private String getSTBName(String socketname) {
		if(currentSTB != null && currentSTB.contains(socketname)) {
			return currentSTB;
		}else if(stbList != null) {
			int size = stbList.size();
			for (int i = 0; i < size; i++) {
				if(stbList.get(i).contains(socketname)) {
					return stbList.get(i);
				}
			}
		}
		return currentSTB;
	}
	
	/**
	 * With no listener set, every message is dropped except MINE_STBID_LIST, which still updates
	 * stbList.
	 */
	private class BaseHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SEND_STBID_LIST://获取机顶盒列表
				if (listener != null) {
					sentStbListMessage();
				}
				break;
			case MAC_BIND://绑定结果
				if (listener != null) {
					sendBindMessage((BindResult) msg.obj, V_BIND);
				}
				break;
			case MAC_UNBIND://解绑结果
				if (listener != null) {
					sendBindMessage((BindResult) msg.obj, V_UNBIND);
				}
				break;
			case MINE_STBID_LIST:
				mineStbListMessage();
				break;
			case ONOPEN://打开
				if(listener != null) {
					listener.onOpen();
				}
				break;
			case ONCLOSE://关闭
				if(listener != null) {
					listener.onClose();
				}
				break;
			case ONMESSAGE://返回消息
				if(listener != null) {
					// No listener means the message is not parsed, so a selfid sent then is not
					// recorded.
					setSocketMesage(message);
				}
				break;
			case ONERROR://错误
				if(listener != null) {
					listener.onError(error.getMessage());
				}
				break;
			}
			
		}
	}

	/**
	 * Builds the Type "action" reply with Result 6 that sendAction uses when a code cannot be
	 * sent.
	 */
	private void sendNoSTBName(String stb_name, String content) {
		try {
			JSONObject replyJson = new JSONObject();
			replyJson.put(K_STBID, stb_name);
			replyJson.put(K_RESULT, CODE_6);
			replyJson.put(K_CONTENT, content);
			replyJson.put(K_TYPE, ACTION);
			replyJson.put(K_CHANNELNUM, "");
			listener.onMessage(replyJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendBindMessage(BindResult bindResult, String type) {
		JSONObject json = new JSONObject();
		try {
			json.put(K_TYPE, type);
			json.put(K_RESULT, bindResult.getResult());
			json.put(K_STBID, bindResult.getStbName());
			json.put(K_CONTENT, bindResult.getResultDecp());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onMessage(json.toString());
		// Refreshes stbList so sendAction sees the new binding or unbinding.
		getMineBindedStb();
	}

	private void mineStbListMessage() {
		if(mineQueryResult!=null){
			BindResult result = mineQueryResult.getResult();
			int re = result.getResult();
			// On failure the previous stbList is kept.
			if(re == 0) {
    			stbList = mineQueryResult.getStbList();
    		}
		}
	}

	/**
	 * Maps the query to a listener reply: a null query gives Result 10; code 0 gives Result 1 with
	 * Content replaced by an array of Stbid objects; code 1 gives Result 0; any other code is
	 * passed through.
	 */
	private void sentStbListMessage() {
		JSONObject holder = new JSONObject();
		try {
			
			if(queryResult == null){
				holder.put(K_RESULT, 10);
				holder.put(K_CONTENT, "网络请求失败！");
			}else{
				BindResult result = queryResult.getResult();
				int re = result.getResult();
				holder.put(K_CONTENT, result.getResultDecp());
				if(re == 0) {
					holder.put(K_RESULT, 1);
					stbList = queryResult.getStbList();
					JSONArray ja = new JSONArray();
					if(stbList != null ){
						int size = stbList.size();
						for (int i = 0; i < size; i++) {
							JSONObject json = new JSONObject();
							json.put(K_STBID, stbList.get(i));
							ja.put(json);
						}
					}
					holder.put(K_CONTENT, ja);
				}else{
					// After a failed query sendAction treats every code as unbound.
					stbList = null;
					if(re == 1){
						holder.put(K_RESULT, 0);
					}else{
						holder.put(K_RESULT, re);
					}
				}
			}
			holder.put(K_TYPE, V_STBLIST);
			Log.i(TAG, "holder.toString():"+holder.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		listener.onMessage(holder.toString());
	}
		
	private void sentMessage(String type, int result){
		JSONObject json = new JSONObject();
		try {
			json.put(K_RESULT, result);
			json.put(K_TYPE, type);
			listener.onMessage(json.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * A message with selfid only records it. Any other message is copied field by field, with
	 * Stbid mapped back to a full code. A message that is not JSON is only logged.
	 */
	private void setSocketMesage(String message) {
		try {
			JSONObject json = new JSONObject();
			JSONObject replyJson = new JSONObject(message);
			Log.i(TAG, "setSocketMesage::::"+message);
			if(replyJson.has(K_SELFID)) {
				selfid = replyJson.getInt(K_SELFID);
			}else{
				if(replyJson.has(K_STBID)){
					// Replies may differ in case from the stored prefix, so lookups use lowercase
					// on both sides.
					String key = replyJson.getString(K_STBID).toLowerCase();
					if(stbMap.containsKey(key)){
						json.put(K_STBID, stbMap.get(key));
					}else {
						String stbid = replyJson.getString(K_STBID);
						key = getSTBName(stbid);
						json.put(K_STBID, key);
					}
				}
				if(replyJson.has(K_RESULT)){
					json.put(K_RESULT, replyJson.getInt(K_RESULT));
				}
				if(replyJson.has(K_CONTENT)){
					json.put(K_CONTENT, replyJson.getString(K_CONTENT));
				}
				if(replyJson.has(K_TYPE)){
					json.put(K_TYPE, replyJson.getString(K_TYPE));
				}
				if(replyJson.has(K_CHANNELNUM)){
					json.put(K_CHANNELNUM, replyJson.getString(K_CHANNELNUM));
				}
				listener.onMessage(json.toString());
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	private class GetBindedStbThread extends Thread {
    	@Override
    	public void run() {
    		// Runs on its own thread; the result reaches the handler thread only through this
    		// field.
    		queryResult = HttpUtils.getBindedSTBID(MOBILEUER);
    		handler.sendEmptyMessage(SEND_STBID_LIST);
    	}
    }
    
	private class GetMineBindedStbThread extends Thread {
    	@Override
    	public void run() {
    		mineQueryResult = HttpUtils.getBindedSTBID(MOBILEUER);
    		handler.sendEmptyMessage(MINE_STBID_LIST);
    	}
    }
    
	/**
	 * Accepts two code forms. A 12-character code is encrypted with DATA appended; any other code
	 * is decoded and must contain DATA. Any failure becomes Result 101 with the invalid-code text.
	 */
	private class BindStbThread extends Thread {
		private final String stbId;

			BindStbThread(String stbId) {
				this.stbId = stbId;
			}
        @Override
        public void run() {
        	BindResult bindResult;
        	if(stbId.length() == 12) {
        		try {
        			String caId = Des3.desAndCBase64(stbId+DATA);
        			bindResult = HttpUtils.bindSTB(caId,stbId,MOBILEUER);
                } catch (Exception e) {
                	bindResult = new BindResult();
                	bindResult.setResult(CODE_101);
                	bindResult.setResultDecp(FEI_FA_ERWEIMA);
                	bindResult.setStbName(stbId);
                	e.printStackTrace();
                }
        	}else{
        		try {
        			String macl = Des3.desDecode(stbId);
        			Log.i(TAG, "macL::"+macl);
        			if(macl.contains(DATA)) {
        				// Sends the encoded code together with the MAC taken from its first 12
        				// decoded characters.
        				bindResult = HttpUtils.bindSTB(stbId,delData(macl),MOBILEUER);
        			}else{
        				bindResult = new BindResult();
        				bindResult.setResult(CODE_101);
        				bindResult.setResultDecp(FEI_FA_ERWEIMA);
        				bindResult.setStbName(stbId);
        			}
        		} catch (Exception e) {
        			bindResult = new BindResult();
        			bindResult.setResult(CODE_101);
        			bindResult.setResultDecp(FEI_FA_ERWEIMA);
        			bindResult.setStbName(stbId);
        			e.printStackTrace();
        		}
        	}
        	// The BindResult travels as msg.obj to sendBindMessage.
        	handler.obtainMessage(MAC_BIND, bindResult).sendToTarget();
        }
    }

    /**
     * Works the same way as BindStbThread, but calls unBindSTB and posts MAC_UNBIND.
     */
    private class UnBindStbThread extends Thread {
    	private final String stbId;
    	
    	UnBindStbThread(String stbId){
    		this.stbId = stbId;
    	}
        @Override
        public void run() {
        	BindResult unBindResult;
        	if(stbId.length() == 12) {
        		try {
        			String caId = Des3.desAndCBase64(stbId+DATA);
        			unBindResult = HttpUtils.unBindSTB(caId,stbId,MOBILEUER);
                } catch (Exception e) {
                	unBindResult = new BindResult();
                	unBindResult.setResult(CODE_101);
                	unBindResult.setResultDecp(FEI_FA_ERWEIMA);
                	unBindResult.setStbName(stbId);
                	e.printStackTrace();
                }
        	}else{
        		try {
        			String macl = Des3.desDecode(stbId);
        			Log.i(TAG, "macL::"+macl);
        			if(macl.contains(DATA)) {
        				unBindResult = HttpUtils.unBindSTB(stbId,delData(macl),MOBILEUER);
        			}else{
        				unBindResult = new BindResult();
        				unBindResult.setResult(CODE_101);
        				unBindResult.setResultDecp(FEI_FA_ERWEIMA);
        				unBindResult.setStbName(stbId);
        			}
        		} catch (Exception e) {
        			unBindResult = new BindResult();
        			unBindResult.setResult(CODE_101);
        			unBindResult.setResultDecp(FEI_FA_ERWEIMA);
        			unBindResult.setStbName(stbId);
        			e.printStackTrace();
        		}
        	}
        	
        	handler.obtainMessage(MAC_UNBIND, unBindResult).sendToTarget();
        }
    }
}
