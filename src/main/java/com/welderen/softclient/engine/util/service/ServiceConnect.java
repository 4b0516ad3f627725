/*
 * Base class that binds to DownloadService and passes its callbacks on to subclasses. creat()
 * builds an ITaskCallback that forwards messages and progress to the abstract setInformation and
 * updateAndtionProgress, then binds with BIND_AUTO_CREATE. The callback is registered once the
 * service connects. close() reverses this by unregistering and unbinding, so creat must run before
 * close does anything.
 */
package com.welderen.softclient.engine.util.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServiceConnect {
    private ServiceConnection mServiceConnection = null;
    ITaskCallback mITaskCallback = null;
    private Context mContext = null;
	public ServiceConnect(Context context){
		mContext = context;
	}
	
	public void close(){
		try{
			// Unregistering works only while the binder is connected; unbinding goes ahead either
			// way.
			if(mITaskCallback!=null &&  mService!=null){
				mService.unregisterCallback(mITaskCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mServiceConnection!=null) {
			mContext.unbindService(mServiceConnection);
		}
		// Clearing the connection makes a second close skip unbindService.
		mServiceConnection = null;
	}
	
	public void creat(){
		mITaskCallback = new ITaskCallback.Stub() {
			public void actionPerformed(String msg) {
				setInformation(msg);
			}
			public void andtionProgress(int value) {
				updateAndtionProgress(value);
				
			}};
	     mServiceConnection = new ServiceConnection() { 
	        	 public void onServiceConnected(ComponentName className, IBinder service) {
	                // This is called when the connection with the service has been established
	                mService = ITaskBinder.Stub.asInterface((IBinder)service);
                    try {
                    	// A failed registration is ignored, which leaves this client without
                    	// progress updates.
                    	mService.registerCallback(mITaskCallback);
					} catch (Exception e) {}
	             }

	             @SuppressWarnings("unused")
				public void onServiceDisconnected(ComponentName className) {
	                  mService= null;
	             }
	    };
	    mContext.bindService(new Intent(mContext,DownloadService.class), mServiceConnection, Context.BIND_AUTO_CREATE );
	}
	public abstract void setInformation(String msg);

	public abstract void updateAndtionProgress(int value);
	
	public ITaskBinder mService ;
}
