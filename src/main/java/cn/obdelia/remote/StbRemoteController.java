/*
 * Controls a set-top box through InteControlHelper. queryStatus, sendKey and switchChannel first
 * clear a responded flag. Each then sends an action over the helper and starts a 6.5-second
 * timeout task. Replies arrive at onMessage, which parses them into StbModel. It marks both
 * responded flags so that pending timeout tasks do nothing, then dispatches by reply type to the
 * query, switch, channel, bind and box-list listeners. Binding starts at bindStb; the "bind" reply
 * then registers the box with M2TVSDK.matchTv.
 */
package cn.obdelia.remote;

import android.content.Context;
import android.os.Handler;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.datamodel.SwitchStbRequest;
import cn.obdelia.net.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.norrenex.intelcontrol_sdk.util.InteControlHelper;

import java.util.ArrayList;
import java.util.Timer;

import net.wellenia.m2tv.M2TVSDK;

import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * StbRemoteController
 * 机顶盒的遥控交互器
 */
public class StbRemoteController extends RemoteController implements InteControlHelper.RequestListener {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static StbRemoteController instance = null;
	private Context context;
	public InteControlHelper helper;
	private AppPreferences session;
	private String tvName;
	private static M2TVSDK tvSdk = null;
	boolean closing = false;
	boolean starting = false;
	boolean online = true;
	/**
	 * Starts true. A timeout or a failed query reply clears it, and any successful reply sets it
	 * again.
	 */
	boolean connected = true;
	/**
	 * Both responded flags are cleared before a send and set by onMessage; the timeout tasks read
	 * them when they fire.
	 */
	boolean queryResponded = false;
	boolean actionResponded = false;
	/**
	 * Each pending flag is consumed once by the next successful query reply, which then notifies
	 * the channel or switch listeners.
	 */
	private boolean switchPending = false;
	private boolean actionPending = false;
	private Timer queryTimer = new Timer();
	private Timer actionTimer = new Timer();

	private ArrayList<String> stbNames = new ArrayList<String>();

	long lastResponseTime = 0;
	private Handler handler = new Handler();
	
	/**
	 * One element of the JSON array carried in the Content of a "stblist" reply.
	 */
	public static class StbEntry {
		
		@JSONField(name = "Stbid")
		private String stbId;
		
		public String getStbId() {
			return stbId;
		}
		
		@Override
		public String toString() {
			return "StbList [stbid=" + stbId + "]";
		}
		
	}
	
	/**
	 * Envelope of every reply: Type selects the branch in onMessage, and Result decides success.
	 */
	public static class StbModel {
		
		@JSONField(name = "Stbid")
		private String stbId;
		
		@JSONField(name = "Type")
		private String type;
		
		@JSONField(name = "Result")
		private int result;
		
		@JSONField(name = "Content")
		private String content;
		
		@JSONField(name = "ChannelNum")
		private String channelNum;
		
		/**
		 * Only a Result of 1 counts as success; a bind reply with Result 10 is still failure here
		 * but is handled as bound in onMessage.
		 */
		public boolean isSuccess() {
			return (1 == result) ? true : false;
		}
		
		public String getStbId() {
			return stbId;
		}
		
		public String getType() {
			return type;
		}
		
		public int getResult() {
			return result;
		}
		
		public String getContent() {
			return content;
		}
		
		public String getChannelNum() {
			return channelNum;
		}
		
		@Override
		public String toString() {
			return "stbModel [stbid=" + stbId + ", type=" + type + ", result=" + result + ", content=" + content + ", channelNum=" + channelNum + "]";
		}
		
	}
	
	public StbRemoteController() {
		// tvSdk and session must be set before init, because init reads the uid from session and
		// configures tvSdk.
		tvSdk = M2TVSDK.getInstance();
		session = App.getPreferences();
		init(App.getContext());
	}
	
	public static StbRemoteController getInstance() {
		if(instance == null) {
			instance= new StbRemoteController();
		}
		return instance;
	}
	
	public ArrayList<String> getStbNames() {
		return stbNames;
	}

	@Override
	public void init(Context context) {
		this.context = context;
		helper = new InteControlHelper(context, session.getUid(-1L) + "", "YOUR_APP_KEY");
		helper.open();
		// Registers this object so helper replies reach onMessage, onError, onOpen and onClose.
		helper.setListener(this);

		tvSdk.initConfig(context);
	}

