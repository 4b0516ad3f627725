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
 * Each onStart starts a worker thread that, every 8 seconds, re-selects the stored connected box
 * through the selected controller.
 */
public class HeartbeatService extends Service implements Runnable {
    private static String heartbeatState;
    private static String restMsgKey = "KEY_REST_MSG";
    public int beatCount = 0;
    
    private boolean running = true;
    
    private void sendHeartbeat(String state) {
        RemoteController.selectController().selectStb(AppPreferences.getInstance(this).getConnectInfoStbAccount());
    }
    
    /**
     * Stored in the private settings.data preferences under KEY_REST_MSG; commit writes
     * synchronously.
     */
    public void saveState(String msg){
        SharedPreferences pre = getSharedPreferences("settings.data",MODE_PRIVATE);
        SharedPreferences.Editor editor=pre.edit();
        
        editor.putString(restMsgKey, msg);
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
       super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("@dev", "service onStart..................");
        heartbeatState = "KeepAlive";
        saveState(heartbeatState);
        new Thread(this).start();
        beatCount = 0;
        super.onStart(intent, startId);
    }
    
    public void run() {
        while (running) {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                // An interrupted sleep skips that beat; the loop keeps going.
                continue;
            }
            // A beat is sent only while a state is set; onStart sets it to KeepAlive.
            if (heartbeatState == "" || heartbeatState == null) {
                continue;
            }
            LogUtil.v("kkkkkkkkeeeeeeeeeeeeweeeeeeeeeppppppppppp");
            sendHeartbeat(heartbeatState);
            beatCount ++;
        }
    }
}
