/*
 * Drives a set-top-box remote over XMPP through the M2TVSDK singleton. open() fetches the bound
 * box list, and the HTTP result handlers store the chosen box's credentials in prefs and call
 * connect(). XMPP login success then arrives in onStartResult, which connects to the TV. Each
 * command clears a response flag, sends, and arms a 6.5-second timeout task on the shared
 * timeoutTimer. receiveMessage sets those flags when a reply comes from the stored box account, so
 * a later timeout stays silent. Results go to the listener fields declared in RemoteController.
 */
package cn.obdelia.remote;

import android.content.Context;
import android.widget.Toast;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.abjs.StbCommandSender;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.js.BindedSTBDeviceResponse;
import cn.obdelia.datamodel.SwitchStbRequest;
import cn.obdelia.common.net.BindTvResponse;
import cn.obdelia.common.net.BindedTvResponse;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.DesDecrypter;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.wellenia.app.session.legacy.AppContext;
import net.wellenia.m2tv.js.M2TVSDK;

import org.json.JSONException;
import org.json.JSONObject;

import totem.util.Device;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 基于M2TVSDK（xmpp）的遥控客户端
 */
public class RemoteClient extends RemoteController implements M2TVSDK.M2TVSDKListener, M2TVSDK.M2TVXmppListener {

    /**
     * Shared with the timer tasks in this package. It is assigned by the private constructor, so
     * it stays null until getInstance() is first called.
     */
    static M2TVSDK sdk = null;
    private Context context;
    private String tag = "RemoterClientJs";
    private static RemoteClient instance = null;
    /**
     * Holds the box credentials written by saveTvBinding and the bind handler, and read back by
     * connect, requestStbSwitch and onStartResult.
     */
    AppPreferences prefs;

    /**
     * Each Timer is replaced rather than reused after cancel(), because a cancelled
     * java.util.Timer throws IllegalStateException on schedule. Cancelling also drops the task
     * still pending, so per timer only the newest scheduled task runs.
     */
    Timer connectTimer = new Timer();
    Timer queryTimer = new Timer();
    Timer reconnectTimer = new Timer();
    /**
     * Shared by sendKey, switchChannel, onStbEvent and ProgramQueryTask, so a new command cancels
     * the pending timeout of the previous one.
     */
    Timer timeoutTimer = new Timer();


    private String lastProgramMessage;
    /**
     * Together with lastSendTime, feeds the 800 ms repeat filter in sendKey.
     */
    private String lastCode;
    private boolean pendingRemoteCode;
    private boolean pendingProgramCode;
    /**
     * Millisecond timestamp of the last switchChannel call. A reply with operation 1 counts only
     * when its sessionID equals this value.
     */
    private String sessionId;
    private String pendingSessionId;
    private long lastSendTime;
    /**
     * True from open() until the connect result or a failed login or list request. While it is
     * set, finding the stored box in the list triggers a fresh reconnect.
     */
    private boolean connecting;


    /**
     * Set true by any message from the stored box account and false by each command timeout.
     * isConnected() returns it, so it reflects the last reply, not the XMPP link.
     */
    boolean tvOnline;
    /**
     * Cleared before each sendKey, switchChannel or onStbEvent and set by receiveMessage. The
     * timeout tasks report failure only while it is false.
     */
    boolean responseReceived = false;
    /**
     * Plays the same role for status queries and is read by ProgramQueryTimeoutTask.
     */
    boolean programResponseReceived = false;
    /**
     * False while open() is connecting; the login, list and connect result handlers set it back to
     * true.
     */
    boolean ready = true;
    /**
     * Set by ProgramQueryTask when XMPP was down. onStartResult consumes it to rerun the status
     * query after login.
     */
    boolean reconnectPending;