	@Override
	public void setBindTvListener(BindTvListener listener) {
		bindTvListener = listener;
	}

	@Override
	public void setStbListListener(StbListListener listener) {
	}

	@Override
	public void removeChannelListener(ChannelListener listener) {
		channelListeners.remove(listener);
	}

	@Override
	public void setQueryListener(QueryListener listener) {
		queryListener = listener;
	}

	@Override
	public void setSwitchListener(SwitchListener listener) {
		switchListener = listener;
	}

	@Override
	public void setConnectionListener(ConnectionListener listener) {
		connectionListener = listener;
	}

	@Override
	public void selectStb(String stbId) {
	}

	@Override
	public void connect(String userName, String password) {
		// Both credentials are ignored: this only reopens the helper and posts the switch request
		// to the server.
		if (!helper.isOpened()) {
			helper.open();
		}
		requestStbSwitch();
	}

	@Override
	public void bindStb(String stbId, String stbName, String userAccount) {
		// Kept so that the later "bind" reply can pass the name to matchTv.
		tvName = stbName;
		helper.bindStb(stbId);
	}

	@Override
	public void onStbBound(String stbId, String stbXmppAccount,
			String stbNagName, String stbAccount) {
	}

	@Override
	public void addChannelListener(ChannelListener listener) {
		channelListeners.add(listener);
	}

	@Override
	public void queryStatus(String stbId) {
		if (helper.isClosed())
			helper.open();

		// Cleared before sending, so that any reply arriving after the send suppresses the query
		// timeout.
		queryResponded = false;

		String account = session.getConnectInfoStbAccount();
		
		// The first 9 characters of the stored account are dropped; for example, "abcdefghi123"
		// becomes "123". An account of 9 characters or fewer is sent unchanged.
		if (!StringUtil.isNullOrEmpty(account) && account.length() > 9) {
			account = account.substring(9);
		}
		
		helper.sendAction(account, "query", "");

		// A cancelled Timer cannot schedule again, so a fresh one is made; cancelling also drops
		// the timeout left by the previous query.
		queryTimer.cancel();
		queryTimer = new Timer();
		queryTimer.schedule(new QueryTimeoutTask(this), 6500);
	}

	@Override
	public void sendKey(String key, String stbAccount) {
		if (helper.isClosed()){
			helper.open();
		}
			
		actionResponded = false;
		// Lets the next successful query reply report switch success, even though this method
		// sends an "action".
		actionPending = true;
		String account = session.getConnectInfoStbAccount();
		
		if (!StringUtil.isNullOrEmpty(account) && account.length() > 9) {
			account = account.substring(9);
		}
		
		helper.sendAction(account, "action", key);
		
		//if up or down , query the channel
		if ("up".equals(key) || "down".equals(key)) {
			helper.sendAction(account, "query", "");
		}
		
		// Shares actionTimer with switchChannel, so a key press cancels a pending switch timeout
		// and the reverse.
		actionTimer.cancel();
		actionTimer = new Timer();
		actionTimer.schedule(new ActionTimeoutTask(this), 6500);
	}

	@Override
	public void unbindTv(String deviceId, String stbId, String stbAccount) {
		tvSdk.deleteTv(deviceId, stbId, stbAccount);
	}

	@Override
	public void bindTv(String deviceId, String stbId, String stbAccount, String deviceModel) {
		
	}

	@Override
	public void switchChannel(String channelNumber) {
		if (helper.isClosed()) {
			helper.open();
		}
		actionResponded = false;
		// The query sent next is what delivers the new channel: its reply notifies the channel
		// listeners while this flag is set.
		switchPending = true;
		String stbAccount = session.getConnectInfoStbAccount();
		
		if (!StringUtil.isNullOrEmpty(stbAccount) && stbAccount.length() > 9) {
			stbAccount = stbAccount.substring(9);
		}
		
		helper.sendAction(stbAccount, "switch", channelNumber);
		//query channel after every switch
		helper.sendAction(stbAccount, "query", "");
		actionTimer.cancel();
		actionTimer = new Timer();
		actionTimer.schedule(new SwitchTimeoutTask(this), 6500);
	}

	@Override
	public void notifyChannelChange(String channelNumber, String title) {
	}

	@Override
	public void switchToChannel(String channelNumber) {
		switchChannel(channelNumber);
	}

	@Override
	public void onError(String error) {
	}

