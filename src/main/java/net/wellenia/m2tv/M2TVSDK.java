/*
 * Wraps the set-top-box pairing service and its XMPP remote-control channel behind one singleton.
 * HTTP requests (list, match, update, delete) each build an action whose callback turns the reply
 * into a REQ_* code and sends it to the M2TVHTTPListener. connectAndLoginXMpp reads the stored
 * XMPP account into the SessionManager and connects on a worker thread. That thread reports back
 * through the Handler, which attaches XMPPManager so incoming chat and presence reach the
 * M2TVXmppListener. mContext is set by initConfig during login, and the HTTP and send calls pass
 * it on, so login normally comes first.
 */
package net.wellenia.m2tv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.obdelia.AppPreferences;

import java.util.HashMap;

import net.wellenia.app.session.SessionManager;
import net.wellenia.app.xmpp.RemoteControlSender;
import net.wellenia.m2tv.action.DelTvAction;
import net.wellenia.m2tv.action.MatchTvAction;
import net.wellenia.m2tv.action.UpDateTvAction;
import net.wellenia.m2tv.action.UserSearchMatchListAction;
import net.wellenia.m2tv.util.http.HttpDataListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.jivesoftware.smack.packet.Presence;

import totem.util.LogUtil;

public class M2TVSDK {
    private static final String TAG = "M2TVSDK";
    /**
     * Created lazily by getInstance without locking, so it should first be reached from one
     * thread.
     */
    private static M2TVSDK instance = null;
    /**
     * Assigned only by initConfig, which connectAndLoginXMpp calls; until then every action and
     * RemoteControlSender call here receives null.
     */
    Context mContext;

    M2TVHTTPListener httpListener;
    M2TVXmppListener xmppListener;
    /**
     * Static and written only when a login actually starts, so it holds the account of the most
     * recent started login and drives the duplicate-call check in connectAndLoginXMpp.
     */
    private static String stbAccountString;
    M2TVSDKListener sdkListener;

    /**
     * Result codes passed to M2TVSDKListener.onStartResult; LOGIN_IN_OK, LOGIN_IN_ERROR and
     * RE_LOGIN_IN_OK also serve as the Handler message what values.
     */
    public static final int LOGIN_IN_OK = 0;
    public static final int NET_ERROR = 1;
    public static final int LOGIN_IN_ERROR = 2;
    public static final int RE_LOGIN_IN_OK = 5;

    /**
     * Request codes passed as the first argument to M2TVHTTPListener, so one listener can tell
     * which call a reply belongs to.
     */
    public static final int REQ_MATCH_LIST = 101;
    public static final int REQ_UPDATE_MATCH = 102;
    public static final int REQ_MATCH_TV = 103;
    public static final int REQ_CONNECT_TV = 104;
    public static final int REQ_DELETE_TV = 105;
    public static final int REQ_XMPP_CONNECT = 1111;

    /**
     * Guards doCheckXmppConnect and selfXmppConnect so only one of their reconnect threads starts
     * at a time; cleared by that thread when reconnect returns.
     */
    static boolean isReConnecting = false;
    /**
     * Set before the login thread starts and cleared at the end of its run, whether it succeeded
     * or fell back to reConnectXmpp.
     */
    static volatile boolean isconnectingXmpp = false;

    public M2TVSDK() {
        // Called only for its side effect of creating the session singleton early; the returned
        // instance is discarded.
        SessionManager.getInstance();
    }

    public static M2TVSDK getInstance() {
        if (instance == null) {
            instance = new M2TVSDK();
        }
        return instance;
    }

    public void setM2TVHttpListener(M2TVHTTPListener httpListener) {
        this.httpListener = httpListener;
    }

    public void setM2TVXmppListener(M2TVXmppListener xmppListener) {
        this.xmppListener = xmppListener;
    }


