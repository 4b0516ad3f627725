/*
 * Lets the phone act as a set-top box remote through the M2TVSDK, sending channel, key and
 * playback commands as XMPP messages and matching the box's replies. HTTP results from the SDK
 * arrive in the inner HttpListener by request id: 101 for the box list, 102 for updates, 103 for
 * binding, 104 for the remote connection and 105 for deletion. A list result keeps or replaces the
 * current box, saves its details in AppConfig and calls connectTv, which starts the XMPP login;
 * onStartResult then asks the SDK to connect the saved box. receiveMessage raises the ack flags
 * that the 6.5-second timers check before reporting a failure, and a JSON copy of bound boxes is
 * kept in the file "NATIVE_STB_LIST".
 */
package cn.obdelia.stbs;

import android.content.Context;
import android.widget.Toast;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.api.ApiClient;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.BindedSTBDeviceResponse;
import cn.obdelia.common.net.BindedTvResponse;
import cn.obdelia.common.net.SynchronizeSTBRequest;
import cn.obdelia.datamodel.SwitchStbRequest;
import cn.obdelia.util.ChannelCodeUtil;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PasswordCrypto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.wellenia.m2tv.M2TVSDK;

import org.json.JSONException;
import org.json.JSONObject;

import totem.util.Engine;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

public class RemoterClientNormal extends BaseRemoter implements M2TVSDK.M2TVSDKListener, M2TVSDK.M2TVXmppListener {
    /**
     * Shared SDK handle, assigned in the private constructor, so it stays null until getInstance
     * has been called once.
     */
    public static M2TVSDK sdk = null;
    AppConfig settings;
    private Context context;
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static BaseRemoter instance = null;
    /**
     * Set to true when a list response reports Shanghai boxes. Nothing here sets it back to false,
     * and on a 105 delete result it decides whether the Shanghai client is also told to unbind.
     */
    private static boolean stbInfoIncludesShanghai = false;
    /**
     * Set when a channel command is issued while the box is not connected. The 104 success path
     * sends lastSentText again and then clears it.
     */
    private boolean pendingChannelFlag;
    /**
     * When true at a 104 success, pendingRemoteCodeName and pendingRemoteCodeParam go out as a
     * remote code, and the finally block clears the flag even if sending fails.
     */
    private boolean pendingRemoteCodeFlag;
    private String pendingRemoteCodeName;
    private String pendingRemoteCodeParam;
    /**
     * Last channel text, handed to channel listeners on success or timeout. While a command is
     * pending it holds the raw text, not the converted number.
     */
    private String lastSentText;
    /**
     * Millisecond timestamp strings used as message ids. receiveMessage only reports success when
     * the reply header "mid" equals the stored value.
     */
    private String channelCommandMid;
    private String vodCommandMid;
    /**
     * Remembered from deleteTv or deleteTvAndRecord so the 105 result knows which entry to remove
     * from the local list and the Shanghai binding.
     */
    private String deleteStbUserId;
    /**
     * Set to true by the first message from the bound box's bare JID. Nothing in this class sets
     * it back to false.
     */
    boolean deviceOnline;
    String lastCommandMid;
    long lastConnectTime;
    boolean stbReady;
    /**
     * True from connect() until a list or connection result ends the attempt. onStbListLoaded
     * reconnects a box that is still listed only while this is true.
     */
    private boolean connecting = false;
    /**
     * Every timer is cancelled and then replaced by a new Timer before rescheduling, because a
     * cancelled java.util.Timer throws IllegalStateException on schedule.
     */
    Timer loginTimer = new Timer();
    Timer heartBeatTimer = new Timer();
    Timer queryTimer = new Timer();
    Timer commandTimer = new Timer();
    /**
     * Shared by the channel, remote-code and VOD-command timeouts. Any message from the box sets
     * it, whatever its mid is.
     */
    boolean commandAcked = false;
    Timer vodTimer = new Timer();
    boolean vodAcked = false;
    boolean queryAcked = false;
    /**
     * Starts true. connect() sets it to false, and it returns to true when the list or connection
     * attempt finishes or fails.
     */
    boolean stbInfoLoaded = true;
    List<BindedTvResponse> stbList = new ArrayList<BindedTvResponse>();

    /**
     * Registers HttpListener for HTTP results and this instance for XMPP events, so both callback
     * paths share the fields above.
     */
    private RemoterClientNormal() {
        sdk = M2TVSDK.getInstance();
        sdk.setM2TVHttpListener(new HttpListener());
        this.settings = App.getConfig();
        sdk.setM2TVXmppListener(this);
    }

