/*
 * Singleton remote control that drives a set-top box through M2TVSDK. open() fetches the bound box
 * list; HttpResultListener picks a box and stores its credentials; connect() logs into XMPP;
 * onStartResult then connects to the box, and a REQ_CONNECT_TV success marks it ready and replays
 * a channel switch that was queued while disconnected. Each command stamps a message id from the
 * current millisecond time, clears a reply flag and arms a 6.5 s timeout task. receiveMessage sets
 * the reply flags when the bound box answers, and the timeout tasks report failure to the static
 * listeners inherited from RemoteController when it stays silent.
 */
package cn.obdelia.remote;

import android.content.Context;
import android.widget.Toast;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.BindTvResponse;
import cn.obdelia.common.net.BindedSTBDeviceResponse;
import cn.obdelia.common.net.BindedTvResponse;
import cn.obdelia.datamodel.SwitchStbRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.DesDecrypter;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.wellenia.app.session.SessionManager;
import net.wellenia.m2tv.M2TVSDK;

import org.json.JSONException;
import org.json.JSONObject;

import totem.util.Device;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * Passes itself to the SDK both as the XMPP listener (in the constructor) and as the login
 * listener in connectXmpp.
 */
public class RemoteClient2 extends RemoteController implements M2TVSDK.M2TVSDKListener, M2TVSDK.M2TVXmppListener {

    /**
     * Assigned only in the private constructor; the timeout tasks read it statically, so
     * getInstance must have run before any of them.
     */
    public static M2TVSDK sdk = null;
    /**
     * Created lazily on the first getInstance call.
     */
    private static RemoteController instance = null;
    /**
     * Channel id of the latest switchChannel call; it is reported back to channel listeners on
     * success and replayed by REQ_CONNECT_TV when queued.
     */
    private String lastCommand;

    /**
     * Flags for a command waiting on a box connection; each is cleared in a finally block once
     * REQ_CONNECT_TV replays it.
     */
    private boolean pendingRemoteCommand, pendingSingleCommand;
    private String pendingKey, pendingParam;
    /**
     * Matched against the header "mid" of replies whose body key is "1" (channel switches) or "0"
     * (VOD commands).
     */
    private String lastCtrlMessageId;
    private String lastVodMessageId;

    AppPreferences userConfig;

    /**
     * Receives the SDK's HTTP request results, dispatched on the request code passed as what.
     */
    public class HttpResultListener implements M2TVSDK.M2TVHTTPListener {

        final RemoteClient2 client = RemoteClient2.this;

