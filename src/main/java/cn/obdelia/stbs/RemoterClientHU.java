/*
 * Drives a set-top box remote over the InteControlHelper channel. Each outgoing query, key,
 * channel switch or bind is sent as an action keyed by the trimmed XMPP account, and every reply
 * comes back through onMessage. Sending methods clear a done flag, may set a pending flag and
 * restart a 6500 ms timer. onMessage sets the done flags and, on a successful query reply, reports
 * the channel to the query listener and to any pending channel or command listeners.
 */
package cn.obdelia.stbs;

import android.content.Context;
import android.os.Handler;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.api.ApiClient;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.datamodel.SwitchStbRequest;
import cn.obdelia.datamodel.hu.STBList;
import cn.obdelia.datamodel.hu.STBModel;
import cn.obdelia.util.ChannelManager;

import com.alibaba.fastjson.JSON;
import com.norrenex.intelcontrol_sdk.util.InteControlHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

import net.wellenia.m2tv.M2TVSDK;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class RemoterClientHU extends BaseRemoter implements InteControlHelper.RequestListener{
	//tools
	private static M2TVSDK sdk=null;
	private static RemoterClientHU instance=null;
	public InteControlHelper helper;
	private Context context;
	private AppConfig userInfo;
	private String tvId;

	//records
	private ArrayList<String> stbIds = new ArrayList<String>();;
	boolean shownFlag = false;
	boolean pendingFlag=false;
	boolean enabled = true;
	boolean querySuccess = true;
	boolean queryDone = false;
	boolean actionDone = false;
	/**
	 * A channel switch sets this flag and the next successful query reply clears it, so channel
	 * listeners hear of each switch at most once. commandPending works the same way for remote
	 * keys and the command listener.
	 */
	private boolean switchPending = false;
	private boolean commandPending = false;
	/**
	 * Reset to zero by each successful query reply.
	 */
	long idleTicks =0 ;
	
	//timer
	private Timer queryTimer = new Timer();
	private Timer actionTimer = new Timer();
	private Handler handler=new Handler();
	
	/**
	 * userInfo must be assigned before init, which reads the user id from it, passing -1 as the
	 * default, to open the helper.
	 */
	public RemoterClientHU() {
		super();
		sdk = M2TVSDK.getInstance();
		userInfo = App.getAppConfig();
		//初始化sdk;
		init(App.getAppContext());	
	}
	
	public static RemoterClientHU getInstance(){
		if (instance == null)
			instance = new RemoterClientHU();
		return instance;
	}
	
	@Override
	public void init(Context context){
		this.context = context;
		String user_id = "" + userInfo.getUserId(-1L);
		helper = new InteControlHelper(context,user_id,"YOUR_APP_KEY"); 
		helper.open();
		helper.setListener(this);
		sdk.initConfig(context);
	}
	
	@Override
	public void setBindListener(BindListener bindListener) {
		this.bindListener = bindListener;
	}

	@Override
	public void setConnectListener(ConnectListener connectListener) {
		
	}

	@Override
	public void removeChannelSwitchListener(ChannelSwitchListener channelSwitchListener) {
		channelListeners.remove(channelSwitchListener);
	}

	@Override
	public void setQueryListener(QueryListener queryListener) {
		this.queryListener=queryListener;
	}

	@Override
	public void setCommandListener(CommandListener commandListener) {
		this.statusListener=commandListener;
	}

	@Override
	public void setEventListener(TvEventListener tvEventListener) {
		this.eventListener=tvEventListener;
	}

	@Override
	public void heartBeatQuery(String userDevId) {
		
	}

	@Override
	public void connectTv(String userDevId, String from) {
		if(helper.isOpened()==false){
			helper.open();
		}
		requestSwitchStb();
	}

	@Override
	public void bindStb(String bindCode, String tvId, String from) {
		this.tvId=tvId;
		helper.bindStb(bindCode);
	}
	
	@Override
	public void updateTv(String oldTvId, String newTvId, String bindCode, String tvName) {
		
	}

	@Override
	public void addChannelSwitchListener(ChannelSwitchListener channelSwitchListener) {
		channelListeners.add(channelSwitchListener);
	}

	@Override
	public void scheduleQuery(String from) {
		if(helper.isClosed()) helper.open();
		queryDone = false;
		String xmpp = userInfo.getXmppAccount();
		// An account longer than 9 characters loses its first 9, so "abcdefghi12345" becomes
		// "12345". A shorter or empty account is sent unchanged. Every send repeats this trimming.
		if(!StringUtil.isNullOrEmpty(xmpp)&&xmpp.length()>9) xmpp=xmpp.substring(9);
		helper.sendAction(xmpp,"query",""); 
		queryTimer.cancel();
		queryTimer=new Timer();
		// The timeout task receives this instance and runs 6500 ms later, unless a later query
		// replaces the timer first.
		queryTimer.schedule(new QueryTimerTask(this),6500);
	}

	@Override
	public void sendRemoteCode(String cmd, String from) {
		if(helper.isClosed()) helper.open();
		actionDone = false;
		commandPending=true;
		String xmpp = userInfo.getXmppAccount();
		if(!StringUtil.isNullOrEmpty(xmpp)&&xmpp.length()>9) xmpp=xmpp.substring(9);
		// cmd is the name of a COMMAND constant; its value is the operate type sent to the box
		Class c = COMMAND.class;
		String operateType = null;
		try {
			// Reflection reads the static constant's value, so cmd "OPERATETYPE_BACK" gives
			// "quit". An unknown name only prints the stack trace and leaves operateType null.
			Field field = c.getDeclaredField(cmd);
			operateType = (String) field.get(c);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		helper.sendAction(xmpp,"action",operateType); 
		// Up and down keys are followed by a query. onMessage turns its reply into a channel
		// report and the command result.
		if("OPERATETYPE_UP".equals(cmd) || "OPERATETYPE_DOWN".equals(cmd)) helper.sendAction(xmpp, "query", ""); 
		actionTimer.cancel();
		actionTimer = new Timer();
		actionTimer.schedule(new ActionTimeoutTask(this), 6500);
	}

	@Override
	public void deleteTv(String userDevId, String tvId, String from) {
		sdk.deleteTv(userDevId,tvId,from);
	}

	@Override
	public void deleteTvAndRecord(String userDevId, String from, String tvId,String spmcode) {
		
	}

	@Override
	public void sendChannelCommand(final String channel) {
		if(helper.isClosed()) helper.open();
		actionDone=false;
		switchPending=true;
		String xmpp = userInfo.getXmppAccount();
		if(!StringUtil.isNullOrEmpty(xmpp)&&xmpp.length()>9) xmpp=xmpp.substring(9);
		// ChannelManager maps the channel key to the box's channel number before sending.
		String actionvalue = ChannelManager.getInstance().getChannel(channel).getChannelNum();
		helper.sendAction(xmpp,"switch",actionvalue); 
		actionTimer.cancel();
		actionTimer = new Timer();
		actionTimer.schedule(new SwitchTimeoutTask(this), 6500);
	}
	
	
	@Override
	public void sendVodCommand(String place, String url) {
		
	}

	/**
	 * True until a query reply reports failure, and true again after any successful reply.
	 */
	@Override
	public boolean isOnline() {
		return querySuccess;
	}

	@Override
	public void connect() {
		if(!helper.isOpened()) helper.open();
	}

	@Override
	public void disconnectTv() {
		if(helper.isOpened()) helper.close();
	}

	@Override
	public void sendChannelNumber(String cmd) {
		sendChannelCommand(cmd);
	}

	@Override
	public void disconnectXmpp() {
		
	}
	
	@Override
	public String checkXmppConnected() {
		return null;
	}

	@Override
	public void refreshTvList() {
		helper.getBindedStb(); 
	}

	@Override
	public boolean isStbInfoLoaded() {
		return enabled;
	}

	@Override
	public QueryListener getQueryListener() {
		return queryListener;
	}
	
	/**
	 * Posts the stored box user id and XMPP account to personal/switch_stb with no callback, so
	 * the result is not observed here.
	 */
	@Override
	public void requestSwitchStb(){
		SwitchStbRequest request = new SwitchStbRequest();
		request.setStb_user_id(userInfo.getStbUserId());
		request.setStb_xmpp_account(userInfo.getXmppAccount());
		ApiClient.post("personal/switch_stb", request, null);
	}
	
	public ArrayList<String> getStbIds(){
		return stbIds;
	}
	
	
	@Override
	public void onOpen() {
		
	}

	@Override
	public void onMessage(String content) {
		STBModel model = null;
		String command = null;
		try{
			// A parse failure leaves model null. The done flags below are still set, so any reply,
			// even an unreadable one, counts as done.
			model=JSON.parseObject(content, STBModel.class);
			LogUtil.d("RemoterHU_onMessage", model.toString());
		}catch (Exception e) {
			LogUtil.e("STBModel", e.toString());
		}
		queryDone=true;
		actionDone=true;
		if(model!=null&&model.isSuccess()){
			querySuccess = true;
			
			// A successful reply whose content is "Switch" triggers a follow-up query, and the
			// channel arrives in that query's reply.
			if("Switch".equals(model.getContent())) {
				String xmpp = userInfo.getXmppAccount();
				if(!StringUtil.isNullOrEmpty(xmpp)&&xmpp.length()>9) xmpp=xmpp.substring(9);
				helper.sendAction(xmpp,"query","");
			}
			if("query".equals(model.getType())){
				idleTicks=0l;
				command = model.getChannelNum();
				// An empty or "-1" channel number, or "webview" content, is reported as null
				// instead of a channel.
				if("".equals(command) || "-1".equals(command) || "webview".equals(model.getContent())) command=null;
				if(queryListener != null) queryListener.onQueryResult(true, command);
				if(switchPending && channelListeners!=null){
					switchPending = false;
					for(ChannelSwitchListener listener: channelListeners){
						listener.onChannelSwitched(true,command);
					}
				}
				if(commandPending && statusListener != null){
					commandPending=false;
					statusListener.onCommandResult(true);
				}
			}
			if("bind".equals(model.getType())){
				// A successful bind registers the box with the SDK under "shanghai_" plus its id,
				// with the tvId saved by bindStb.
				sdk.matchTv(""+userInfo.getUserId(-1L), "shanghai_"+model.getStbid(), tvId, "PH_ANDROID");
			}
			if("stblist".equals(model.getType())){
				// The content field carries the list as nested JSON. The ids are rebuilt from
				// scratch, so boxes no longer listed drop out.
				ArrayList<STBList> listData = JSON.parseObject(model.getContent(),  new StbListTypeToken(this)); 
				stbIds.clear();
				for(int i=0;i<listData.size();i++){
					stbIds.add("shanghai_"+listData.get(i).getStbid());
				}
				if(stbListListener != null) stbListListener.onStbListChanged();
			}
		}else if(model!=null){
			if("query".equals(model.getType())){
				querySuccess=false;
			}else if("bind".equals(model.getType())){
				BaseResponse response = new BaseResponse();
				switch (model.getResult()){
				// Result 10 takes the same path as a successful bind. Any other code builds
				// response code "111" with the box's content as the message and passes it to
				// RemoterClientNormal's bind listener.
				case 10:
					sdk.matchTv(""+userInfo.getUserId(-1L), "shanghai_"+model.getStbid(), tvId, "PH_ANDROID");
					break;
				default:
					response.setCode("111");
					response.setMessage(model.getContent());
					if(RemoterClientNormal.getInstance().bindListener!=null){
						RemoterClientNormal.getInstance().bindListener.onBindResult(response);
					}
					break;
				}
			}else if("stblist".equals(model.getType())){
				if(stbListListener != null) stbListListener.onStbListChanged();
				stbIds.clear();
				if(stbListListener != null) stbListListener.onStbListChanged();
			}
		}
	}

	@Override
	public void onError(String arg0) {
		
	}

	@Override
	public void onClose() {
		
	}

	/**
	 * Callers pass these field names to sendRemoteCode, and the values are the operate types the
	 * box receives.
	 */
	public static class COMMAND{
		public static final String OPERATETYPE_CHANNEL="CHANNEL";
		public static final String OPERATETYPE_UP="up";
		public static final String OPERATETYPE_DOWN="down";
		public static final String OPERATETYPE_LEFT="left";
		public static final String OPERATETYPE_RIGHT="right";
		public static final String OPERATETYPE_OK="ok";
		public static final String OPERATETYPE_BACK="quit";
		public static final String OPERATETYPE_HOME="epg";
		public static final String VOICE_UP="vup";
		public static final String VOICE_DOWN="vdown";
		public static final String ACTIONNAME_CHANNEL="remoteControlWithChannelNumber";
	}

	
}