    /**
     * Copies one bound-box entry into prefs. A null area id is stored as 0, and a non-numeric one
     * throws NumberFormatException from Long.parseLong, which is not caught here.
     */
    private void saveTvBinding(BindedTvResponse response) {

        if (response.getStbAreaId() == null) {
            prefs.setAreaId(0);
        } else {
            prefs.setAreaId(Long.parseLong(response.getStbAreaId()));
        }

        prefs.setConnectInfoPhXmppAccount(response.getPhAccount());
        // A decryption failure is only printed; the password is then not written, and the
        // remaining fields are still saved.
        try {
            prefs.setConnectInfoPhXmppPass(DesDecrypter.decrypt(response.getPhPassword(), AppConfig.DES_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The phone user id is stored as the box user id, which the list handler later compares
        // with getPhUserId() of each entry.
        prefs.setConnectInfoStbUserId(response.getPhUserId());
        prefs.setConnectInfoStbAccount(response.getStbAccount());
        prefs.setConnectInfoTvCode(response.getStbTvCode());
        prefs.setConnectInfoClientId(response.getStbSerialNum());
    }


    /**
     * sdk must be set before init(), which calls sdk.initConfig. Both listeners route SDK
     * callbacks back into this instance.
     */
    private RemoteClient() {
        sdk = M2TVSDK.getInstance();
        init(App.getContext());
        sdk.setM2TVHttpListener(new HttpResultListener());
        prefs = App.getPreferences();
        sdk.setM2TVXmppListener(this);
    }

    public class HttpResultListener implements M2TVSDK.M2TVHTTPListener {

        /**
         * Dispatches a failed SDK HTTP request by its request id; ids not listed here are ignored.
         */
        @Override
        public void handleRequestFailed(int reqID, final String result) {
            LogUtil.i("RemoteClient   失败" + reqID + " " + result);
            switch (reqID) {
                case M2TVSDK.REQ_MATCH_LIST:

                    // A failed list fetch ends the connect attempt that open() started.
                    connecting = false;
                    ready = true;
                    if (bindedTvListener != null) {
                        bindedTvListener.onFailed(result);
                    }

                break;
                case M2TVSDK.REQ_UPDATE_MATCH:

                    if (connectionListener != null)
                    {
                        connectionListener.onFailure(result);
                    }
                break;
                case M2TVSDK.REQ_MATCH_TV:

                    if (bindListener != null)
                    {
                        // The failure text is parsed into a BaseResponse for the bind listener; if
                        // parsing throws, null is passed instead.
                        try {
                            BaseResponse base = JSON.parseObject(result, BaseResponse.class);
                            bindListener.onResult(base);

                        } catch (Exception e) {
                            bindListener.onResult((BaseResponse) null);
                        }
                    }
                break;
                case M2TVSDK.REQ_CONNECT_TV:

                    ready = true;
                    connecting = false;
                break;
                default:
                    break;
            }
        }

        @Override
        public void handleRequestFinished(int flag, final Object obj) {

            LogUtil.i("RemoteClient   监听成功" + flag + " " + obj.toString());


            switch (flag) {
                case M2TVSDK.REQ_MATCH_LIST: {
                    LogUtil.i("RemoteClient   机顶盒列表获取成功");
                    BindedSTBDeviceResponse resp = JSON.parseObject(obj.toString(), BindedSTBDeviceResponse.class);

                    // With no list in the response nothing below runs, and no listener is called.
                    if (resp.getStbUser() != null) {

                        List <BindedTvResponse> stbList = resp.getStbUser();

                        if (stbList.size() > 0) {
                            String phUserId = prefs.getConnectInfoStbUserId();

                            // No stored box user id means a first login, so the first entry in the
                            // list is adopted.
                            if (StringUtil.isNullOrEmpty(phUserId)) {
                                BindedTvResponse response = stbList.get(0);
                                //第一次登录时保存数据
                                saveTvBinding(response);
                                LogUtil.v("重新加载频道");
                                ChannelManager.getInstance().loadChannelList();
                                connect(prefs.getConnectInfoStbUserId(),
                                        prefs.getConnectInfoStbAccount());
                            } else {
                                //查找是否有对应的盒子。。。
                                boolean isBinded = false;
                                // Linear search for the stored id among the returned boxes.
                                for (int i = 0; i < stbList.size(); i++) {
                                    if (phUserId.equals(stbList.get(i).getPhUserId())) {
                                        isBinded = true;
                                        break;
                                    }
                                }
                                if (isBinded) {
                                    // Only an attempt started by open() reconnects; otherwise the
                                    // existing binding is left as it is. reset() drops the XMPP
                                    // link first, so connect() logs in afresh.
                                    if (connecting) {
                                        RemoteClient.this.reset();
                                        connect(prefs.getConnectInfoStbUserId(),
                                                prefs.getConnectInfoStbAccount());
                                        //重新加载频道
                                        ChannelManager.getInstance().loadChannelList();
                                    }
                                } else {

                                    // The stored box is no longer in the list, so the old
                                    // credentials are cleared and the first listed box replaces
                                    // them.
                                    RemoteClient.this.reset();

                                    prefs.clearConnectInfo();
                                    BindedTvResponse response = stbList.get(0);
                                    saveTvBinding(response);
                                    LogUtil.v("重新加载频道");
                                    ChannelManager.getInstance().loadChannelList();
                                    connect(
                                            prefs.getConnectInfoStbUserId(),
                                            prefs.getConnectInfoStbAccount());
                                }
                            }

                        } else {
                            // An empty list means the account has no box. Stored info is cleared,
                            // the query listener gets false with the text not binded, and the bind
                            // flag in preferences is set to 0.
                            LogUtil.v("机顶盒列表为空。。。");
                            RemoteClient.this.reset();
                            prefs.clearConnectInfo();
                            ChannelManager.getInstance().loadChannelList();
                            if (queryListener != null) {
                                queryListener.onQueryResult(false, "not binded");
                            }
                            ready = true;
                            AppPreferences.getInstance(context).setBindStb(0);
                        }

                        // Every non-null list, empty or not, reaches the list listener, and its
                        // raw JSON is written to the app file stbs_temp.
                        if (bindedTvListener != null)
                        {
                            bindedTvListener.onListReceived(stbList);
                        }
                        FileUtil.writeFile(context.getApplicationContext(), "stbs_temp", obj.toString());
                    }
                    break;
                }
                case M2TVSDK.REQ_UPDATE_MATCH: {

                    if (connectionListener != null) {
                        connectionListener.onSuccess();
                    } else {
                        LogUtil.i("update over  but lisrner is null ");
                    }
                    break;
                }
                case M2TVSDK.REQ_MATCH_TV: {
                    LogUtil.i("RemoteClient   机顶盒绑定成功");
                    // A bind counts as successful only when the response carries a phone user id;
                    // otherwise the bind listener gets null.
                    BindTvResponse resp = JSON.parseObject(obj.toString(), BindTvResponse.class);
                    if (resp!=null && resp.getPhUserId() != null) {
                        // The current TV connection and XMPP link are dropped before the new
                        // credentials are stored; the connect() call at the end then logs in with
                        // them.
                        RemoteClient.this.close();
                        RemoteClient.this.reset();
                        prefs.setConnectInfoPhUserId(resp.getPhUserId());
                        prefs.setConnectInfoPhXmppAccount(resp.getPhAccount());

                        try {
                            prefs.setConnectInfoPhXmppPass(DesDecrypter.decrypt(resp.getPhPassword(), AppConfig.DES_KEY));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        prefs.setConnectInfoStbUserId(resp.getPhUserId());
                        prefs.setConnectInfoStbAccount(resp.getStbAccount());
                        prefs.setConnectInfoTvCode(resp.getStbTvCode());
                        prefs.setConnectInfoClientId(resp.getStbSerialNum());

                        // Here a missing area id is saved as 1 under the AREA_ID key.
                        if (resp.getStbAreaId() == null) {
                            prefs.saveLong("AREA_ID", 1);
                        } else {
                            prefs.saveLong("AREA_ID", Long.parseLong(resp.getStbAreaId()));
                        }
                        if (bindListener != null) {
                            bindListener.onResult(resp);
                        }
                        connect(prefs.getConnectInfoStbUserId(), prefs.getConnectInfoStbAccount());
                    } else {
                        if (bindListener != null) {
                            bindListener.onResult((BaseResponse) null);
                        }
                    }

                    break;
                }
                case M2TVSDK.REQ_CONNECT_TV:
                    LogUtil.i("RemoteClient   遥控器连接成功");
                    // Ends the attempt begun by open(); a connect result outside such an attempt
                    // leaves ready untouched.
                    if (connecting) {
                        ready = true;
                        connecting = false;
                    }

                    // At most one deferred command is replayed per connect result, with the remote
                    // key taking precedence. readyListener is told only when nothing was replayed.
                    if (pendingRemoteCode) {
                        LogUtil.i("RemoteClientJs   断开连接之后的遥控器发送命令：" + lastCode);
                        try {
                            // A fresh millisecond session id tags the replay. The finally block
                            // clears the flag even if sending throws, so the code is not replayed
                            // twice.
                            pendingSessionId = "" + System.currentTimeMillis();
                            sdk.sendXmppRemoteCode(lastCode, pendingSessionId, null);
                        } catch (Exception e) {
                            LogUtil.d(e.getMessage());
                        } finally {
                            pendingRemoteCode = false;
                        }
                    } else if (pendingProgramCode) {
                        LogUtil.i("RemoteClientJS   断开连接之后的遥控器发送命令：" + lastProgramMessage);
                        try {
                            // Replays the last program message through switchChannel, which arms
                            // its own timeout.
                            switchChannel(lastProgramMessage);
                        } catch (Exception e) {
                            LogUtil.d(e.getMessage());
                        } finally {
                            pendingProgramCode = false;
                        }
                    } else if (readyListener != null) {
                        readyListener.onReady();
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Lazily builds the single instance on the first call.
     */
    public static RemoteClient getInstance() {
        if (instance == null) {
            instance = new RemoteClient();
        }
        return instance;
    }


    /**
     * Starts XMPP login with empty credentials and passes this as the listener, so the outcome
     * arrives in onStartResult.
     */
    public void loginAndConnect() {
        LogUtil.i(tag, "RemoteClient   login and   connect");
        sdk.connectAndLoginXMpp(context, "", "", "", this);
    }


    @Override
    public void init(Context context) {

        this.context = context;
        sdk.initConfig(context);
    }


    /**
     * Drops only the XMPP link; close() drops the TV connection separately.
     */
    @Override
    public void reset() {
        LogUtil.v("断开xmpp连接");
        sdk.disConnectXmpp();
    }


    @Override
    public void setBindTvListener(BindTvListener listener) {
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


    /**
     * 查询机顶盒状态（仅在xmpp已连接时）
     */
    @Override
    public void selectStb(String target) {
        try {
            if (sdk.isXmppConnected()) {      //xmpp已连接
                LogUtil.v("------------ heartBeatQuery(String toUser)");
                queryStatus(target);
            } else {
                LogUtil.e("------------ heartBeatQuery cancle  for  xmpp   not  connected----------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 连接机顶盒
     */
    @Override
    public void connect(String userId, String account) {
        // Login goes through loginAndConnect, and onStartResult then connects to the TV.
        // requestStbSwitch sends the ids stored in prefs, not this method's arguments.
        LogUtil.i("RemoteClient   遥控器开始连接");
        loginAndConnect();
        requestStbSwitch();

        // If XMPP is still down after 5 seconds, ConnectTimeoutTask reports a failed query. A
        // later connect() cancels the earlier check.
        connectTimer.cancel();
        connectTimer = new Timer();
        connectTimer.schedule(new ConnectTimeoutTask(this), 5000);
    }


    @Override
    public void bindStb(String tvCode, String clientId, String account) {

    }

    @Override
    public void onStbBound(String tvCode, String clientId, String account, String serialNum) {

    }


    @Override
    public void addChannelListener(ChannelListener listener) {
        channelListeners.add(listener);
    }


    /**
     * 查询连接状态
     */
    @Override
    public void queryStatus(String toUser) {
        // The query runs 500 ms later on a fresh timer. A second call within that window cancels
        // the first, so rapid calls collapse into one query.
        reconnectTimer.cancel();
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new ProgramQueryTask(this, toUser), 500);
    }


    /**
     * 遥控器向电视发送命令
     *
     * @param code 遥控器code
     * @param toUser
     */
    @Override
    public void sendKey(String code, String toUser) {
        LogUtil.i("RemoteClientJs   遥控器发送命令：" + code);

        try {
            // Repeat filter: the same code is dropped if it comes within 800 ms of the last send.
            // For example, UP at 0 ms is sent, UP at 500 ms is dropped and UP at 900 ms is sent,
            // while a different code is sent at once. lastSendTime moves only when a code is sent.
            if (lastCode == null || !lastCode.equals(code) || System.currentTimeMillis() - lastSendTime > 800) {
                lastSendTime = System.currentTimeMillis();
                lastCode = code;
                // Cleared before sending, so only a box message arriving after this send stops
                // RemoteCodeTimeoutTask from reporting failure.
                responseReceived = false;

                sdk.sendXmppRemoteCode(code, null, toUser);
                timeoutTimer.cancel();
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new RemoteCodeTimeoutTask(this), 6500);

                LogUtil.i("remoteControl------------------end");
            }

        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

    }

    @Override
    public void unbindTv(String phUserId, String phAccount, String tvCode) {

    }


    @Override
    public void bindTv(String code, String name, String toUser, String phUserId) {


    }


    /**
     * 切换机屏
     */
    @Override
    public void switchChannel(String programMsg) {
        LogUtil.i("RemoteClientJS   遥控器发送命令：" + programMsg);
        if (programMsg != null) {
            try {
                // The session id is taken before sending, so receiveMessage accepts a channel
                // reply only for this latest call.
                sessionId = "" + System.currentTimeMillis();
                lastProgramMessage = programMsg;
                // programMsg has the form cmd!phUserId|param; for example, 1000!a|ff gives cmd
                // 1000, phUserId a and param ff. A missing ! or |, or a | before the !, makes
                // substring throw, which the catch logs, and nothing is sent.
                int index1 = programMsg.indexOf("!");
                int index2 = programMsg.indexOf("|");

                String cmd = programMsg.substring(0, index1);
                String phUserId = programMsg.substring(index1 + 1, index2);
                String param = programMsg.substring(index2 + 1, programMsg.length());
                responseReceived = false;
                sdk.sendXmppMessage(cmd, phUserId, param, sessionId);
                timeoutTimer.cancel();
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new ProgramMessageTimeoutTask(this), 6500);

            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
    }


    @Override
    public void notifyChannelChange(String channelCode, String channelName) {


    }

    @Override
    public void onStbEvent(String jsonData) {

        LogUtil.i("RemoteClientJs   遥控器发送命令：" + jsonData);
        try {
            // Sends jsonData as an already formed command and arms FormedCmdTimeoutTask for 6.5
            // seconds.
            responseReceived = false;
            sdk.sendFormedCmd(jsonData);
            timeoutTimer.cancel();
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new FormedCmdTimeoutTask(this), 6500);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }


    /**
     * 点播：机顶盒播放地址作为点播资源（operation "1"），从头播放
     */
    public void sendVodCommand(String stbPlayUrl) {
        // Nothing is sent or reported unless the SDK reports a connected device.
        if (sdk.isDeviceConnected()) {
            LogUtil.i("RemoteClientJs   点播发送命令：" + stbPlayUrl);
            try {
                new StbCommandSender(context).sendPlayCommand(context, 0, stbPlayUrl, 0);
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
    }


    @Override
    public void switchToChannel(String programMsg) {
        try {
            // programMsg is a channel number. The channel's network, TS and service ids, held as
            // decimal strings, are turned into hex for switchChannel: 4096, 10 and 255 give
            // 1000!a|ff, and on success receiveMessage parses ff back to 255. A non-numeric value
            // throws and is only logged.
            ChannelInfo info = ChannelManager.getInstance().getChannelByNum(Integer.parseInt(programMsg));
            switchChannel(Integer.toHexString(Integer.parseInt(info.getNetWorkId())) + "!" + Integer.toHexString(Integer.parseInt(info.getTsId()))
                    + "|" + Integer.toHexString(Integer.parseInt(info.getServiceId())));
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }


    @Override
    public void handleConnResult(int retcode) {


    }

    @Override
    public void onStartResult(int result, String str) {

        // Both a first login and a re-login count as success; the TV connection is then opened
        // with the stored box ids.
        if (result == M2TVSDK.LOGIN_IN_OK || result == M2TVSDK.RE_LOGIN_IN_OK) {
            LogUtil.i("XMPP登录成功：" + result + " " + str);
            sdk.connectTv(prefs.getConnectInfoStbUserId(), prefs.getConnectInfoStbAccount());
            // After a login that ProgramQueryTask forced, the status query is retried 300 ms
            // later. The one-shot Timer cancels itself in finally, so its thread ends even if the
            // task throws.
            if (reconnectPending) {
                reconnectPending = false;
                final Timer t = new Timer();
                final ReconnectTask task = new ReconnectTask(this);
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            t.cancel();
                        }
                    }
                }, 300);
            }
        } else {
            LogUtil.i("XMPP登录失败：" + result + " " + str);
            // A failed login ends the connect attempt.
            connecting = false;
            ready = true;
        }
    }

    @Override
    public boolean isConnected() {
        return tvOnline;
    }


    @Override
    public void receiveMessage(String from, String content) {

        LogUtil.v("jiangsu receive msg.....");
        LogUtil.v("message--->" + content);
        if (content != null) {

            // The sender is lowercased and the part after its last / removed, so Box@Host/res
            // becomes box@host. This is then compared with the lowercased stored box account.
            from = from.toLowerCase();
            String user = from.lastIndexOf("/") < 0 ? from : from.substring(0, from.lastIndexOf("/"));
            JSONObject jsonObj = null;
            try {
                // Content that is not JSON is printed and ignored.
                jsonObj = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            try {
                // A missing body object throws JSONException, which is caught below.
                JSONObject msg = jsonObj.getJSONObject("body");

                // Any message from the stored box marks the TV online and satisfies every pending
                // timeout, whatever its result.
                if (user != null && user.equals(AppPreferences.getInstance(context).getConnectInfoStbAccount().toLowerCase())) {
                    tvOnline = true;
                    responseReceived = true;
                    programResponseReceived = true;
                }

                // Only result 1 is handled. Operation 2 is a status reply, operation 1 a channel
                // switch matched by session id, and anything else a switch result.
                if ("1".equals(msg.optString("result"))) {

                    if ("2".equals(msg.optString("operation"))) {
                        if (queryListener != null) {
                            queryListener.onQueryResult(true, msg.optString("resourceDetail"));
                        }

                    } else if ("1".equals(msg.optString("operation"))) {

                        // A reply whose sessionID does not match the last switchChannel call is
                        // dropped. The reported channel is the param after | read as hex, so ff
                        // gives 255.
                        if (sessionId != null && sessionId.equals(msg.optString("sessionID"))) {

                            //切屏成功
                            String channel = "" + Integer.parseInt(
                                    lastProgramMessage.substring(
                                            lastProgramMessage.indexOf("|") + 1), 16);
                            //太神奇了 为毛后面的才响应
                            if (!channelListeners.isEmpty()) {
                                // The last registered listener is called first, then the rest in
                                // list order.
                                channelListeners.get(channelListeners.size() - 1).onChannelResult(true, channel);
                                for (ChannelListener listener : channelListeners.subList(0, channelListeners.size() - 1)) {
                                    listener.onChannelResult(true, channel);
                                }
                            }
                        }

                    } else {

                        switchListener.onSwitchResult(true);
                    }
                } else {
                    LogUtil.v("切屏响应失败！");
                }

            } catch (JSONException e) {
                LogUtil.v("返回的message信息异常");

                e.printStackTrace();
            }
        } else {
            LogUtil.v("得到空消息");
        }
    }

    @Override
    public void receivePresence(String from, boolean isAvaiable) {
        LogUtil.v("REC_PRE---->" + from + "--->" + isAvaiable);

    }

    /**
     * 连接机顶盒
     */
    @Override
    public void open() {
        LogUtil.i(tag, "RemoteClient JS  遥控器开始连接");
        // Without internet only a toast is shown and the flags stay as they were. Otherwise the
        // attempt starts with getTvList, whose result is handled under REQ_MATCH_LIST in
        // HttpResultListener.
        if (!Device.hasInternet(context)) {
            Toast.makeText(context, "网络不给力", Toast.LENGTH_LONG).show();
        } else {
            connecting = true;
            ready = false;
            LogUtil.v("开始连接机顶盒");
            sdk.getTvList();
        }

    }

    /**
     * 断开连接
     */
    @Override
    public void close() {
        LogUtil.v("遥控器断开连接");
        sdk.disconnectTv();
    }

    /**
     * 检查xmpp连接，密码缺失时重新连接
     */
    @Override
    public String getStbId() {

        String str = "";
        LogUtil.v("doCheckXmppConnectedJs...ing..");
        // An empty password in the app's user account triggers open() and returns a connecting
        // text at once; otherwise the SDK's own check result string is returned.
        if (StringUtil.isNullOrEmpty(AppContext.getUserAccount().password)) {
            open();
            LogUtil.e("doCheckXmppConnected.......passwoed   losed");
            str = "连接中...";

        } else {
            str = sdk.doCheckXmppConnect();

        }
        return str;

    }


    @Override
    public void requestBindedStb() {

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void requestStbSwitch() {
        // Posts the stored box user id and account to personal/switch_stb.
        SwitchStbRequest request = new SwitchStbRequest();
        request.setStb_user_id(prefs.getConnectInfoStbUserId());
        request.setStb_xmpp_account(prefs.getConnectInfoStbAccount());
        ApiRequests.send("personal/switch_stb", request, null);
    }

}
