package net.wellenia.app.xmpp.legacy;

import android.text.TextUtils;

import cn.obdelia.App;
import cn.obdelia.remote.RemoteController;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.RosterListener;

import totem.util.Device;
import totem.util.LogUtil;

/**
 * Holds one connection. The public fields are read only when connect() runs.
 */
public class XmppConnection {
    private XMPPConnection connection = null;
    public String host = null;
    public int port = 0;
    public String account = null;
    public String password = null;
    public String resource = null;

    public XMPPConnection getConnection() {
        return connection;
    }

    /**
     * 获取用户状态
     */
    public Presence getPresence(String jid) {
        Presence presence = null;
        if (connection != null && connection.isConnected() && jid != null && connection.getRoster() != null) {
            presence = connection.getRoster().getPresence(jid);
        }
        return presence;
    }

    /**
     * 消息发送
     */
    public void addChatListener(ChatManagerListener listener) {
        // Does nothing when not connected. A failure to add the listener triggers RemoteController open() instead
        // of reaching the caller.
        if (isConnected()) {
            try {
                connection.getChatManager().addChatListener(listener);
            } catch (Exception e) {
                try {
                    RemoteController.getController().open();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
    }


    /**
     * 消息接收
     */
    public void addRosterListener(RosterListener listener) {
        try {
            // The listener is registered only while connected, so it must be added after
            // connect().
            if (connection != null && connection.isConnected() && connection != null && connection.getRoster() != null && listener != null) {
                connection.getRoster().addRosterListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return connection == null ? false : connection.isConnected();
    }

    // 建立连接
    public boolean connect() {
        // account must have the form "name@domain". With "abc@host1", name is "abc" and domain is
        // "host1". Without "@", the name substring throws and connect returns false.
        boolean flag = true;
        //为账号或则域名主机名不存在时，则连接失败
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(host)) {
            // 域名(@后)
            String domin = account.substring(account.indexOf("@") + 1, account.length());
            ConnectionConfiguration config = new ConnectionConfiguration(host, port, domin);
            config.setSASLAuthenticationEnabled(false);
            config.setCompressionEnabled(false);
            config.setReconnectionAllowed(true);
            // Every call replaces the previous connection object.
            connection = new XMPPConnection(config);
            try {
                if (connection.isConnected()) {
                    return flag;
                }
                if (connection == null) {
                    return false;
                }
                connection.connect();
                //用户名
                String name = account.substring(0, account.indexOf("@"));
                if (connection == null) {
                    return false;
                }
                // The resource suffix is a random number from 1 to 99, because Math.random()*99+1
                // lies in [1,100) before truncation.
                connection.login(name, password, (Device.getUniqueIdentifier(App.getContext())
                        + (int) (Math.random() * 99 + 1)));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            LogUtil.v("xmpp", "xmpp:loginSuccessful" + host);
        } else {
            flag = false;
        }
        return flag;
    }

    // 关闭连接
    public void disconnect() {
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
    }

    public String getAccount() {
        return account;
    }

}