    /**
     * sendRemoteCode and sendVodCommand look up these constants by field name through reflection.
     * A caller passes "OPERATETYPE_OK" to send "OK", so renaming a field breaks callers that use
     * the old name.
     */
    public class COMMAND {
        public static final String VOICE_UP = "VOLUMNUP";
        public static final String VOICE_DOWN = "VOLUMNDOWN";

        public static final String OPERATETYPE_UP = "UP";
        public static final String OPERATETYPE_DOWN = "DOWN";
        public static final String OPERATETYPE_LEFT = "LEFT";
        public static final String OPERATETYPE_RIGHT = "RIGHT";
        public static final String OPERATETYPE_OK = "OK";
        public static final String OPERATETYPE_BACK = "BACK";
        public static final String OPERATETYPE_CHANNEL = "CHANNEL";
        public static final String OPERATETYPE_HOME = "HOME";
        /**
         * 播放暂停指令
         */
        public static final String OPERATETYPE_PAUSE = "PAUSE";
        /**
         * 播放恢复指令
         */
        public static final String OPERATETYPE_RESUME = "RESUME";
        /**
         * 向后跳转指令
         */
        public static final String OPERATETYPE_FORWARD = "FORWARD";
        /**
         * 向前跳转指令
         */
        public static final String OPERATETYPE_BACKWARD = "BACKWARD";
        public static final String OPERATETYPE_SEEK = "SEEK";

        /**
         * Action name for channel messages, used by both sendChannelCommand and sendChannelNumber.
         */
        public static final String ACTIONNAME_CHANNEL = "remoteControlWithChannelNumber";
    }

