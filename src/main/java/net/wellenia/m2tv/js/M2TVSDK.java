/*
 * Entry point for the TV remote SDK. It logs the phone into an XMPP server with the account stored
 * in preferences, routes incoming messages and presence to an M2TVXmppListener, sends control
 * messages to a target TV, and requests the matched TV list over HTTP. Login runs on a worker
 * thread and posts its outcome to handler, which installs the XMPPManager listener and reports to
 * the M2TVSDKListener. Connection state lives in the AppContext singleton and in the static flags
 * isconnectingXmpp and isReConnecting. mContext is set only by initConfig, which
 * connectAndLoginXMpp calls, so methods that pass mContext before then pass null.
 */
package net.wellenia.m2tv.js;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.obdelia.AppPreferences;

import net.wellenia.app.session.legacy.AppContext;
import net.wellenia.app.xmpp.legacy.TvMessages;
import net.wellenia.m2tv.js.action.UserSearchMatchListAction;
import net.wellenia.m2tv.js.util.http.js.HttpDataListener;

import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;

import totem.util.LogUtil;

public class M2TVSDK {

    private static final String TAG = "M2TVSDK";

    /**
     * Created on the first getInstance call. The public constructor can still make other
     * instances, which share the static flags and account but not the listeners or handler.
     */
    private static M2TVSDK instance = null;

    Context mContext;

    M2TVXmppListener xmppListener;

    M2TVHTTPListener httpListener;

    M2TVSDKListener sdkListener;

    /**
     * Account of the latest login attempt. It is compared with the stored account to drop a repeat
     * call while that login is still running.
     */
    private static String stbAccountString;

    /**
     * reqID is one of the REQ_ constants below and tells the caller which request finished.
     */
    public interface M2TVHTTPListener {
        public void handleRequestFinished(int reqID, Object response);

        public void handleRequestFailed(int reqID, String msg);
    }

    public interface M2TVXmppListener {
        public void handleConnResult(int result);

        public void receiveMessage(String peer, String message);

        public void receivePresence(String id, boolean isOnline);

    }

    public interface M2TVSDKListener {
        public void onStartResult(int result, String msg);
    }

    public static M2TVSDK getInstance() {
        if (instance == null) {
            instance = new M2TVSDK();
        }
        return instance;
    }

    /**
     * Calls AppContext.getInstance only for its side effect; the returned value is dropped.
     */
    public M2TVSDK() {
        AppContext.getInstance();
    }

    public static final int REQ_MATCH_LIST = 101;
    public static final int REQ_UPDATE_MATCH = 102;
    public static final int REQ_MATCH_TV = 103;
    public static final int REQ_CONNECT_TV = 104;

    /**
     * Set while the first login thread runs, and cleared as soon as isConnected returns, before
     * any retry starts.
     */
    static volatile boolean isconnectingXmpp = false;

