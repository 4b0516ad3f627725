/*
 * Timer task that marks its RemoteClient2 owner not ready and reports a lost connection, (false,
 * null), to each registered channel listener.
 */
package cn.obdelia.remote;

import java.util.TimerTask;

/**
     * 任务
     *  未停止时将状态置为未就绪，并通知所有监听者连接已断开
     *
     */
    class OfflineNotifyTask extends TimerTask{
        final RemoteClient2 owner;
        
        OfflineNotifyTask(RemoteClient2 owner){
            this.owner = owner;
        }

        @Override
        public void run() {
            // Both conditions are read when the timer fires, so stopping the owner first or
            // clearing the static controller turns the task into a no-op.
            if (!owner.stopped && RemoteClient2.controller != null) {
                owner.ready = false;
                for (RemoteController.ChannelListener listener : RemoteController.channelListeners) {
                    listener.onConnectionChanged(false, null);
                }
            }
        }
        
    }
