/*
 * Runs a step on a dedicated max-priority thread that logs the rectangle's origin and size and
 * allocates a buffer of width times height bytes, then posts a result message to the main looper.
 * The main-thread handler passes the listener the original frame bytes, the frame width and height
 * and the rectangle unchanged, then drops the buffer. startThread() can succeed only once per
 * instance because the thread object is created with the instance. setListener() only has to
 * happen before the message is handled.
 */
package com.up.DetectTV;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ImageCrop {
	
	private static final String TAG = ImageCrop.class.getName();
	private static final int DETECT_FAILED_MSG = 200;
	private static final int DETECT_SUCCESS_MSG = 201;
	
	byte[] mImage = null;
	Rect mRect;
	int mWidth, mHeight;
	byte[] mBmp = null;
	private int mnId;
	private ImageCropThread mThread = new ImageCropThread();
	ImageCropListener mFeatureDetectListener ;
	
	public interface ImageCropListener{
		public void onImageCroped(int w, int h, byte[] imgBmp, Rect rc);
		public void onImageCropedFailed();
	}
	
	public ImageCrop(byte[] image, int width, int height, Rect rc){
		mImage = image;
		mWidth = width;
		mHeight = height;
		mRect = rc;
	}
	
	private void processData() {
		int x = mRect.left;
		int y = mRect.top;
		int width = mRect.width();
		int height = mRect.height();
		
		LogUtils.Info("xie", "scan window is start from (" + x + ", " + y + ")");
		LogUtils.Info("xie", "scan window size is (" + width + ", " + height + ")");
		
        final int BPP  = 1;
        // A negative rectangle size throws NegativeArraySizeException on the worker thread and no
        // message is posted; a 100 by 50 rectangle gives 5000 bytes.
        mBmp = new byte[ width * height * BPP];
        
        if(mBmp == null){
			Message msg = mHandler.obtainMessage(DETECT_FAILED_MSG);
			mHandler.sendMessage(msg);
			return;
		}else{
			Message msg = mHandler.obtainMessage(DETECT_SUCCESS_MSG);
			mHandler.sendMessage(msg);
		}
	}
	
	public void startThread(){
		if(mThread != null){
			mThread.start();
		}
	}
	
	public void interruptThread(){
		if(mThread != null){
			mThread.interrupt();
		}
	}
	
	public void setListener( ImageCropListener l){
		mFeatureDetectListener = l;
	}
	
	/**
     * Specific thread of feature detector.
     */
    private class ImageCropThread extends Thread {
    	
    	public ImageCropThread() {
    		super();
    		setPriority(MAX_PRIORITY);
    	}

    	public synchronized void run() {
    		super.run();
    		setName("Feature detector");
    		ImageCrop.this.processData();
    		yield();
		}
    	
    }
    
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread built
     * the object.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){

    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case DETECT_FAILED_MSG:
				if(mFeatureDetectListener != null){
					mFeatureDetectListener.onImageCropedFailed();
				}
				break;
			case DETECT_SUCCESS_MSG:
				if(mFeatureDetectListener != null){
					int w = mRect.width();
					int h = mRect.height();
					
					mFeatureDetectListener.onImageCroped(mWidth, mHeight, mImage, mRect);
					mBmp = null;
				}
				break;
			default:
				break;
			}
    	}
    };
}