	@Override
	public void onMessage(String message) {
		StbModel stbModel = null;
		try {
			stbModel = JSON.parseObject(message, StbModel.class);
			LogUtil.d("RemoterHU_onMessage", stbModel.toString());
		} catch (Exception e) {
			LogUtil.e("stbModel", e.toString());
		}
		
		// Set before the null check, so even an unparsable message counts as a reply and silences
		// both timeouts.
		queryResponded = true;
		actionResponded = true;

		// unparsable message
		if (stbModel == null) {
			return;
		}

		if (stbModel != null && stbModel.isSuccess()) {
			connected = true;
			if ("query".equals(stbModel.getType())) {
				lastResponseTime = 0;
				
				String channelNumber = stbModel.getChannelNum();
				// An empty channel, "-1" or "webview" content all map to null; for example,
				// ChannelNum "-1" reaches listeners as null.
				if ("".equals(channelNumber) || "-1".equals(channelNumber) || "webview".equals(stbModel.getContent())) {
					channelNumber = null;
				}

				if (queryListener != null) {
					queryListener.onQueryResult(true, channelNumber);
				}
				
				// The flag is cleared before notifying, so one switch produces at most one round
				// of channel callbacks.
				if (switchPending && channelListeners != null) {
					switchPending = false;
					for (ChannelListener listener : channelListeners) {
						listener.onChannelResult(true, channelNumber);
					}
				}
				
				if (actionPending && switchListener != null) {
					actionPending = false;
					switchListener.onSwitchResult(true);
				}
			}
			
			if ("bind".equals(stbModel.getType())) {
				// The box is registered under "shanghai_" plus its id, using the name saved by
				// bindStb.
				tvSdk.matchTv(session.getUid(-1) + "", "shanghai_" + stbModel.getStbId(), this.tvName, "PH_ANDROID");
			}

			if ("stblist".equals(stbModel.getType())) {
				// The name list is rebuilt from the Content array; for example, an id "88" becomes
				// "shanghai_88".
				ArrayList<StbEntry> tempList = JSON.parseObject(stbModel.getContent(), new StbListTypeReference(this));
				
				stbNames.clear();
				for (int i = 0; i < tempList.size(); i++) {
					stbNames.add("shanghai_" + tempList.get(i).getStbId());
				}
				
				if (stbListLoadedListener != null) {
					stbListLoadedListener.onLoaded();
				}
			}
		}else if("query".equals(stbModel.getType())){
			// A failed query reply marks the box disconnected at once, without waiting for the
			// timeout.
			connected = false;
		}else if("bind".equals(stbModel.getType())){

			BaseResponse errorResponse = new BaseResponse();
			switch (stbModel.getResult()) {
				// Result 10 is handled the same way as a successful bind; any other result is
				// reported as error code "111" with the reply content.
				case 10:
					tvSdk.matchTv(this.session.getUid(-1) + "", "shanghai_" + stbModel.getStbId(), this.tvName, "PH_ANDROID");
	
					break;
				default:
					errorResponse.setCode("111");
					errorResponse.setMessage(stbModel.getContent());
					// The error goes to the RemoteClient2 singleton's listener, not to the one
					// stored on this controller.
					RemoteClient2.getInstance().bindTvListener.onBindResult(errorResponse);
					break;
			}
		}else if("stblist".equals(stbModel.getType())) {
			// A failed box-list reply empties the names but still notifies, so waiters see an
			// empty list.
			stbNames.clear();
			
			if (stbListLoadedListener != null) {
				stbListLoadedListener.onLoaded();
			}
		}
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void close() {
		if (helper.isOpened())
			helper.close();
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void open() {
		if (!helper.isOpened())
			helper.open();
	}

	@Override
	public void reset() {
	}

	@Override
	public String getStbId() {
		return null;
	}

	@Override
	public void requestBindedStb() {
		helper.getBindedStb();
	}

	@Override
	public boolean isReady() {
		return online;
	}

	@Override
	public void requestStbSwitch() {
		SwitchStbRequest request = new SwitchStbRequest();
		request.setStb_user_id(session.getConnectInfoStbUserId());
		request.setStb_xmpp_account(session.getConnectInfoStbAccount());
		// Sends the full stored account, without the prefix removed, and passes null so no
		// response is handled.
		ApiRequests.send("personal/switch_stb", request, null);
	}

	@Override
	public void onClose() {
	}

}
