/*
 * An Android service that owns the download task list and reports on it. onCreate builds a
 * DownloadTaskList and keeps it in static fields so other code can reach it. Each start intent
 * that carries extras becomes a task via onStart. Progress from the list arrives through feedBack
 * and goes to every client callback registered over the ITaskBinder. Tips arrive through tipToast
 * and show as toasts through the service handler. endService ends and clears the list before
 * stopping the service.
 */
package com.welderen.softclient.engine.util.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;

import com.welderen.softclient.engine.util.contants.Common;
import com.welderen.softclient.engine.util.container.DataInterface;
import com.welderen.softclient.engine.util.download.ActionInterface;
import com.welderen.softclient.engine.util.download.DownloadTaskList;
import com.welderen.softclient.engine.util.download.FeedbackInterface;

public class DownloadService extends Service implements FeedbackInterface{
	
	/**
	 * 下载歌曲
	 */
	public static DownloadTaskList taskList = null;
	
	public static ActionInterface action=null;
	/**
	 * 是否下载更新软件
	 */
	public static boolean DownLoadAPK = false;
	
	/**
	 * Created along with the service, so toasts from tipToast appear on that thread even when the
	 * task list reports from another one. Message code 1 carries the text under DOWNLOAD_TIPS.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				String mTips= msg.getData().getString("DOWNLOAD_TIPS");
				Common.setToastHint(DownloadService.this.getBaseContext(), mTips);
			}
		}
	};
	
	/**
	 * 结束下载服务，并且清除同载任务列表中的任务
	 * @param context	当前调用只的环境
	 */
	public static void endService(Context context ){
		// taskList is set to null in every case, so later callers find no list until onCreate runs
		// again.
		if(taskList!=null){
			taskList.exitDownloadTaskList();
			taskList.clear();
		}
		taskList=null;
		Intent intent =new Intent(context, DownloadService.class);
		context.stopService(intent);
	}
	public static boolean getDownAPK(){
		return DownLoadAPK;
	}
	
	/**
	 * 传递消息
	 * @param handler 调用者的Handler
	 * @param info 显示的信息
	 */
	public static void sendMsg(Handler handler,String info){
		// Sends code -3 with the text under the key "text"; the handler must not be null.
		Message msg =new Message();
		msg.what=-3;
		Bundle data =new Bundle();
		data.putString("text", info);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	public static void setDownLoadAPK(boolean flag){
		DownloadService.DownLoadAPK = flag;
	}
	
	
	/**
	 * 启动批量下载服务
	 * @param context 当前调用的环境
	 * @param appInfo 下载信息
	 */
	public	static void startService(Context context,Bundle appInfo){
		Intent intent =new Intent();
		if(appInfo!=null)
			intent.putExtras(appInfo);
		intent.setClass(context, DownloadService.class);
		context.startService(intent);
	}

	/**
	 * 启动普通服务
	 * @param context 当前调用的环境
	 * @param handler 调用者的Handler
	 * @param id  需要下载的ID
	 */
	public static void startService(Context context,Handler handler,String id,DataInterface item){
		new StartDownload(context, handler, id, item);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		 
		 // 歌曲
		 taskList = new DownloadTaskList(this, this);
		 // action refers to the same list object; endService nulls taskList but leaves action set.
		 action = taskList;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		
	}

	
	@Override
	public void onStart(Intent intent, int startId) {
		// The intent may be null, so extras are checked first; each start that carries extras adds
		// one task.
		Bundle bundle = intent != null ? intent.getExtras() : null;
		
		if (bundle != null) {
				taskList.addTask(intent.getExtras());
		}

	}
	
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	protected final ITaskBinder.Stub mBinder = new ITaskBinder.Stub() {
		public void registerCallback(ITaskCallback callback) {
			// Null callbacks are ignored, and RemoteCallbackList drops a client whose process
			// dies.
			if (mCallbacks != null && callback != null) {
				mCallbacks.register(callback);
			}
		}
		
        public void unregisterCallback(ITaskCallback callback) {
        	if (mCallbacks != null && callback != null) {
        		mCallbacks.unregister(callback);
        	}
        }
        public boolean isTaskRunning() {
        	return false;
        }

        public void stopRunningTask() {
        }
	};
	
	/**
	 * remote call back
	 */
	final RemoteCallbackList<ITaskCallback> mCallbacks = 
		new RemoteCallbackList<ITaskCallback>();
	
	
	@Override
	public void feedBack( int value) {
		try {
        	// beginBroadcast and finishBroadcast must be paired. A client that throws is logged
        	// and skipped, so the others still get the value.
        	int N = mCallbacks.beginBroadcast(); 
            for (int i=0; i<N; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).andtionProgress(value);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            mCallbacks.finishBroadcast();
        } catch(Exception e){
        	e.printStackTrace();
        }
	}

	@Override
	public void tipToast(String message) {
		Message msg=new Message();
		msg.what=1;
		Bundle bundle= new Bundle();
		bundle.putString("DOWNLOAD_TIPS", message);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
}