        @Override
        public void handleRequestFinished(int what, Object obj) {
            LogUtil.i("RemoteClient   监听成功" + what + " " + obj.toString());
            switch (what) {
                // 获得机顶盒列表
                case M2TVSDK.REQ_MATCH_LIST: {
                    LogUtil.i("RemoteClient   机顶盒列表获取成功");
                    LogUtil.d("isStbInfoLoaded:" + ready);
                    final BindedSTBDeviceResponse response = JSON.parseObject(obj.toString(), BindedSTBDeviceResponse.class);
                    if (response.getStbUser() != null) {
                        stbList = response.getStbUser();
                        // Shanghai boxes need StbRemoteController's own list first, so handling
                        // waits for its load callback; that callback reads the stbList field when
                        // it runs.
                        if (response.isIncludeShanghai()) {
                            final StbRemoteController stbRemote = StbRemoteController.getInstance();
                            shanghaiLoaded = true;
                            stbRemote.setStbListLoadedListener(new StbListLoadedListener() {
                                @Override
                                public void onLoaded() {
                                    handleStbList(response, stbList);
                                }
                            });
                            stbRemote.requestBindedStb();
                        } else {
                            handleStbList(response, stbList);
                        }
                        // Reports the current box to the server once; the stored flag 1 stops
                        // later list loads from reporting it again.
                        if (userConfig.getUploadStbInfo() != 1) {
                            requestStbSwitch();
                            userConfig.setUploadStbInfo(1);
                        }
                    }
                    break;
                }
                case M2TVSDK.REQ_UPDATE_MATCH:
                    if (connectionListener != null) {
                        connectionListener.onSuccess();
                    } else {
                        LogUtil.i("update over  but listener is null ");
                    }
                    break;
                //绑定机顶盒
                case M2TVSDK.REQ_MATCH_TV: {

                    LogUtil.i("RemoteClient   机顶盒绑定成功");
                    BindTvResponse bindTvResponse = JSON.parseObject(obj.toString(), BindTvResponse.class);

                    // A bind counts as successful only when the response carries a box user id;
                    // anything else gives the bind listener null.
                    if (bindTvResponse != null && bindTvResponse.getStbUserId() != null) {
                        // Drops the box and XMPP connections before the stored credentials are
                        // overwritten, so the connect call below logs in with the new ones.
                        close();
                        reset();
                        userConfig.setAreaType(bindTvResponse.getAreaType());
                        userConfig.setConnectInfoPhUserId(bindTvResponse.getPhUserId());
                        userConfig.setConnectInfoPhXmppAccount(bindTvResponse.getPhAccount());
                        try {
                            // If decryption throws, the setter is skipped and the previously
                            // stored password stays.
                            userConfig.setConnectInfoPhXmppPass(DesDecrypter.decrypt(
                                    bindTvResponse.getPhPassword(), AppConfig.DES_KEY));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userConfig.setConnectInfoStbUserId(bindTvResponse.getStbUserId());
                        userConfig.setConnectInfoStbAccount(bindTvResponse.getStbAccount());
                        userConfig.setConnectInfoTvCode(bindTvResponse.getStbTvCode());
                        userConfig.setConnectInfoClientId(bindTvResponse.getStbSerialNum());
                        // A missing area id is stored as 1; a non-numeric one makes Long.parseLong
                        // throw out of this callback.
                        if (bindTvResponse.getStbAreaId() == null) {
                            userConfig.saveLong("AREA_ID", 1L);
                        } else {
                            userConfig.saveLong("AREA_ID", Long.parseLong(bindTvResponse.getStbAreaId()));
                        }
                        if (bindTvListener != null) {
                            bindTvListener.onBindResult(bindTvResponse);
                        }
                        connect(userConfig.getConnectInfoStbUserId(), userConfig.getConnectInfoStbAccount());
                    } else {
                        if (bindTvListener != null) {
                            bindTvListener.onBindResult((BaseResponse) null);
                        }
                    }
                    break;
                }
                case M2TVSDK.REQ_CONNECT_TV:
                    LogUtil.i("RemoteClient   遥控器连接成功");
                    // Only a connection that open() started changes the ready and connecting
                    // flags.
                    if (connecting) {
                        ready = true;
                        connecting = false;
                    }

                    // For the "shanghai" area type, pending commands are not replayed and neither
                    // the XMPP check nor the ready listener runs.
                    if (!"shanghai".equals(AppPreferences.getInstance(context).getAreaType())) {
                        if (pendingRemoteCommand) {
                            LogUtil.i("RemoteClient   断开连接之后的遥控器发送命令：" + pendingKey + "  " + pendingParam);
                            try {
                                lastMessageId = "" + System.currentTimeMillis();
                                sdk.sendXmppRemoteCode(pendingKey, lastMessageId, pendingParam);
                            } catch (Exception ex) {
                                LogUtil.d(ex.getMessage());
                            } finally {
                                pendingRemoteCommand = false;
                            }
                        } else if (pendingSingleCommand) {
                            LogUtil.i("RemoteClient   断开连接之后的遥控器发送命令：" + lastCommand);
                            try {
                                switchChannel(lastCommand);
                            } catch (Exception ex) {
                                LogUtil.d(ex.getMessage());
                            } finally {
                                pendingSingleCommand = false;
                            }
                        }
                        // One-shot timer: the task cancels its own Timer so its thread ends after
                        // the XMPP check, which runs 400 ms after the connect.
                        final Timer xmppCheckTimer = new Timer();
                        xmppCheckTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                xmppCheckTimer.cancel();
                                sdk.doCheckXmppConnect();
                            }
                        }, 400L);
                        if (readyListener != null) {
                            readyListener.onReady();
                        }
                    }
                    break;
                case M2TVSDK.REQ_DELETE_TV:
                    // The trimmed code recorded by bindTv is also unbound on the Shanghai side,
                    // once a Shanghai list has been loaded.
                    if (shanghaiLoaded && !StringUtil.isNullOrEmpty(pendingDeleteStbCode)) {
                        LogUtil.d("REQ_DELETE_TV", pendingDeleteStbCode);
                        StbRemoteController.getInstance().helper.unBindStb(pendingDeleteStbCode);
                    }
                    if (connectionListener != null) {
                        connectionListener.onSuccess();
                    } else {
                        LogUtil.i("update over  but lisrner is null ");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void handleRequestFailed(int what, String errMsg) {
            LogUtil.i("RemoteClient   失败" + what + " " + errMsg);
            switch (what) {
                case M2TVSDK.REQ_MATCH_LIST:
                    // A failed list fetch ends the connecting state that open() started, so
                    // isReady returns true again.
                    connecting = false;
                    ready = true;
                    if (stbListListener != null) {
                        stbListListener.onStbListFailed(errMsg);
                    }
                    break;
                case M2TVSDK.REQ_UPDATE_MATCH:
                    if (connectionListener != null) {
                        connectionListener.onFailure(errMsg);
                    }
                    break;
                case M2TVSDK.REQ_MATCH_TV:
                    if (bindTvListener != null) {
                        try {
                            // The error text is parsed as a BaseResponse so the listener can see
                            // the server's error; text that can't be parsed gives null.
                            BaseResponse baseResponse = JSON.parseObject(errMsg, BaseResponse.class);
                            bindTvListener.onBindResult(baseResponse);
                        } catch (Exception e) {
                            bindTvListener.onBindResult((BaseResponse) null);
                        }
                    }
                    break;
                case M2TVSDK.REQ_CONNECT_TV:
                    ready = true;
                    connecting = false;
                    break;
                case M2TVSDK.REQ_DELETE_TV:
                    if (connectionListener != null) {
                        connectionListener.onFailure(errMsg);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Chooses which box to connect to. Example: stored id "B" with list [A, B] reconnects to
         * B, but only while open() is connecting; with [A, C] the stored info is cleared and A is
         * saved and connected; with nothing stored A is picked; an empty list clears everything
         * and reports "not binded". In every case the list listener is told afterwards and the raw
         * response is cached in "stbs_temp".
         */
        public void handleStbList(Object obj, List<BindedTvResponse> stbs) {
            if (stbs.size() > 0) {
                String stbUserId = userConfig.getConnectInfoStbUserId();
                if (!StringUtil.isNullOrEmpty(stbUserId)) {
                    boolean success = false;
                    for (int i = 0; i < stbs.size(); i ++) {
                        if (stbUserId.equals(stbs.get(i).getStbUserId())) {
                            success = true;
                            break;
                        }
                    }
                    if (success) {
                        if (connecting) {
                            // XMPP is dropped first so that connect() starts a fresh login.
                            reset();
                            connect(userConfig.getConnectInfoStbUserId(), userConfig.getConnectInfoStbAccount());
                            ChannelManager.getInstance().loadChannelList();
                        }
                    } else {
                        reset();
                        userConfig.clearConnectInfoWithArea();
                        BindedTvResponse selectedTv = stbs.get(0);
                        saveBindedTv(selectedTv);
                        LogUtil.v("重新加载频道");
                        ChannelManager.getInstance().loadChannelList();
                        connect(selectedTv.getStbUserId(), selectedTv.getStbAccount());
                    }
                } else {
                    BindedTvResponse selectedTv = stbs.get(0);
                    saveBindedTv(selectedTv);
                    LogUtil.v("重新加载频道");
                    ChannelManager.getInstance().loadChannelList();
                    connect(selectedTv.getStbUserId(), selectedTv.getStbAccount());
                }
            } else {
                LogUtil.v("机顶盒列表为空。。。");
                reset();
                userConfig.clearConnectInfoWithArea();
                ChannelManager.getInstance().loadChannelList();
                if (queryListener != null) {
                    queryListener.onQueryResult(false, "not binded");
                }
                // The empty-list path never connects, so it has to end the connecting state
                // itself.
                ready = true;
                AppPreferences.getInstance(context).setBindStb(0);
            }
            if (stbListListener != null) {
                stbListListener.onStbListLoaded(stbs);
            }
            FileUtil.writeFile(context.getApplicationContext(), "stbs_temp", obj.toString());
        }
    }

    @Override
    public void selectStb(String serialNo) {
        try {
            if (sdk.isXmppConnected()) {
                LogUtil.v("------------ heartBeatQuery(String toUser)");
                queryStatus(serialNo);
            } else {
                LogUtil.e("------------ heartBeatQuery cancle  for  xmpp   not  connected----------------");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static RemoteController getInstance() {
        if (instance == null) {
            instance = new RemoteClient2();
        }
        return instance;
    }

    /**
     * Replaced on each connect() call, so only the latest login check stays armed.
     */
    Timer xmppLoginTimer = new Timer();

    /**
     * The account fields are passed empty; the login result comes back through onStartResult.
     */
    public void connectXmpp() {
        LogUtil.i("RemoterClientNormal", "RemoteClient   login and   connect");
        sdk.connectAndLoginXMpp(context, "", "", "", this);
    }

    Timer connectTimer = new Timer();
    boolean connectRequested;

    /**
     * Shared by sendKey, notifyChannelChange, switchChannel and QueryProgramTask, so at most one
     * command or query timeout is armed: each new one cancels the last.
     */
    Timer commandTimer = new Timer();
    /**
     * Cleared before each send; set in receiveMessage by any reply from the bound box.
     */
    boolean commandResponded = false;

    /**
     * Kept separate so remote-control commands don't cancel a pending VOD timeout.
     */
    Timer vodTimer = new Timer();
    boolean vodResponded = false;

    boolean queryResponded = false;
    Timer queryTimer = new Timer();


    @Override
    public void connect(String stbId, String stbAccount) {
        LogUtil.i("RemoteClient   遥控器开始连接");
        connectXmpp();
        requestStbSwitch();
        xmppLoginTimer.cancel();
        xmppLoginTimer = new Timer();
        xmppLoginTimer.schedule(new LoginCheckTask(this), 6500L);
    }

    @Override
    public void bindStb(String userId, String userXpmpName, String areaType) {
        LogUtil.i("RemoteClient   机顶盒绑定开始");
        // The phone user id falls back to -1 when getUid has no value.
        sdk.matchTv("" + userConfig.getUid(-1L), userId, userXpmpName, "PH_ANDROID");
    }

    @Override
    public void onStbBound(String stbId, String stbAccount, String tvCode,
            String areaType) {
        sdk.updateTv(stbId, stbAccount, tvCode, areaType);
    }

    @Override
    public void addChannelListener(ChannelListener listener) {
        channelListeners.add(listener);
    }

    @Override
    public void setQueryListener(QueryListener listener) {
        queryListener = listener;
    }

    @Override
    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void setBindTvListener(BindTvListener listener) {
        this.bindTvListener = listener;
    }

    @Override
    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    @Override
    public void setStbListListener(StbListListener listener) {
        this.stbListListener = listener;
    }

    @Override
    public void removeChannelListener(ChannelListener listener) {
        channelListeners.remove(listener);
    }

    @Override
    public void queryStatus(String toUser) {
        queryTimer.cancel();
        commandTimer.cancel();
        queryTimer = new Timer();
        try {
            queryTimer.schedule(new QueryProgramTask(this, toUser), 500L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendKey(String message, String param) {
            LogUtil.i("RemoteClient   遥控器发送命令：" + message + "  param:" + param);
        try {
            lastMessageId = "" + System.currentTimeMillis();
            commandResponded = false;
            sdk.sendXmppRemoteCode(message, lastMessageId, param);
            commandTimer.cancel();
            commandTimer = new Timer();
            commandTimer.schedule(new RemoteCommandTimeoutTask(this), 6500L);
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        }
    }

    /**
     * Overwritten by every command, query and heartbeat; replies are matched against
     * lastCtrlMessageId and lastVodMessageId instead.
     */
    String lastMessageId;

    /**
     * Set on XMPP login success; LoginCheckTask compares it against 13000 ms.
     */
    long lastConnectTime;

    @Override
    public void handleConnResult(int arg0) {
    }

    /**
     * True after any reply from the bound box; the timeout tasks set it false.
     */
    boolean connected;

    @Override
    public void onStartResult(int result, String message) {
        LogUtil.d("--------------->" + result);
        if ((result == M2TVSDK.LOGIN_IN_OK) || (result == M2TVSDK.RE_LOGIN_IN_OK)) {
            LogUtil.i("XMPP登录成功：" + result + " " + message);
            lastConnectTime = System.currentTimeMillis();
            sdk.connectTv(userConfig.getConnectInfoStbUserId(), userConfig.getConnectInfoStbAccount());
        } else {
            LogUtil.i("XMPP登录失败：" + result + " " + message);
            connecting = false;
            ready = true;
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void receiveMessage(String from, String message) {
        LogUtil.v("normal receive msg.....");
        // Undoes escaping in the box's text: "&apos;" becomes a double quote and "amp;" is
        // removed, so "&amp;" becomes "&".
        message = new StringBuffer(message).toString().replaceAll("&apos;", "\"");
        message = new StringBuffer(message).toString().replaceAll("amp;", "");
        LogUtil.v("jid:" + from + "  message:" + message);
        String userName = "";
        // Only senders whose JID contains the stored box account, ignoring case, are handled.
        if ((message == null) || (from== null) || !from.toLowerCase().contains(userConfig.getConnectInfoStbAccount().toLowerCase())) {
            LogUtil.v("得到空消息");
        } else {
            from = from.toLowerCase();
            // Removes the XMPP resource: "box@host/res" becomes "box@host".
            userName = from.lastIndexOf("/") < 0 ? from : from.substring(0, from.lastIndexOf("/"));
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(message);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            // A message that is not valid JSON is ignored
            if (jsonObject == null) {
                return;
            }

            try {
                JSONObject BO = jsonObject.getJSONObject("body");
                {
                    // The reply flags are set only when that bare JID equals the stored account
                    // ignoring case, so replies from other senders don't cancel the timeouts.
                    if (userName != null && userName.equals(AppPreferences.getInstance(context).getConnectInfoStbAccount().toLowerCase())) {
                        connected = true;
                        commandResponded = true;
                        queryResponded = true;
                        vodResponded = true;
                    }

                    // Any resultcode other than "1" is only logged.
                    if ("1".equals(jsonObject.getJSONObject("header").optString("resultcode"))) {
                        if ("remoteCtrl".equals(jsonObject.getJSONObject("header").optString("opcode"))) {
                            if ("QUERY".equals(BO.optString("key"))) {
                                String _name = null;
                                if (messageListener != null) {
                                    messageListener.onMessage(BO.toString());
                                }
                                // For "vod" and "pausetv" the whole body is passed on; otherwise
                                // only a param containing "ServiceID=s" gives a channel, the text
                                // after its last "s" (for example "ServiceID=s123" gives "123");
                                // anything else gives null.
                                if (("vod".equals(BO.opt("type"))) || ("pausetv".equals(BO.opt("type")))) {
                                    _name = BO.toString();
                                } else {
                                    _name = BO.optString("param");
                                    if ((_name != null) && (_name.indexOf("ServiceID=s") > -1)) {
                                        _name = _name.substring(_name.lastIndexOf("s") + 1);
                                    } else {
                                        _name = null;
                                    }
                                }
                                if (queryListener != null) {
                                    queryListener.onQueryResult(true, _name);
                                }
                            } else if (switchListener != null) {
                                switchListener.onSwitchResult(true);
                            }
                        } else if ("1".equals(jsonObject.getJSONObject("body").optString("key"))) {
                            // Success is reported only when the reply's mid equals the id of the
                            // latest switch, so replies to older switches are ignored.
                            if (lastCtrlMessageId != null && lastCtrlMessageId.equals(jsonObject.getJSONObject("header").optString("mid"))) {
                                for (ChannelListener channelListener : channelListeners) {
                                    channelListener.onChannelResult(true, lastCommand);
                                }
                            }
                        } else if ("0".equals(jsonObject.getJSONObject("body").optString("key"))) {
                            if (lastVodMessageId != null && lastVodMessageId.equals(jsonObject.getJSONObject("header").optString("mid"))) {
                                for (ChannelListener channelListener : channelListeners) {
                                    channelListener.onChannelResult(true, lastCommand);
                                }
                            }
                        }
                    } else {
                        LogUtil.v("返回的message信息异常");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void receivePresence(String from, boolean isUnavailable) {
        LogUtil.v("REC_PRE---->" + from + "--->" + isUnavailable);
    }

    private Context context;
    @Override
    public void init(Context context) {
        this.context = context;
        sdk.initConfig(context);
    }

    @Override
    public void open() {
        LogUtil.i("RemoterClientNormal", "RemoteClient   遥控器开始连接");
        if (!Device.hasInternet(context)) {
            Toast.makeText(context, "网络不给力", Toast.LENGTH_LONG).show();
        } else {
            connecting = true;
            ready = false;
            LogUtil.v("开始连接机顶盒");
            sdk.getTvList("" + userConfig.getUid(0L));
        }
    }

    @Override
    public void close() {
        LogUtil.v("遥控器断开连接");
        sdk.disconnectTv();
    }

    @Override
    public void reset() {
        LogUtil.v("断开xmpp连接");
        sdk.disConnectXmpp();
    }

    @Override
    public void notifyChannelChange(String command, String param) {
        LogUtil.i("RemoteClient   遥控器发送命令：" + command + "  param:" + param);
        try {
            lastMessageId = "" + System.currentTimeMillis();
            commandResponded = false;
            sdk.sendVodMessage("vod", param, command, lastMessageId);
            commandTimer.cancel();
            commandTimer = new Timer();
            commandTimer.schedule(new VodCommandTimeoutTask(this), 6500L);
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        }
    }

    @Override
    public void onStbEvent(String state, String extra) {
        String msgId = String.valueOf(System.currentTimeMillis());
        sdk.sendXmppMessage("paustv", state, "2", msgId);
        //友盟统计安卓手机点播相关事件。
        MobclickAgent.onEvent(context, "replay", extra);
    }

    /**
     * Set by bindTv and read when a REQ_DELETE_TV request succeeds.
     */
    private String pendingDeleteStbCode;

    @Override
    public void unbindTv(String userId, String userXmppAccount, String areaType) {
        sdk.deleteTv(userId, userXmppAccount, areaType);
    }

    @Override
    public void bindTv(String userId, String userXmppAccount, String stbCode, String areaType) {
        pendingDeleteStbCode = stbCode;
        if (!StringUtil.isNullOrEmpty(pendingDeleteStbCode)
                && pendingDeleteStbCode.length() > 9) {
            pendingDeleteStbCode = pendingDeleteStbCode.substring(9);
        }
        sdk.deleteTv(userId, userXmppAccount, areaType);
    }

    @Override
    public void switchChannel(String channelId) {
        if (sdk.isDeviceConnected()) {
            LogUtil.i("RemoteClient   遥控器发送命令：S" + channelId);
            if (channelId != null) {
                try {
                    String resultcode = "1";
                    lastCtrlMessageId = "" + System.currentTimeMillis();
                    lastCommand = channelId;
                    commandResponded = false;
                    sdk.sendXmppMessage(getChannelAction(), "S" + channelId, resultcode, lastCtrlMessageId);
                    commandTimer.cancel();
                    commandTimer = new Timer();
                    commandTimer.schedule(new ConnectResultTimeoutTask(this), 6500L);
                } catch (Exception ex) {
                    LogUtil.d(ex.getMessage());
                }
            }
        } else {
            pendingSingleCommand = true;
            lastCommand = channelId;
            open();
        }
    }

    @Override
    public void switchToChannel(String newChannelIntent) {
        if (sdk.isDeviceConnected()) {
            lastCtrlMessageId = "" + System.currentTimeMillis();
            String resultcode = "1";
            sdk.sendXmppMessage(getChannelAction(), newChannelIntent, resultcode, lastCtrlMessageId);
        } else {
            open();
        }
    }

    public void sendVodCommand(final String command) {
        // When the box is not connected the command is dropped without queueing.
        if (sdk.isDeviceConnected()) {
            LogUtil.i("RemoteClient   点播发送命令：" + command);
            try {
                String resultcode = "0";
                lastVodMessageId = "" + System.currentTimeMillis();
                vodResponded = false;
                sdk.sendXmppMessage("vod", command, resultcode, lastVodMessageId);
                vodTimer.cancel();
                vodTimer = new Timer();
                vodTimer.schedule(new VodPlayTimeoutTask(this), 6500L);
            } catch (Exception ex) {
                LogUtil.d(ex.getMessage());
            }
        }
    }

    /**
     * Sends a KeepAlive to the box. The box need not answer it, so no timeout is armed.
     */
    public void sendHeartbeat(String stbAccount) {
        lastMessageId = "" + System.currentTimeMillis();
        sdk.sendHartBeatMsg(stbAccount, lastMessageId);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Starts true and is false only while open() is in progress; a connect success, a list or
     * connect failure, a login failure or an empty list set it true again.
     */
    boolean ready = true;
    private boolean connecting = false;

    @Override
    public void requestBindedStb() {
    	sdk.getTvList("" + userConfig.getUid(0L));
    }

    @Override
    public void requestStbSwitch() {
        SwitchStbRequest request = new SwitchStbRequest();
        request.setStb_user_id(userConfig.getConnectInfoStbUserId());
        request.setStb_xmpp_account(userConfig.getConnectInfoStbAccount());
        ApiRequests.send("personal/switch_stb", request, null);
    }

    private RemoteClient2() {
        // The SDK must be set before init, which configures it, and the HTTP listener is
        // registered before any request can finish.
        sdk = M2TVSDK.getInstance();
        sdk.setM2TVHttpListener(new HttpResultListener());
        userConfig = App.getPreferences();
        init(App.getContext());
        // add login listener
        sdk.setM2TVXmppListener(this);
    }

    @Override
    public String getStbId() {
        LogUtil.v("doCheckXmppConnectedNormal...ing..");
        if (StringUtil.isNullOrEmpty(SessionManager.getInstance().password)) {
            open();
            LogUtil.e("doCheckXmppConnected.......passwoed   losed");
            return "连接中...";
        } else {
            return sdk.doCheckXmppConnect();
        }
    }

    /**
     * Stores a listed box's connection info the same way REQ_MATCH_TV stores a new binding,
     * including the area id default of 1 and keeping the old password when decryption fails.
     */
    private void saveBindedTv(BindedTvResponse bindedTv) {
        userConfig.setAreaType(bindedTv.getAreaType());
        if (bindedTv.getStbAreaId() == null) {
            userConfig.saveLong("AREA_ID", 1L);
        } else {
            userConfig.saveLong("AREA_ID", Long.parseLong(bindedTv.getStbAreaId()));
        }
        userConfig.setConnectInfoPhUserId(bindedTv.getPhUserId());
        userConfig.setConnectInfoPhXmppAccount(bindedTv.getPhAccount());
        try {
            userConfig.setConnectInfoPhXmppPass(DesDecrypter.decrypt(
                    bindedTv.getPhPassword(), AppConfig.DES_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userConfig.setConnectInfoStbUserId(bindedTv.getStbUserId());
        userConfig.setConnectInfoStbAccount(bindedTv.getStbAccount());
        userConfig.setConnectInfoTvCode(bindedTv.getStbTvCode());
        userConfig.setConnectInfoClientId(bindedTv.getStbSerialNum());
    }

    /**
     * Replaced by each list response that contains boxes.
     */
    List<BindedTvResponse> stbList = new ArrayList<BindedTvResponse>();

    /**
     * Set once any list includes Shanghai boxes and never cleared here; it gates the Shanghai
     * unbind in REQ_DELETE_TV.
     */
    private static boolean shanghaiLoaded = false;
}
