/*
 * Shares a static state string with its worker thread. onStart sets the state to "KeepAlive",
 * saves it under KEY_REST_MSG in the "settings.data" preferences, and resets beatCount. Repeated
 * starts reuse a live worker rather than starting another. onDestroy clears the volatile running
 * flag and interrupts the sleeping worker, so the loop ends at its next check.
 */
package cn.obdelia.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import cn.obdelia.AppPreferences;
import cn.obdelia.remote.RemoteController;

import totem.util.LogUtil;

/**
 * The first onStart starts a worker thread that, every 8 seconds, re-selects the stored
 * connected box through the selected controller; onDestroy stops it.
 */
public class HeartbeatService extends Service implements Runnable {
    /**
     * Static, so the value outlives a service instance and is what run() checks before each beat.
     */
    private static String heartbeatState;
    private static String restMsgKey = "KEY_REST_MSG";
    public int beatCount = 0;
    
    /**
     * Volatile so the worker thread sees the false written by onDestroy on another thread.
     */
    private volatile boolean running = true;
    private Thread worker;
    
    private void sendHeartbeat(String state) {
        RemoteController.selectController().selectStb(AppPreferences.getInstance(this).getConnectInfoStbAccount());
    }
    
    public void saveState(String msg){
        SharedPreferences pre = getSharedPreferences("settings.data",MODE_PRIVATE);
        SharedPreferences.Editor editor=pre.edit();
        
        editor.putString(restMsgKey, msg);
        // commit() writes the preference synchronously before the worker is started.
        editor.commit();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    

    @Override
    public void onDestroy() {
       running = false;
       if (worker != null) {
           worker.interrupt();
       }
       super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("@dev", "service onStart..................");
        heartbeatState = "KeepAlive";
        saveState(heartbeatState);
        // A second onStart while the thread is alive starts no new worker; a thread that has ended
        // is replaced.
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this);
            worker.start();
        }
        beatCount = 0;
        super.onStart(intent, startId);
    }
    
    public void run() {
        while (running) {
            try {
                // The first beat comes 8 seconds after the worker starts.
                Thread.sleep(8000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                // An interrupted sleep skips that beat; after onDestroy the loop ends.
                continue;
            }
            // A null state skips the beat. The only value ever assigned is "KeepAlive", set before
            // the worker starts.
            if (heartbeatState == "" || heartbeatState == null) {
                continue;
            }
            LogUtil.v("kkkkkkkkeeeeeeeeeeeeweeeeeeeeeppppppppppp");
            sendHeartbeat(heartbeatState);
            beatCount ++;
        }
    }
}