    /**
     * Asks the server for the boxes matched to user_id and hands the reply's "data" object to the
     * HTTP listener under REQ_MATCH_LIST.
     */
    public void getTvList(String user_id) {
        UserSearchMatchListAction action = new UserSearchMatchListAction(
                true, mContext, new HttpDataListener() {
            @Override
            public void taskComplete(int taskid, Object result) {
                // For this action a taskid of 1 means success; any other value is treated as
                // failure with result holding the message text.
                if (taskid == 1) {
                    if (httpListener != null) {
                        try {
                            // Catching Exception also covers a result that is not a JSONObject or
                            // lacks "data", and both report the fixed data-error text instead.
                            JSONObject obj = ((JSONObject) result)
                                    .getJSONObject("data");
                            httpListener
                                    .handleRequestFinished(REQ_MATCH_LIST, obj);
                        } catch (Exception e) {
                            httpListener.handleRequestFailed(REQ_MATCH_LIST,
                                    "数据异常");
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (httpListener != null) {
                        // The failure path casts result to String, so the action must deliver its
                        // error message as a String here.
                        httpListener
                                .handleRequestFailed(REQ_MATCH_LIST,
                                        (String) result);
                    }
                }
            }
        });
        action.setNeedErrMsg(true);
        action.load(user_id);
    }

    /**
     * Renames or re-homes a matched box; the four values go to the action as a map keyed by the
     * server's parameter names.
     */
    public void updateTv(String user_id, String stb_user_id,
                         String stb_nickname, String area_id) {
        UpDateTvAction action = new UpDateTvAction(true, mContext,
                new HttpDataListener() {
                    @Override
                    public void taskComplete(int taskid, Object result) {
                        // Unlike getTvList and matchTv, this action reports success with taskid 0.
                        if (taskid == 0) {
                            if (httpListener != null) {
                                try {
                                    JSONObject object = (JSONObject) result;
                                    JSONObject obj = object
                                            .getJSONObject("data");
                                    httpListener.handleRequestFinished(
                                            REQ_UPDATE_MATCH, obj);
                                } catch (JSONException e) {
                                    httpListener.handleRequestFailed(
                                            REQ_UPDATE_MATCH, "数据异常");
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (httpListener != null) {
                                httpListener.handleRequestFailed(
                                        REQ_UPDATE_MATCH, (String) result);
                            }
                        }
                    }
                });
        action.setNeedErrMsg(true);
        // A null argument is still put into the map under its key; how it is sent is up to the
        // action.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("stb_user_id", stb_user_id);
        map.put("stb_nickname", stb_nickname);
        map.put("area_id", area_id);
        action.load(map);
    }

    /**
     * Removes the pairing between user_id and the box; success is taskid 0 and the "data" object
     * is passed on under REQ_DELETE_TV.
     */
    public void deleteTv(String user_id, String stb_user_id, String area_id) {
        DelTvAction action = new DelTvAction(true, mContext,
                new HttpDataListener() {
                    @Override
                    public void taskComplete(int taskid, Object result) {
                        if (taskid == 0) {
                            if (httpListener != null) {
                                try {
                                    JSONObject obj = ((JSONObject) result)
                                            .getJSONObject("data");
                                    httpListener.handleRequestFinished(
                                            REQ_DELETE_TV, obj);
                                } catch (JSONException e) {
                                    httpListener.handleRequestFailed(
                                            REQ_DELETE_TV, "数据异常");
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (httpListener != null) {
                                httpListener.handleRequestFailed(REQ_DELETE_TV,
                                        (String) result);
                            }
                        }
                    }
                });
        action.setNeedErrMsg(true);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("stb_user_id", stb_user_id);
        map.put("area_id", area_id);
        action.load(map);
    }

    /**
     * Sends the same delete request as deleteTv but with an empty callback, so neither success nor
     * failure reaches the HTTP listener.
     */
    public void deleteTvNoCallBack(String user_id, String stb_user_id,
                                   String area_id) {
        DelTvAction action = new DelTvAction(true, mContext,
                new HttpDataListener() {
                    @Override
                    public void taskComplete(int taskid, Object result) {
                    }
                });
        action.setNeedErrMsg(true);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("stb_user_id", stb_user_id);
        map.put("area_id", area_id);
        action.load(map);
    }

    /**
     * Pairs user_id with a box identified by stb_user_id and stb_uid, passing the four values
     * positionally to the action's load.
     */
    public void matchTv(String user_id, String stb_user_id, String stb_uid,
                        String area_id) {
        MatchTvAction action = new MatchTvAction(true, mContext,
                new HttpDataListener() {
                    @Override
                    public void taskComplete(int taskid, Object result) {
                        // Success is taskid 1, as in getTvList.
                        if (taskid == 1) {
                            if (httpListener != null) {
                                try {
                                    JSONObject object = (JSONObject) result;
                                    JSONObject obj = object
                                            .getJSONObject("data");
                                    // Copies the top-level "message" into the "data" object so the
                                    // listener gets both in one object; a missing "message" throws
                                    // and is reported as a data error.
                                    obj.put("message", object.getString("message"));;
                                    httpListener.handleRequestFinished(REQ_MATCH_TV, obj);
                                } catch (Exception e) {
                                    httpListener.handleRequestFailed(
                                            REQ_MATCH_TV, "数据异常");
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (httpListener != null) {
                                httpListener.handleRequestFailed(REQ_MATCH_TV,
                                        (String) result);
                            }
                        }
                    }
                });
        action.setNeedErrMsg(true);
        action.load(user_id, stb_user_id, stb_uid, area_id);
    }

    /**
     * Checks that the session has a JID and that RemoteControlSender accepts it, then stores
     * tokenStr as the session token and resource as the target resource.
     */
    public void connectTv(String tokenStr, String resource) {
		// An empty or null JID means no XMPP login has filled the session yet, so the request
		// fails before anything is stored.
		if (TextUtils.isEmpty(SessionManager.getInstance().jid)) {
            LogUtil.i(TAG, "from_im_user is empty!!!");
            if (httpListener != null) {
                httpListener.handleRequestFailed(REQ_CONNECT_TV, "xmpp连接失败,from_im_user为空!");
            }
		} else {
			if (RemoteControlSender.isValidJid(mContext,
                    SessionManager.getInstance().jid)) {
				SessionManager.getInstance().setToken(tokenStr);
				RemoteControlSender.setResource(mContext, resource);
				if (httpListener != null) {
					// Success carries an empty string instead of a JSON object.
					httpListener.handleRequestFinished(REQ_CONNECT_TV, "");
				}
			} else {
                if (httpListener != null) {
                    httpListener.handleRequestFailed(REQ_CONNECT_TV, "xmpp连接失败!");
                }
            }
		}
    }

    public void disconnectTv() {
        // Clearing the resource with null undoes the setResource done by connectTv.
        RemoteControlSender.setResource(mContext, null);
    }


    /**
     * Sends a "KeepAlive" remote-control message; the true return does not depend on whether the
     * send succeeded.
     */
    public boolean sendHartBeatMsg(String userId, String fileId) {
        RemoteControlSender.sendRemoteControl(mContext, userId, fileId,
                "KeepAlive", "");
        return true;
    }

    /**
     * Same as sendHartBeatMsg with the "QUERY" action; the result is likewise always true.
     */
    public boolean sendQueryMsg(String userId, String fileId) {
        RemoteControlSender.sendRemoteControl(mContext, userId, fileId,
                "QUERY", "");
        return true;
    }

    public void sendXmppRemoteCode(String userId, String toUserId,
                                   String remoteCode) {
        // sendRemoteKey takes the recipient before the sender, so toUserId is passed first.
        RemoteControlSender.sendRemoteKey(mContext, toUserId, userId,
                remoteCode);
    }

    public void sendVodMessage(String actionStr, String toUserId,
                               String resource, String value) {
        // Uses the session's context, not mContext, so it works with whatever context the session
        // last received.
        RemoteControlSender.sendRemoteAction(SessionManager.getInstance()
                .getContext(), actionStr, toUserId, resource, value);
    }

    public void sendXmppMessage(String actionStr, String toUserId,
                                String resource, String value) {
        RemoteControlSender.sendPushToPlay(SessionManager.getInstance()
                .getContext(), actionStr, toUserId, resource, value);
    }

    /**
     * Returns the session token set by connectTv, or null when none is set or it is empty.
     */
    public String getFriendId() {
        String FriendId = null;
		if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
            FriendId = SessionManager.getInstance().getToken();
        }
        return FriendId;
    }

    /**
     * Starts the XMPP login with the account and password stored in AppPreferences; userName,
     * userPass and deviceId are not read here.
     */
    public void connectAndLoginXMpp(Context context, String userName,
                                    String userPass, String deviceId, M2TVSDKListener listener) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        String accountString = prefs.getConnectInfoPhXmppAccount();
        if (accountString == null) {
            // The listener is called directly on the caller's thread here, unlike the
            // Handler-delivered results below.
            listener.onStartResult(LOGIN_IN_ERROR, "xmpp账号为空！");
            return;
        }
        // Reports an error when no account is stored. Otherwise proceeds when no login is in
        // flight, or when the stored account differs from the one last used. A repeat call for
        // the same account during a login is ignored, and its listener is not kept.
        if (!isconnectingXmpp
                || accountString == null
                || (accountString != null && !accountString
                .equals(stbAccountString))) {
            LogUtil.d("truely did connect");
            // Recorded before the thread starts, so a second call for the same account while this
            // one runs is skipped by the check above.
            stbAccountString = prefs.getConnectInfoPhXmppAccount();
            isconnectingXmpp = true;
            // Must precede the thread, because the session context it sets is what
            // RemoteControlSender.connect receives.
            initConfig(context);
            // Replaced only when a login actually starts; all later Handler results go to this
            // listener.
            sdkListener = listener;

            final SessionManager session = SessionManager.getInstance();
            String XmppAccountString = prefs.getConnectInfoPhXmppAccount();
            // Host is the part after '@': an account "name@host" gives "host"; with no '@',
            // indexOf returns -1 and the whole account becomes the host.
            session.host = XmppAccountString.substring(XmppAccountString
                    .indexOf("@") + 1);
            // 5222 is the standard XMPP client port.
            session.port = 5222;
            session.jid = prefs.getConnectInfoPhXmppAccount();
            session.password = prefs.getConnectInfoPhXmppPass();

            // Connecting blocks on the network, so it runs off the calling thread and results come
            // back through the Handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!RemoteControlSender.connect(session.getContext(),
                            session)) {
                        try {
                            // A one-second pause before the single retry in reConnectXmpp.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        reConnectXmpp();
                    } else {
                        Message m = handler.obtainMessage(LOGIN_IN_OK);
                        handler.sendMessage(m);
                    }
                    // Cleared only after the retry has finished, so a new call is treated as in
                    // progress until then.
                    isconnectingXmpp = false;
                }
            }).start();
        }
    }

    /**
     * Reconnects only when the session is not connected and posts RE_LOGIN_IN_OK on success or
     * LOGIN_IN_ERROR on failure; if already connected it posts LOGIN_IN_OK.
     */
    public void reConnectXmpp() {
        LogUtil.i("XMPP Login Connect", "common reConnectXmpp() {...");
        if (!SessionManager.getInstance().isConnected()) {
            LogUtil.i("XMPP Login Connect", "登录Xmpp连接异常，正在重连...");
            boolean connected = SessionManager.getInstance().reconnect();
            // The message is obtained once with RE_LOGIN_IN_OK and its what is changed to
            // LOGIN_IN_ERROR when the reconnect fails, so exactly one message is sent.
            Message m = handler.obtainMessage(RE_LOGIN_IN_OK);
            if (connected && SessionManager.getInstance().isConnected()) {
                handler.sendMessage(m);
            } else {
                m.what = LOGIN_IN_ERROR;
                handler.sendMessage(m);
            }
        } else {
            Message m = handler.obtainMessage(M2TVSDK.LOGIN_IN_OK);
            handler.sendMessage(m);
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * singleton, and listener calls run on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_IN_OK:
                    // A first login always re-initialises XMPPManager and replaces its listener,
                    // then registers it on the session through didConnected.
                    XMPPManager.getInstance().init(mContext);
                    XMPPManager.getInstance().setXMPPManagerListener(new XMPPManager.XMPPManagerListener() {
                        @Override
                        public void receiveMessage(String message, String userId) {
                            if (xmppListener != null) {
                                xmppListener.receiveMessage(message, userId);
                            }
                        }

                        @Override
                        public void receivePresence(String friend_id, boolean isOnline) {
                            if (xmppListener != null) {
                                xmppListener.receivePresence(friend_id, isOnline);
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
                // After a reconnect the listener is installed only if none was set, and the
                // reported code is LOGIN_IN_OK with a reconnect message.
                case RE_LOGIN_IN_OK:
                        LogUtil.i("M2TVSDK", "重新连接登录Xmpp结果成功！");
                        if (XMPPManager.getInstance().getXMPPManagerListener() == null) {
                            XMPPManager.getInstance().init(mContext);
                            XMPPManager.getInstance().setXMPPManagerListener(new XMPPManager.XMPPManagerListener() {
                                @Override
                                public void receiveMessage(String message, String userId) {
                                    if (xmppListener != null) {
                                        xmppListener.receiveMessage(message, userId);
                                    }
                                }

                                @Override
                                public void receivePresence(String friend_id, boolean isOnline) {
                                    if (xmppListener != null) {
                                        xmppListener.receivePresence(friend_id, isOnline);
                                    }
                                }
                            });
                        }
                        XMPPManager.getInstance().didConnected();
                        sdkListener.onStartResult(LOGIN_IN_OK, "重新连接登录xmpp成功！");
                    break;
            }
        }
    };

    public void disConnectXmpp() {
        SessionManager.getInstance().disconnect();
    }

    /**
     * Stores the context for this class and the session; connectAndLoginXMpp calls it, and calling
     * it alone does not connect.
     */
    public void initConfig(Context context) {
        mContext = context;
        SessionManager.getInstance().setContext(context);
    }

    /**
     * Returns null when connected, and otherwise a "connecting" text while a background reconnect
     * runs or has just been started here.
     */
    public String doCheckXmppConnect() {
        LogUtil.i("XMPP Connect", "common       docheckXMppCOnnnet...");
        String string = null;
        if (SessionManager.getInstance().isConnected()) {
            string = null;

        } else if (isReConnecting) {
            LogUtil.i("XMPP Connect", "正在连接XMPP服务器...");
            string = "连接中...";
        } else {
            // Rechecks the connection before starting a thread; the error text is returned only if
            // this second check finds the session connected.
            if (!SessionManager.getInstance().isConnected()) {
                isReConnecting = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("XMPP Connect", "Xmpp连接异常，正在重连...");
                        SessionManager.getInstance().reconnect();
                        if (SessionManager.getInstance().isConnected()) {
                            // Installs the XMPPManager listener only if none exists, then
                            // re-registers XMPPManager on the reconnected session.
                            if (XMPPManager.getInstance().getXMPPManagerListener() == null) {
                                XMPPManager.getInstance().init(mContext);
                                XMPPManager.getInstance().setXMPPManagerListener(new XMPPManager.XMPPManagerListener() {
                                    @Override
                                    public void receiveMessage(String message, String userId) {
                                        if (xmppListener != null) {
                                            xmppListener.receiveMessage(message, userId);
                                        }
                                    }

                                    @Override
                                    public void receivePresence(String friend_id, boolean isOnline) {
                                        if (xmppListener != null) {
                                            xmppListener.receivePresence(friend_id, isOnline);
                                        }
                                    }
                                });
                            }
                            XMPPManager.getInstance().didConnected();
                        }
                        // Reset whether or not the reconnect succeeded, so a later check can try
                        // again.
                        isReConnecting = false;
                    }
                }).start();

                string = "连接中...";
            } else {
                string = "xmpp error ocure";
            }
        }
        return string;
    }

    /**
     * Like doCheckXmppConnect but returns nothing and, after reconnecting, does not attach
     * XMPPManager to the session.
     */
    public void selfXmppConnect() {
        LogUtil.i("XMPP Login Connect", "common selfXmppConnect() {...");
        if (isReConnecting) {
            LogUtil.i("XMPP Connect", "正在连接XMPP服务器...");
        } else if (!SessionManager.getInstance().isConnected()) {
            isReConnecting = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("XMPP Connect", "Xmpp连接异常，正在重连...");
                    SessionManager.getInstance().reconnect();
                    isReConnecting = false;
                }
            }).start();
        }
    }

    public boolean isXmppConnected() {
        return SessionManager.getInstance().isConnected();
    }

    public boolean isDeviceConnected() {
        // Reports whether the session holds a resource, the value connectTv sets and disconnectTv
        // clears.
        return SessionManager.getInstance().hasResource();
    }

    /**
     * Looks up the buddy's last presence in the session; no presence counts as offline.
     */
    public boolean isBuddyOnline(String toUserId) {
        boolean bl = false;
        Presence presence = RemoteControlSender
                .getSession(mContext).getPresence(toUserId);
        if (presence != null) {
            presence.getType();
            bl = presence.isAvailable();
        }
        return bl;
    }

    /**
     * HTTP results arrive on whatever thread the action uses for its callback; request is one of
     * the REQ_* codes.
     */
    public interface M2TVHTTPListener {
        public void handleRequestFinished(int request, Object obj);

        public void handleRequestFailed(int request, String failedMsg);

    }

    /**
     * Receives XMPP traffic forwarded from XMPPManager through the listener installed by the
     * Handler or doCheckXmppConnect.
     */
    public interface M2TVXmppListener {
        public void handleConnResult(int code);

        public void receiveMessage(String message, String friend_id);

        public void receivePresence(String friend_id, boolean isOnline);
    }

    /**
     * Receives login results, with code LOGIN_IN_OK or LOGIN_IN_ERROR.
     */
    public interface M2TVSDKListener {
        public void onStartResult(int code, String message);
    }
}
