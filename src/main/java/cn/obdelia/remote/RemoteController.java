/*
 * Abstract base for set-top-box remote controllers. The static key getters choose a key string
 * from the stored area type, so the same call yields different codes per area. The nested
 * interfaces are the callbacks that controllers fire, and the listener fields hold them. The
 * static fields are shared by every controller and are read directly by the timeout tasks.
 * getController and selectController are the entry points for obtaining a concrete controller.
 */
package cn.obdelia.remote;

import android.content.Context;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.BindTvResponse;
import cn.obdelia.common.net.BindedTvResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class RemoteController {
	//=====key codes=====//
	public static String getVolumeUpKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "vup" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0X01BF" : "VOLUMNUP";
	}
	public static String getVolumeDownKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "vdown" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0X01C0" : "VOLUMNDOWN";
	}
	public static String getOkKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "ok" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0x0D" : "OK";
	}
	public static String getUpKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "up" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0x26" : "UP";
	}
	public static String getDownKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "down" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0x28" : "DOWN";
	}
	public static String getLeftKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "left" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0x25" : "LEFT";
	}
	public static String getRightKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "right" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0x27" : "RIGHT";
	}
	public static String getHomeKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "epg" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0X01D4" : "HOME";
	}
	public static String getBackKey() {
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "quit" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "0x0280" : "BACK";
	}
	/**
	 * The pause, resume, forward, backward and seek keys do not depend on the area type.
	 */
	public static String getPauseKey() {
		return  "PAUSE";
	}
	public static String getResumeKey() {
		return "RESUME";
	}
	public static String getForwardKey() {
		return "FORWARD";
	}
	public static String getBackwardKey() {
		return  "BACKWARD";
	}
	public static String getSeekKey() {
		return "SEEK";
	}
	
	//=====call back interface=====//
	public interface BindTvListener {
		void onBindResult(cn.obdelia.common.net.BindTvResponse stbResponse);
		void onBindResult(BaseResponse errorResponse);
	}
	public interface SwitchListener {
		void onSwitchResult(boolean success);
	}
	public interface BindListener {
		void onResult(BindTvResponse response);
		void onResult(BaseResponse errorResponse);
	}
	public interface ChannelListener {
		void onChannelResult(boolean success, String channelNum);
	}
	public interface QueryListener {
		/**
		 * Called with success false and a null channel on timeout; StbRemoteController also passes
		 * a null channel on success when no usable channel was reported.
		 */
		void onQueryResult(boolean success, String channelNum);
	}
	public interface BindedTvListener {
		void onListReceived(List<BindedTvResponse> response);
		void onFailed(String errorResponse);
	}
	/**
	 * call back for listen the Stb
	 */
	public interface StbListListener {
		void onStbListLoaded(List<cn.obdelia.common.net.BindedTvResponse> list);
		void onStbListFailed(String errorMessage);
	}
	
	/** call back for listen the Stb list load success*/
	public static interface StbListLoadedListener {
		void onLoaded();
	}
	/** call back for connection*/
	public static interface ConnectionListener {
		void onSuccess();
		void onFailure(String message);
	}
	public static interface ReadyListener {
		void onReady();
	}
	
	public static interface MessageListener {
		void onMessage(String message);
	}
	
	public abstract void init(Context context);
	public abstract void setBindTvListener(BindTvListener listener);
	public abstract void setStbListListener(StbListListener listener);
	public abstract void setQueryListener(QueryListener listener);
	public abstract void setSwitchListener(SwitchListener listener);
	/**
	 * Concrete here rather than abstract; StbRemoteController fires this listener after each
	 * "stblist" reply, whether it succeeded or failed.
	 */
	public void setStbListLoadedListener(StbListLoadedListener listener) {
		stbListLoadedListener = listener;
	}
	public abstract void setConnectionListener(ConnectionListener listener);
	public void setMessageListener(MessageListener listener) {
		messageListener = listener;
	}
	//=====public methods=====//
	public abstract boolean isConnected();
	public abstract void reset();
	
	public abstract String getStbId();
	public abstract boolean isReady();
	public abstract void selectStb(String stbId);
	public abstract void requestStbSwitch();//请求切换机顶盒
	
	public abstract void connect(String userName, String password);
	
	public abstract void bindStb(String stbId, String stbName, String userAccount);
	public abstract void onStbBound(String stbId, String stbXmppAccount, String stbNagName, String stbAccount);
	public abstract void requestBindedStb(); //查询绑定
	public abstract void addChannelListener(ChannelListener listener);
	public abstract void removeChannelListener(ChannelListener listener);
	public abstract void queryStatus(String stbId);
	public abstract void sendKey(String key, String stbAccount);//向机顶盒上发送按键所触发的动作
	public abstract void switchToChannel(String channel);

	public abstract void unbindTv(String deviceId,  String stbId, String stbAccount);
	public abstract void bindTv(String deviceId,  String stbId, String stbAccount, String deviceModel);
	public abstract void switchChannel(String channelNumber);
	
	public abstract void notifyChannelChange(String channelNumber, String title);
	public abstract void open();
	
	public abstract void close();
	
	//=====stub methods=====//
	public void onStbEvent(String name) {}
	public void onStbEvent(String name, String data) {}
	
	/** the call back*/
	public ConnectionListener connectionListener;
	public BindTvListener bindTvListener;
	public BindListener bindListener;
	/**
	 * Static, so whichever controller set it last wins for all of them; the timeout tasks read it
	 * through the class.
	 */
	public static QueryListener queryListener;
	public static SwitchListener switchListener;
	public StbListListener stbListListener;
	/**
	 * Shared static list, added to and removed from by StbRemoteController and iterated by its
	 * onMessage and by SwitchTimeoutTask.
	 */
	public static List<ChannelListener> channelListeners = new ArrayList<ChannelListener>();
	/**
	 * Package-private, so subclasses in this package fire it directly.
	 */
	StbListLoadedListener stbListLoadedListener;
	public BindedTvListener bindedTvListener;
	public ReadyListener readyListener;
	public static MessageListener messageListener;
	
	/**getController**/
	public static RemoteController getController() {
		// Always returns the RemoteClient2 singleton regardless of area; use selectController for
		// the area-dependent choice.
		return RemoteClient2.getInstance();
	}
	
	public static RemoteController selectController() {
		// Area "shanghai" gives StbRemoteController, "jiangsu" gives RemoteClient, and any other
		// value, including null, gives RemoteClient2.
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? StbRemoteController.getInstance() :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? RemoteClient.getInstance() : RemoteClient2.getInstance();
	}
	
	public static String getChannelAction() {
		
		// All three branches return the same action name, so the result does not vary with the
		// area.
		return "shanghai".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "remoteControlWithChannelNumber" :
			"jiangsu".equals(AppPreferences.getInstance(App.getContext()).getAreaType()) ? "remoteControlWithChannelNumber" : "remoteControlWithChannelNumber";
	}
}
