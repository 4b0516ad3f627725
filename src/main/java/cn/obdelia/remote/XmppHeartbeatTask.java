/*
 * Timer task that sends a heartbeat to the stored connected box account through the owner's
 * client. A tick while XMPP is disconnected sends nothing.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

class XmppHeartbeatTask extends TimerTask{
        final RemoteClient2.HttpResultListener owner;
        
        XmppHeartbeatTask(RemoteClient2.HttpResultListener owner){
            this.owner  = owner;
        }

        @Override
        public void run() {
            // XMPP已连接时，向当前连接的盒子发送心跳
            if (RemoteClient2.sdk.isXmppConnected()) {
                owner.client.sendHeartbeat(owner.client.userConfig.getConnectInfoStbAccount());
            }
        }
    }