    public void connectAndLoginXMpp(Context context, String bindStbId, String userAccount, String userName, M2TVSDKListener listener) {
        AppPreferences aprefs = AppPreferences.getInstance(context);
        String stbId = aprefs.getConnectInfoPhXmppAccount();
        // A null account fails at once with LOGIN_IN_ERROR. An empty string passes this check.
        if (stbId == null) {
            listener.onStartResult(LOGIN_IN_ERROR, "xmpp账号为空！");
            return;
        }
        // Example: a second call for the same stored account while the first thread still runs
        // returns with no callback. A different account starts a new login.
        if (isconnectingXmpp && stbId != null && stbId.equals(stbAccountString)) {
            return;
        }
        stbAccountString = aprefs.getConnectInfoPhXmppAccount();
        isconnectingXmpp = true;
        initConfig(context);

        this.sdkListener = listener;
        final AppContext appContext = AppContext.getInstance();
        String xmppAccount = aprefs.getConnectInfoPhXmppAccount();
        // The host is the part after @. With no @, indexOf gives -1 and the whole account becomes
        // the host. 5222 is the standard XMPP client port.
        int pos = xmppAccount.indexOf("@");
        appContext.host = xmppAccount.substring(pos + 1);
        appContext.port = 5222;
        appContext.account = aprefs.getConnectInfoPhXmppAccount();
        appContext.password = aprefs.getConnectInfoPhXmppPass();

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread because the connect can block. Results reach handler,
                // which runs on the thread that created this object.
                boolean ret = TvMessages.isConnected(appContext.getContext(), appContext);
                isconnectingXmpp = false;
                if (!ret) {
                    // sleep 1 second and try again
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A single retry after one second. reConnectXmpp posts RE_LOGIN_IN_OK,
                    // LOGIN_IN_ERROR or LOGIN_IN_OK.
                    reConnectXmpp();
                } else {
                    Message msg = handler.obtainMessage(LOGIN_IN_OK);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    public void setM2TVHttpListener(M2TVHTTPListener httpListener) {
        this.httpListener = httpListener;
    }

    public void setM2TVXmppListener(M2TVXmppListener xmppListener) {
        this.xmppListener = xmppListener;
    }

    /**
     * Result 1 means success, and only the data object inside the JSON is passed on. A missing
     * data key or a non-object result lands in the catch and is reported as a failure. Any other
     * result carries a String message, which is cast and forwarded. Nothing is reported when
     * httpListener is null.
     */
    public void getTvList() {
        UserSearchMatchListAction action = new UserSearchMatchListAction(true, mContext,
                new HttpDataListener() {

                    @Override
                    public void taskComplete(int result, Object data) {
                        if (result == 1) {
                            if (httpListener != null) {
                                try {
                                    JSONObject jsonObject = ((JSONObject) data).getJSONObject("data");
                                    httpListener.handleRequestFinished(REQ_MATCH_LIST, jsonObject);
                                } catch (Exception e) {
                                    httpListener.handleRequestFailed(REQ_MATCH_LIST, "数据异常");
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (httpListener != null) {
                                httpListener.handleRequestFailed(REQ_MATCH_LIST, (String) data);
                            }
                        }
                    }
                });
        action.setNeedErrMsg(true);
        action.load();
    }

    public void initConfig(Context c) {
        this.mContext = c;
        AppContext.getInstance().setContext(c);
    }

    /**
     * Needs a logged-in account. If that account's presence is online, target becomes the token
     * returned by getFriendId and from becomes the TvMessages account. Otherwise the failure goes
     * to handleRequestFailed.
     */
    public void connectTv(String target, String from) {
        if (TextUtils.isEmpty(AppContext.getInstance().account)) {
            LogUtil.i("M2TVSDK", "from_im_user is empty!!!");
            httpListener.handleRequestFailed(REQ_CONNECT_TV, "xmpp连接失败,from_im_user为空!");
            return;
        }
        if (TvMessages.isOnline(mContext, AppContext.getInstance().account)) {
            AppContext.getInstance().setToken(target);
            TvMessages.setAccount(mContext, from);
            if (httpListener != null) {
                httpListener.handleRequestFinished(REQ_CONNECT_TV, "");
            }
        } else {
            httpListener.handleRequestFailed(REQ_CONNECT_TV, "xmpp连接失败!");
        }
    }

    /**
     * True only when TvMessages returns a presence for id and that presence is available. An id
     * with no presence gives false.
     */
    public boolean isBuddyOnline(String id) {
        Presence presence = TvMessages.getApp(mContext).getPresence(id);
        if (presence != null) {
            presence.getType();
            if (presence.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both this and sendHartBeatMsg go through sendStopMessage and differ only in the command
     * word, QUERY or KeepAlive. They return true whatever happens to the message.
     */
    public boolean sendQueryMsg(String target, String cookie) {
        TvMessages.sendStopMessage(mContext, target, cookie, "QUERY", "");
        return true;
    }

    public boolean sendHartBeatMsg(String target, String cookie) {
        TvMessages.sendStopMessage(mContext, target, cookie, "KeepAlive", "");
        return true;
    }

    public String getFriendId() {
        if (!TextUtils.isEmpty(AppContext.getInstance().getToken())) {
            return AppContext.getInstance().getToken();
        }
        return null;
    }

    /**
     * Returns null when connected and a status text otherwise, and starts a reconnect only when
     * none is running. After a successful reconnect it installs the message listener if none is
     * set, then calls didConnected.
     */
    public String doCheckXmppConnect() {
        LogUtil.i("XMPP Connect", "jiangsu   doCheckXmppConnect...");
        if (AppContext.getInstance().isConnected()) {
            return null;
        } else if (isReConnecting) {
            LogUtil.i("XMPP Connect", "正在连接XMPP服务器...");
            return "连接中...";
        } else if (!AppContext.getInstance().isConnected()) {
            isReConnecting = true;
            new Thread(
                    new Runnable() {

                        @Override
                        public void run() {
                            LogUtil.i("XMPP Connect", "Xmpp连接异常，正在重连...");
                            AppContext.getInstance().reconnect();
                            if (AppContext.getInstance().isConnected()) {
                                if (XMPPManager.getInstance().getXMPPManagerListener() == null) {
                                    XMPPManager.getInstance().init(mContext);
                                    XMPPManager.getInstance().setXMPPManagerListener(new XMPPManager.XMPPManagerListener() {

                                        @Override
                                        public void receiveMessage(String peer, String msgBody) {
                                            if (xmppListener != null) {
                                                xmppListener.receiveMessage(peer, msgBody);
                                            }
                                        }

                                        @Override
                                        public void receivePresence(String id, boolean isOnline) {
                                            if (xmppListener != null) {
                                                xmppListener.receivePresence(id, isOnline);
                                            }
                                        }

                                    });
                                }
                                XMPPManager.getInstance().didConnected();
                            }
                            isReConnecting = false;
                        }
                    }).start();
            return "连接中...";
        } else {
            return "xmpp error ocure";
        }
    }

    /**
     * Shared by doCheckXmppConnect and selfXmppConnect, so neither starts a reconnect thread while
     * one of them is already running.
     */
    static boolean isReConnecting = false;

    /**
     * Starts a background reconnect. Unlike doCheckXmppConnect, it installs no listener and does
     * not call didConnected.
     */
    public void selfXmppConnect() {
        LogUtil.i("XMPP Connect", "jiangsu   selfXmppConnect(...");
        if (isReConnecting) {
            LogUtil.i("XMPP Connect", "正在连接XMPP服务器...");
            return;
        }
        if (!AppContext.getInstance().isConnected()) {
            isReConnecting = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    LogUtil.i("XMPP Connect", "Xmpp连接异常，正在重连...");
                    AppContext.getInstance().reconnect();
                    isReConnecting = false;
                }
            }).start();
        }
    }

    /**
     * Runs on the calling thread, which is the login worker when reached from connectAndLoginXMpp,
     * and blocks during reconnect. The outcome goes to handler as RE_LOGIN_IN_OK, LOGIN_IN_ERROR,
     * or LOGIN_IN_OK when already connected.
     */
    public void reConnectXmpp() {
        LogUtil.i("XMPP Login Connect", "  jiangsu   reConnectXmpp(...");
        if (!AppContext.getInstance().isConnected()) {
            LogUtil.i("XMPP Login Connect", "登录Xmpp连接异常，正在重连...");
            boolean ret = AppContext.getInstance().reconnect();
            Message msg = handler.obtainMessage(RE_LOGIN_IN_OK);
            if (ret && AppContext.getInstance().isConnected()) {
                handler.sendMessage(msg);
            } else {
                // The message was obtained as RE_LOGIN_IN_OK, and changing what reuses it for the
                // error case.
                msg.what = LOGIN_IN_ERROR;
                handler.sendMessage(msg);
            }
        } else {
            Message msg = handler.obtainMessage(LOGIN_IN_OK);
            handler.sendMessage(msg);
        }
    }

    /**
     * Clears the target account set by connectTv. The XMPP connection itself is left up.
     */
    public void disconnectTv() {
        TvMessages.setAccount(mContext, null);

    }

    public void sendFormedCmd(String cmd) {
        TvMessages.sendRaw(mContext, cmd);
    }

    public boolean isDeviceConnected() {
        return AppContext.getInstance().hasResource();
    }

    public void sendXmppRemoteCode(String code, String target, String cookie) {
        TvMessages.sendKeyCode(mContext, target, code, cookie);
    }

    public void sendXmppMessage(String target, String action, String data, String cookie) {
        TvMessages.sendPlayMessage(AppContext.getInstance().getContext(),
                target, action, data, cookie);
    }

    public void disConnectXmpp() {
        AppContext.getInstance().disconnect();
    }

    public boolean isXmppConnected() {
        return AppContext.getInstance().isConnected();
    }

    /**
     * Result codes passed to M2TVSDKListener and used as handler message types. LOGIN_IN_OK is 0
     * and is also reported after a successful reconnect.
     */
    public static final int NET_ERROR = 1;
    public static final int LOGIN_IN_ERROR = 2;
    public static final int RE_LOGIN_IN_OK = 5;
    public static final int LOGIN_IN_OK = 0;
    public static final int REQ_XMPP_CONNECT = 1111;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object, and all listener callbacks below run there.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOGIN_IN_OK:
                    // After a first login the XMPPManager listener is always set anew. It forwards
                    // messages and presence to xmppListener, which is read at call time, so a
                    // later setM2TVXmppListener takes effect.
                    XMPPManager.getInstance().init(mContext);
                    XMPPManager.getInstance().setXMPPManagerListener(new XMPPManager.XMPPManagerListener() {

                        @Override
                        public void receiveMessage(String peer, String msgBody) {
                            if (xmppListener != null) {
                                xmppListener.receiveMessage(peer, msgBody);
                            }
                        }

                        @Override
                        public void receivePresence(String id, boolean isOnline) {
                            if (xmppListener != null) {
                                xmppListener.receivePresence(id, isOnline);
                            }
                        }

                    });
                    XMPPManager.getInstance().didConnected();
                    sdkListener.onStartResult(LOGIN_IN_OK, "首次连接登录xmpp成功！");
                    break;
                case LOGIN_IN_ERROR:
                    if (sdkListener != null) {
                        sdkListener.onStartResult(LOGIN_IN_ERROR, "xmpp重新登录失败！");
                    }
                    break;
                case RE_LOGIN_IN_OK:
                    // Reported as LOGIN_IN_OK.
                        LogUtil.i(TAG, "重新连接登录Xmpp结果成功！");
                        // After a reconnect the listener is installed only if missing, so one set
                        // earlier stays in place.
                        if (XMPPManager.getInstance().getXMPPManagerListener() == null) {
                            XMPPManager.getInstance().init(mContext);
                            XMPPManager.getInstance().setXMPPManagerListener(new XMPPManager.XMPPManagerListener() {

                                @Override
                                public void receiveMessage(String peer, String msgBody) {
                                    if (xmppListener != null) {
                                        xmppListener.receiveMessage(peer, msgBody);
                                    }
                                }

                                @Override
                                public void receivePresence(String id, boolean isOnline) {
                                    if (xmppListener != null) {
                                        xmppListener.receivePresence(id, isOnline);
                                    }
                                }

                            });
                        }
                        XMPPManager.getInstance().didConnected();
                        sdkListener.onStartResult(LOGIN_IN_OK, "重新连接登录xmpp成功！");
                    break;
            }
        }

        ;
    };
}