    /**
     * Copies a list entry into settings as the current box. A null area id is saved as 1, and a
     * non-numeric id throws NumberFormatException out of this method. If decryption fails, the
     * stored phone password is left unchanged.
     */
    private void saveBindedTv(BindedTvResponse bindedTv) {
        settings.setAreaType(bindedTv.getAreaType());
        if (bindedTv.getStbAreaId() == null) {
            settings.saveLong("AREA_ID", 1L);
        } else {
            settings.saveLong("AREA_ID", Long.parseLong(bindedTv.getStbAreaId()));
        }
        settings.setPhUserId(bindedTv.getPhUserId());
        settings.setPhAccount(bindedTv.getPhAccount());
        try {
            settings.setPhPassword(PasswordCrypto.decrypt(bindedTv.getPhPassword(),"YOUR_PASSWORD_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setStbUserId(bindedTv.getStbUserId());
        settings.setStbAccount(bindedTv.getStbAccount());
        settings.setStbTvCode(bindedTv.getStbTvCode());
        settings.setStbSerialNum(bindedTv.getStbSerialNum());
    }

    public static BaseRemoter getInstance() {
        if (instance == null) {
            instance = new RemoterClientNormal();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        sdk.initConfig(context);
    }

    @Override
    public void sendChannelCommand(String text) {
        if (sdk.isDeviceConnected()) {
            LogUtil.i("RemoteClient   遥控器发送命令：S" + text);
            if (text != null) {
                try {
                    String channelText = ChannelCodeUtil.toChannelNumber(context, text);
                    channelCommandMid = "" + System.currentTimeMillis();
                    lastSentText = channelText;
                    commandAcked = false;
                    sdk.sendXmppMessage(COMMAND.ACTIONNAME_CHANNEL, "S" + channelText, "1",
                            channelCommandMid);
                    // Drops the previous command's timeout so that an older command does not
                    // report failure for this one.
                    commandTimer.cancel();
                    commandTimer = new Timer();
                    commandTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!commandAcked) {
                                // 超时后依然没有收到回执，则认为遥控命令发送失败
                                for (ChannelListener channelListener : channelListeners) {
                                    channelListener.onChannelResult(false, lastSentText);
                                }
                            }
                        }
                    }, 6500);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }
        } else {
            // The raw text is kept here; conversion happens when the 104 success path calls this
            // method again.
            pendingChannelFlag = true;
            lastSentText = text;
            connect();
        }
    }

    @Override
    public void sendRemoteCode(String keycode, String param) {
        LogUtil.i("RemoteClient   遥控器发送命令：" + keycode + "  param:" + param);
        try {
            Field field = COMMAND.class.getDeclaredField(keycode);
            // The fields are static, so the argument to get is ignored.
            String operator = (String) field.get(COMMAND.class);
            lastCommandMid = "" + System.currentTimeMillis();
            commandAcked = false;
            sdk.sendXmppRemoteCode(operator, lastCommandMid, param);
            commandTimer.cancel();
            commandTimer = new Timer();
            // Any box message before 6500 ms sets commandAcked. Otherwise the remote-code
            // listener, if set, gets false.
            commandTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!commandAcked) {
                        // 超时后依然没有收到回执，则认为遥控命令发送失败
                        if (remoteCodeListener != null) {
                            remoteCodeListener.onRemoteCodeResult(false);
                        }
                    }
                }
            }, 6500);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void sendVodCommand(String vodCode, String param) {
        LogUtil.i("RemoteClient   遥控器发送命令：" + vodCode + "  param:" + param);
        try {
            Field field = COMMAND.class.getDeclaredField(vodCode);
            String operator = (String) field.get(COMMAND.class);
            lastCommandMid = "" + System.currentTimeMillis();
            commandAcked = false;
            sdk.sendVodMessage("vod", param, operator, lastCommandMid);
            commandTimer.cancel();
            commandTimer = new Timer();
            commandTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!commandAcked) {
                        // 超时后依然没有收到回执，则认为遥控命令发送失败
                        for (ChannelListener channelListener : channelListeners) {
                            channelListener.onChannelResult(false, lastSentText);
                        }
                    }
                }
            }, 6500);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public boolean isOnline() {
        return deviceOnline;
    }
    
    @Override
    public void updateTv(String rowId, String stbUserId, String stbAccount, String tvCode) {
        sdk.updateTv(rowId, stbUserId, stbAccount, tvCode);
    }

    @Override
    public void deleteTv(String rowId, String stbUserId, String stbAccount) {
        sdk.deleteTv(rowId, stbUserId, stbAccount);
        deleteStbUserId = stbUserId;
    }

    @Override
    public void deleteTvAndRecord(String rowId, String stbUserId, String stbAccount, String loginCode) {
        if (!StringUtil.isNullOrEmpty(stbAccount) && stbAccount.length() > 9) {
            stbAccount = stbAccount.substring(9);
        }
        deleteStbUserId = stbAccount;
        sdk.deleteTv(rowId, stbUserId, loginCode);
    }

    @Override
    public void connect() {
        LogUtil.i("RemoterClientNormal", "RemoteClient   遥控器开始连接");
        if (!Engine.hasInternet(context)) {
            Toast.makeText(context, "网络不给力", Toast.LENGTH_LONG).show();
        } else {
            connecting = true;
            stbInfoLoaded = false;
            LogUtil.v("开始连接机顶盒");
            sdk.getTvList(settings.getUserId(0L) + "");
        }
    }

    @Override
    public void pauseTv(String tvId, String replay2) {
        String mid = System.currentTimeMillis() + "";
        sdk.sendXmppMessage("paustv", tvId, "2", mid);
        MobclickAgent.onEvent(context, "replay", replay2);
    }

    @Override
    public void disconnectTv() {
        LogUtil.v("遥控器断开连接");
        sdk.disconnectTv();
    }

    @Override
    public void sendChannelNumber(String channelCode) {
        if (sdk.isDeviceConnected()) {
            channelCommandMid = "" + System.currentTimeMillis();
            sdk.sendXmppMessage(COMMAND.ACTIONNAME_CHANNEL, channelCode, "1", channelCommandMid);
        } else {
            connect();
        }
    }

    @Override
    public void connectTv(String stub_user_id, String xmpp_account) {
        LogUtil.i("RemoteClient   遥控器开始连接");
        loginXmpp();
        switchStb();
        loginTimer.cancel();
        loginTimer = new Timer();
        loginTimer.schedule(new ConnectTimeoutTask(this), 6500);
    }

    @Override
    public void bindStb(String qrcode, String stb_area_id, String vfname) {
        LogUtil.i("RemoteClient   机顶盒绑定开始");
        sdk.matchTv(settings.getUserId(-1L) + "", qrcode, stb_area_id,
                "PH_ANDROID");
    }

    @Override
    public void disconnectXmpp() {
        LogUtil.v("断开xmpp连接");
        sdk.disConnectXmpp();
        statusListener = null;
    }

    public class HttpListener implements M2TVSDK.M2TVHTTPListener {

        @Override
        public void handleRequestFailed(int code, String message) {
            LogUtil.i("RemoteClient   失败" + code + " " + message);
            switch (code) {
                case 104:// 遥控器连接失败
                    stbInfoLoaded = true;
                    connecting = false;
                    break;
                case 102: // 修改机顶盒
                    if (tvUpdateListener != null) {
                        tvUpdateListener.onTvUpdateFailed(message);
                    }
                    break;
                case 105: {
                    if (tvUpdateListener != null) {
                        tvUpdateListener.onTvUpdateFailed(message);
                    }
                    break;
                }
                case 101:// 机顶盒列表获取失败
                    connecting = false;
                    stbInfoLoaded = true;
                    if (tvListListener != null) {
                        tvListListener.onTvListFailed(message);
                    }
                    break;
                case 103:// 机顶盒绑定失败
                    if (bindListener != null) {
                        try {
                            BaseResponse response = JSON.parseObject(message, BaseResponse.class);
                            bindListener.onBindResult(response);
                        } catch (Exception e) {
                            bindListener.onBindResult((BaseResponse) null);
                        }
                    }
                    break;
            }
        }

        @Override
        public void handleRequestFinished(int requestId, Object data) {
            LogUtil.i("RemoteClient   监听成功" + requestId + " " + data.toString());
            switch (requestId) {
                case 104: {
                    LogUtil.i("RemoteClient   遥控器连接成功");
                    // The flags are reset only when connect() started this attempt.
                    if (connecting) {
                        stbInfoLoaded = true;
                        connecting = false;
                    }
                    // When the area type is "shanghai", the pending replay, the 400 ms
                    // post-connect task and the connected callback are all skipped.
                    if (!"shanghai".equals(AppConfig.getInstance(context).getAreaType())) {
                        // A pending remote code takes priority. If both flags are set, the channel
                        // command stays pending until the next 104 success.
                        if (pendingRemoteCodeFlag) {// 断开连接期间暂存的遥控命令
                            LogUtil.i("RemoteClient   断开连接之后的遥控器发送命令：" + pendingRemoteCodeName + "  " + pendingRemoteCodeParam);
                            try {
                                lastCommandMid = "" + System.currentTimeMillis();
                                sdk.sendXmppRemoteCode(pendingRemoteCodeName, lastCommandMid, pendingRemoteCodeParam);
                            } catch (Exception e) {
                                LogUtil.d(e.getMessage());
                            } finally {
                                pendingRemoteCodeFlag = false;
                            }
                        } else if (pendingChannelFlag) {
                            LogUtil.i("RemoteClient   断开连接之后的遥控器发送命令：" + lastSentText);
                            try {
                                sendChannelCommand(lastSentText);
                            } catch (Exception e) {
                                LogUtil.d(e.getMessage());
                            } finally {
                                pendingChannelFlag = false;
                            }
                        }
                        Timer timer = new Timer();
                        timer.schedule(new PostConnectTask(this), 400);

                        if (connectedListener != null) {
                            connectedListener.onConnected();
                        }
                    }

                    break;
                }
                case 103:
                    LogUtil.i("RemoteClient   机顶盒绑定成功");
                    // For type 1, the box is also added to the local list unless its stbUserId is
                    // already there, and the local bind state and user id are saved.
                    BindedTvResponse bindedTv = JSON.parseObject(data.toString(), BindedTvResponse.class);
                    if (bindedTv != null && bindedTv.getType() == 1) {
                        settings.setLocalBindState(1);
                        settings.setUserId(bindedTv.getUsrId());
                        bindedTv.setQrCode(settings.getQrCode());
                        List<BindedTvResponse> tvlist = JSON.parseObject(
                                FileUtil.readFile(context, "NATIVE_STB_LIST"),
                                new TypeReference<List<BindedTvResponse>>() {
                                });
                        if (tvlist == null) {
                            tvlist = new ArrayList<BindedTvResponse>();
                        }
                        boolean needReset = false;
                        for (int i = 0; i < tvlist.size(); i++) {
                            if (bindedTv.getStbUserId().equals(
                                    tvlist.get(i).getStbUserId())) {
                                needReset = true;
                            }
                        }
                        if (!needReset) {
                            tvlist.add(bindedTv);
                        }
                        FileUtil.writeFile(context, "NATIVE_STB_LIST",
                                JSON.toJSONString(tvlist));
                    }

                    // A missing response or box id reports null to the bind listener, with no
                    // disconnect and no change to the current box.
                    if (bindedTv == null || bindedTv.getStbUserId() == null) {
                        if (bindListener != null) {
                            bindListener.onBindResult((BaseResponse) null);
                        }
                        break;
                    }
                    // The old connections are closed before the new box's details overwrite
                    // settings, and connectTv then connects the new box.
                    disconnectTv();
                    disconnectXmpp();
                    settings.setAreaType(bindedTv.getAreaType());
                    settings.setPhUserId(bindedTv.getPhUserId());
                    settings.setPhAccount(bindedTv.getPhAccount());
                    try {
                        settings.setPhPassword(PasswordCrypto.decrypt(bindedTv.getPhPassword(),"YOUR_PASSWORD_KEY"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    settings.setStbUserId(bindedTv.getStbUserId());
                    settings.setStbAccount(bindedTv.getStbAccount());
                    settings.setStbTvCode(bindedTv.getStbTvCode());
                    settings.setStbSerialNum(bindedTv.getStbSerialNum());
                    if (bindedTv.getStbAreaId() == null) {
                        settings.saveLong("AREA_ID", 1L);
                    } else {
                        settings.saveLong("AREA_ID", Long.parseLong(bindedTv.getStbAreaId()));
                    }
                    if (bindListener != null) {
                        bindListener.onBindResult(bindedTv);
                    }
                    connectTv(settings.getStbUserId(), settings.getStbXmppAccount());
                    break;
                case 101:// 更新机顶盒列表
                    LogUtil.i("RemoteClient   机顶盒列表获取成功");
                    LogUtil.d("isStbInfoLoaded:" + stbInfoLoaded);
                    BindedSTBDeviceResponse bindedStbDeviceResponse = JSON.parseObject(data.toString(),
                            BindedSTBDeviceResponse.class);
                    // A null box list stops here, which also skips the one-time switchStb and
                    // leaves connecting unchanged.
                    if (bindedStbDeviceResponse.getStbUser() == null) {
                        break;
                    }
                    // The same list object is passed to onStbListLoaded, so entries merged there
                    // also appear in stbList.
                    stbList = bindedStbDeviceResponse.getStbUser();
                    // When Shanghai boxes are included, completion goes to a
                    // ShanghaiStbListListener registered on that client before its list is
                    // refreshed. Otherwise the list is handled at once.
                    if (bindedStbDeviceResponse.isIncludeShanghai()) {
                        RemoterClientHU hu = RemoterClientHU.getInstance();
                        stbInfoIncludesShanghai = true;
                        hu.setTvListListener(new ShanghaiStbListListener(this, bindedStbDeviceResponse, hu));
                        hu.refreshTvList();
                    } else {
                        onStbListLoaded(bindedStbDeviceResponse, stbList);
                    }
                    /**判断是否切换过机顶盒，没切换过即切换一次*/
                    if (settings.getStbSwitched() != 1) {
                        // The stbSwitched setting makes this server switch happen once, not on
                        // every list load.
                        switchStb();
                        settings.setStbSwitched(1);
                    }
                    break;
                case 102: {
                    if (tvUpdateListener != null) {
                        tvUpdateListener.onTvUpdated();
                    } else {
                        LogUtil.i("update over  but listener is null ");
                    }
                    break;
                }
                case 105: // 删除机顶盒
                    // Delete result: the Shanghai client is asked to unbind only when Shanghai
                    // boxes were seen and an id was remembered. After that, the first matching
                    // local entry is removed.
                    if (stbInfoIncludesShanghai && !StringUtil.isNullOrEmpty(deleteStbUserId)) {
                        LogUtil.d("REQ_DELETE_TV", deleteStbUserId);
                        RemoterClientHU hu = RemoterClientHU.getInstance();
                        hu.helper.unBindStb(deleteStbUserId);
                    }
                    List<BindedTvResponse> tvlisttemp = JSON
                            .parseObject(
                                    FileUtil.readFile(context, "NATIVE_STB_LIST"),
                                    new TypeReference<List<BindedTvResponse>>() {
                                    });
                    if (tvlisttemp != null)
                        for (int i = 0; i < tvlisttemp.size(); i++) {
                            if (deleteStbUserId.equals(tvlisttemp.get(i)
                                    .getStbUserId())) {
                                tvlisttemp.remove(i);
                                break;
                            }
                        }
                    // If removing the entry left a local-only binding with an empty list, the user
                    // id is reset to 0 and the bind state to 0.
                    if (settings.getLocalBindState() == 1 && tvlisttemp != null) {
                        if (tvlisttemp.size() == 0) {
                            settings.setUserId(0L);
                            settings.setLocalBindState(0);
                        }
                    }
                    FileUtil.writeFile(context, "NATIVE_STB_LIST",
                            JSON.toJSONString(tvlisttemp));

                    if (tvUpdateListener != null) {
                        tvUpdateListener.onTvUpdated();
                    } else {
                        LogUtil.i("update over  but lisrner is null ");
                    }
                    break;
            }
        }

        /**
         * Registers the box with the server path "xmppuser/addMatchCommonSTBUserId", and
         * MatchCommonStbCallback handles the reply.
         */
        private void addMatchCommonStb(String stbUserId) {
            SynchronizeSTBRequest request = new SynchronizeSTBRequest();
            request.setStb_user_id(stbUserId);
            ApiClient.request("xmppuser/addMatchCommonSTBUserId", request, new MatchCommonStbCallback(this));
        }

        /**
         * Runs a one-time merge of local-only boxes into the server list, then picks the current
         * box: it keeps the saved one if it is still listed, otherwise it takes the first entry,
         * and when the list is empty it clears the box state. The listeners are told, and the raw
         * response is saved to "stbs_temp".
         */
        public void onStbListLoaded(Object response, List<BindedTvResponse> bindedTvResponses) {
            boolean needReset = false;
            List<BindedTvResponse> nativeTvlist = JSON.parseObject(
                    FileUtil.readFile(context, "NATIVE_STB_LIST"),
                    new TypeReference<List<BindedTvResponse>>() {
                    });
            // The merge runs only when the user is not locally bound and it has not run before.
            // For example, local [A, B] and server [B] give dels [0], and the server list becomes
            // [B, A].
            if (settings.getLocalBindState() == 0 && settings.getNativeListMerged() == 0 && nativeTvlist != null && nativeTvlist.size() > 0) {
                List<Integer> dels = new ArrayList<>();
                for (int i = 0; i < nativeTvlist.size(); i++) {
                    String nativeUserId = nativeTvlist.get(i).getStbUserId();
                    boolean has = false;
                    for (int j = 0; j < bindedTvResponses.size(); j++) {
                        if (nativeUserId.equals(bindedTvResponses.get(j).getStbUserId())) {
                            has = true;
                        }
                    }
                    if (has == false) {
                        dels.add(i);
                    }
                }

                if (dels.size() > 0) {
                    for (int x = 0; x < dels.size(); x++) {
                        BindedTvResponse tvtemp = nativeTvlist.get(dels.get(x));
                        // Each appended box is also registered with the server, and a "shanghai"
                        // box is bound through the Shanghai client using its QR code and area id.
                        bindedTvResponses.add(tvtemp);

                        // 添加默认遥控机顶盒
                        addMatchCommonStb(tvtemp.getStbUserId());

                        if("shanghai".equals(tvtemp.getAreaType())){
                            RemoterClientHU.getInstance().bindStb(tvtemp.getQrCode(),tvtemp.getStbAreaId()+"","");//绑定上海机顶盒

                        }
                    }
                }
                // Setting this flag stops the merge from running again on later list loads.
                settings.setNativeListMerged(1);
            }
            // An empty server list with a local-only binding empties the local list file as well.
            if (bindedTvResponses.size() == 0) {
                if (settings.getLocalBindState() == 1) {
                    // 删除本地机顶盒列表
                    nativeTvlist.clear();
                    FileUtil.writeFile(context, "NATIVE_STB_LIST", JSON.toJSONString(nativeTvlist));
                }
            }

            if (bindedTvResponses.size() > 0) {
                String stbUserId = settings.getStbUserId();
                if (!StringUtil.isNullOrEmpty(stbUserId)) {
                    for (int i = 0; i < bindedTvResponses.size(); i++) {
                        // 当前机顶盒为绑定状态，不需要处理
                        if (stbUserId.equals(bindedTvResponses.get(i)
                                .getStbUserId())) {
                            needReset = true;
                            break;
                        }
                    }
                    // If the saved box is still listed, it is reconnected only during a connect()
                    // attempt, so a plain refreshTvList does not interrupt it.
                    if (needReset) {// 原来绑定的机顶盒在这个列表里
                        if (connecting == true) {
                            disconnectXmpp();
                            connectTv(settings.getStbUserId(),
                                    settings.getStbXmppAccount());// 连接原来的机顶盒
                            ChannelManager.getInstance().reloadChannels();
                        }

                    } else { // 原来绑定的机顶盒不在这个列表里，说明已经被更改了。使用刷新管理页面的列表里的第一个机顶盒为当前机顶盒
                        // The saved box is gone, so the old session is closed, the stored details
                        // are cleared, and the first entry becomes the current box. For a
                        // local-only binding its user id is also saved.
                        disconnectXmpp();
                        settings.clearStbInfo();
                        BindedTvResponse bindedTv = bindedTvResponses.get(0);
                        saveBindedTv(bindedTv);
                        LogUtil.v("重新加载频道");
                        ChannelManager.getInstance().reloadChannels();

                        connectTv(bindedTv.getStbUserId(), bindedTv.getStbAccount());
                        if (settings.getLocalBindState() == 1) {
                            settings.setUserId(bindedTv.getUsrId());
                        }
                    }
                } else {
                    // 加载默认值
                    BindedTvResponse bindedTv = bindedTvResponses.get(0);
                    saveBindedTv(bindedTv);
                    LogUtil.v("重新加载频道");
                    ChannelManager.getInstance().reloadChannels();

                    connectTv(bindedTv.getStbUserId(), bindedTv.getStbAccount());

                }
            } else {
                // Empty list: the box state is cleared, the query listener gets "not binded", and
                // the bind state is saved as 0.
                LogUtil.v("机顶盒列表为空。。。");
                disconnectXmpp();
                settings.clearStbInfo();
                ChannelManager.getInstance().reloadChannels();
                if (queryListener != null) {
                    // 没有绑定机顶盒
                    queryListener.onQueryResult(false, "not binded");
                }
                stbInfoLoaded = true;
                AppConfig.getInstance(context).setStbBindState(0);// 未绑定机顶盒
            }

            if (tvListListener != null) {
                tvListListener.onTvListLoaded(bindedTvResponses);
            }

            FileUtil.writeFile(context.getApplicationContext(), "stbs_temp",
                    response.toString());
        }
    }

    @Override
    public void setBindListener(BindListener obj) {
        bindListener = obj;
    }

    @Override
    public void setTvListListener(TvListListener obj) {
        tvListListener = obj;
    }

    @Override
    public void removeChannelListener(ChannelListener obj) {
        channelListeners.remove(obj);
    }

    @Override
    public void setQueryListener(QueryListener obj) {
        queryListener = obj;
    }

    @Override
    public void setRemoteCodeListener(RemoteCodeListener obj) {
        remoteCodeListener = obj;
    }

    @Override
    public void setTvUpdateListener(TvUpdateListener obj) {
        tvUpdateListener = obj;
    }

    @Override
    public void receiveMessage(String jid, String data) {
        LogUtil.v("normal receive msg.....");
        // This turns "&apos;" into a double quote and drops "amp;", so "&amp;" becomes "&".
        // Messages whose JID does not contain the configured box account are ignored.
        String msgContent = data.replaceAll("&apos;", "\"").replaceAll("amp;",
                "");
        LogUtil.v("jid:" + jid + "  message:" + msgContent);
        if (msgContent == null || jid == null
                || !jid.toLowerCase().contains(settings.getStbXmppAccount().toLowerCase())) {
            LogUtil.v("得到空消息");
            return;
        }
        // This strips the resource after the last '/'. For example, "box@host/res" becomes
        // "box@host". A JID without '/' is used as it is.
        int resourceIndex = jid.toLowerCase().lastIndexOf("/");
        // The lowercased bare JID is compared exactly with the account below, while the filter
        // above only needs the account to appear somewhere in the JID.
        String jidValue = resourceIndex < 0 ? jid.toLowerCase() : jid.toLowerCase().substring(0,
                resourceIndex);
        // 解析消息，解析失败时直接返回
        boolean resultCode = false;
        JSONObject body = null;
        JSONObject header = null;
        try {
            JSONObject resultTemp = new JSONObject(msgContent);
            body = resultTemp.getJSONObject("body");
            // Any parseable message from the box raises all ack flags, whatever its mid or result
            // code, which stops every pending timeout from reporting failure.
            if (jidValue != null && jidValue.equals(AppConfig.getInstance(context).getStbXmppAccount().toLowerCase())) {
                deviceOnline = true;
                commandAcked = true;
                queryAcked = true;
                vodAcked = true;
            }
            header = resultTemp.getJSONObject("header");
            // Only resultcode "1" leads to callbacks. Any other value is only logged, but the ack
            // flags above stay set.
            if ("1".equals(header.optString("resultcode"))) {
                resultCode = true;
            } else {
                LogUtil.v("返回的message信息异常");
            }
            if (resultCode) {
                if ("remoteCtrl".equals(header.optString("opcode"))) {
                    boolean flag = false;
                    // 解析playkey
                    if ("QUERY".equals(body.optString("key"))) {
                        flag = true;
                        String playKey = null;
                        if ("vod".equals(body.opt("type"))
                                || "pausetv".equals(body.opt("type"))) {
                            playKey = body.toString();
                        } else {
                            playKey = body.optString("param");
                            if (playKey != null
                                    && playKey.indexOf("ServiceID=s") > -1) {
                                int index = playKey.lastIndexOf("s");
                                playKey = playKey.substring(index + 1);
                            } else {
                                playKey = null;
                            }
                        }
                        if (queryListener != null) {
                            queryListener.onQueryResult(flag, playKey);
                        }
                        if (statusListener != null) {
                            statusListener.onStatus(body.toString());
                        }
                    } else {
                        if (remoteCodeListener != null) {
                            remoteCodeListener.onRemoteCodeResult(true);
                        }
                    }
                } else {
                    // For other opcodes, body key "1" confirms a channel command and key "0" a VOD
                    // play, and each is reported only when the header mid matches the stored one.
                    if ("1".equals(resultTemp.getJSONObject("body").optString("key"))) {
                        if (channelCommandMid != null && channelCommandMid
                                .equals(resultTemp.getJSONObject("header").optString("mid"))) {
                            for (ChannelListener channelListener : channelListeners) {
                                channelListener.onChannelResult(true, lastSentText);
                            }
                        }
                    } else if ("0".equals(resultTemp.getJSONObject("body").optString("key"))) {
                        if (vodCommandMid != null && vodCommandMid
                                .equals(resultTemp.getJSONObject("header").optString("mid"))) {
                            for (ChannelListener channelListener : channelListeners) {
                                channelListener.onChannelResult(true, lastSentText);
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void receivePresence(String arg0, boolean arg1) {
        LogUtil.v("REC_PRE---->" + arg0 + "--->" + arg1);
    }

    @Override
    public void onStartResult(int result, String arg1) {
        LogUtil.d("--------------->" + result);
        if (result == 0 || result == 5) {// success
            LogUtil.i("XMPP登录成功：" + result + " " + arg1);
            lastConnectTime = System.currentTimeMillis();
            sdk.connectTv(settings.getStbUserId(),
                    settings.getStbXmppAccount());
        } else {
            LogUtil.i("XMPP登录失败：" + result + " " + arg1);
            connecting = false;
            stbInfoLoaded = true;
        }
    }

    @Override
    public void addChannelListener(ChannelListener listener) {
        channelListeners.add(listener);
    }

    @Override
    public QueryListener getQueryListener() {
        return queryListener;
    }

    /**
     * Passes this instance as the login listener so that onStartResult receives the outcome.
     */
    public void loginXmpp() {
        LogUtil.i("RemoterClientNormal", "RemoteClient   login and   connect");
        // 连接 xmpp
        sdk.connectAndLoginXMpp(context,
                "", "",
                "", this);
    }

    /**
     * Does nothing while the box is disconnected and does not start connect(). On a 6500 ms
     * timeout without any box message, the query listener gets false and null.
     */
    public void sendVodPlay(String code) {
        if (sdk.isDeviceConnected()) {
            LogUtil.i("RemoteClient   点播发送命令：" + code);
            try {
                vodCommandMid = "" + System.currentTimeMillis();
                vodAcked = false;
                sdk.sendXmppMessage(
                        "vod", code, "0",
                        vodCommandMid);
                vodTimer.cancel();
                vodTimer = new Timer();
                vodTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!vodAcked) {
                            // 超时后依然没有收到回执，则认为遥控命令发送失败
                            if (queryListener != null) {
                                queryListener.onQueryResult(false, null);
                            }
                        }
                    }
                }, 6500);
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
    }

    @Override
    public String checkXmppConnected() {
        LogUtil.v("doCheckXmppConnectedNormal...ing..");
        String resule = "";
        if (StringUtil.isNullOrEmpty(net.wellenia.a.a.a_2.g().d)) {
            connect();
            LogUtil.e("doCheckXmppConnected.......passwoed   losed");
            resule = "连接中...";
        } else {
            resule = sdk.doCheckXmppConnect();
        }
        return resule;
    }

    @Override
    public void scheduleQuery(String playKey) {
        queryTimer.cancel();
        commandTimer.cancel();
        queryTimer = new Timer();
        try {
            queryTimer.schedule(new HeartBeatQueryTask(this, playKey), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void heartBeatQuery3(String playKey) {
        try {
            if (sdk.isXmppConnected()) {
                LogUtil.v("------------ heartBeatQuery(String toUser)");
                scheduleQuery(playKey);
            } else {
                LogUtil.e("------------ heartBeatQuery cancle  for  xmpp   not  connected----------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshTvList() {
        sdk.getTvList("" + settings.getUserId(0l));
    }

    @Override
    public void handleConnResult(int code) {
    }

    @Override
    public boolean isStbInfoLoaded() {
        return stbInfoLoaded;
    }

    @Override
    public void switchStb() {
        SwitchStbRequest request = new SwitchStbRequest();
        request.setStb_user_id(settings.getStbUserId());
        request.setStb_xmpp_account(settings.getStbXmppAccount());
        ApiClient.request("personal/switch_stb", request, null);
    }
}
