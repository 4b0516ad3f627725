/*
 * Runs 6.5 s after connect() starts an XMPP login and only writes diagnostics. When a query
 * listener is set and XMPP is still not connected, it logs one of two messages depending on how
 * long ago the last successful login was.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

import totem.util.LogUtil;

class LoginCheckTask extends TimerTask {
    final RemoteClient2 owner;

    LoginCheckTask(RemoteClient2 client2) {
        this.owner = client2;
    }

    @Override
    public void run() {
        // lastConnectTime 没有更新也表示登录xmpp失败了。
        if ((RemoteController.queryListener != null) && !RemoteClient2.sdk.isXmppConnected()) {
            LogUtil.d("NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN");
            // lastConnectTime is set only in onStartResult on a successful login, so a gap over
            // 13000 ms means no login succeeded during this attempt.
            if (System.currentTimeMillis() - owner.lastConnectTime > 13000L) {
                LogUtil.d("NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN22=" + (System.currentTimeMillis() - owner.lastConnectTime));
            } else {
                LogUtil.d("NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN11=" + (System.currentTimeMillis() - owner.lastConnectTime));
            }
        }
    }
}
