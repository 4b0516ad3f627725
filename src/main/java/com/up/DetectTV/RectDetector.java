/*
 * Copies a rectangle out of a one-byte-per-pixel frame on a dedicated thread, runs the native
 * detector on the copy and reports the result through a Handler. In landscape mode rows of mWidth
 * bytes are read directly. Otherwise the frame is read as rows of mHeight bytes and the crop is
 * stored as width rows of height bytes. A non-null native result goes to onObjectDetected with the
 * region points fetched right after it, and null goes to onObjectDetecteFailed.
 */
package com.up.DetectTV;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

public class RectDetector {
	private static final String TAG = RectDetector.class.getName();
	private static final int TV_DETECT_FAILED_MSG = 300;
	private static final int TV_DETECT_SUCCESS_MSG = 301;
	
	private byte[] mImage = null;
	private int mWidth, mHeight;
	private Rect mRect;
	private boolean mbHorizontal = true;//识别区域是否为横屏，如果是，则不进行旋转
	
	byte[] imgTV = null;
	private Rect mTVRect;
	int pt[] = null;
	
	private class RectDetectorThread extends Thread {
    	
    	public RectDetectorThread() {
    		super();
    		setPriority(MAX_PRIORITY);
    	}

    	public synchronized void run() {
    		super.run();
    		setName("Detect TV");
    		RectDetector.this.processData();
    		yield();
		}
    	
    }
	
	private RectDetectorThread mThread = new RectDetectorThread();
	RectDetectorListener mListener = null;
	
	public RectDetector(byte[] image, int width, int height, Rect rc, boolean bHorizontal){
		mImage = image;
		mWidth = width;
		mHeight = height;
		mRect = rc;
		
		mbHorizontal = bHorizontal;
	}
	
	private void processData() {
	    //对现在的横屏数据进行裁剪
		int x = mRect.left;
		int y = mRect.top;
		int width = mRect.width();
		int height = mRect.height();
		// A zero-sized rectangle is only logged; the copy then yields an empty buffer that still
		// goes to the native detector.
		if(width == 0 || height == 0){
			LogUtils.Error("xie", "Scan UI is running in wrong status!");
		}
		int left = x;
		int top = y;
		
		int w = width;
		int h = height;
		
		byte[] imgUI = new byte[w * h];
		
		//横屏的数据
		
		if(mbHorizontal){
			for(int j=0; j<height; j++){
				// Example: mWidth 640, left 100 and top 50 give a start index of 50*640+100 =
				// 32100 for the first row.
				int imgIndex = (top + j) * mWidth + left;
				int imgUIIndex = j * w;
				for(int i = 0; i < width; i++){
					byte imgData = mImage[imgIndex + i];
					imgUI[imgUIIndex + i] = imgData;
				}
			}
		}else{
			//为竖屏时，需进行坐标变换
			int CurRow = mWidth - w - left;
			for(int i = 0; i < width; i++){
				int imgIndex = (CurRow + i) * mHeight + top;
				int imgUIIndex = i * h;
				for(int j=0; j<height; j++){
					byte imgData = mImage[imgIndex + j];
					imgUI[imgUIIndex + j] = imgData;
				}
			}
		}
		
		NativeClass nativeMethod = NativeClass.getInstance();
            if(mbHorizontal){
            	imgTV = nativeMethod.RunDetect(imgUI, w, h, mbHorizontal);
			}else{
				// Width and height are swapped to match the buffer, which holds w rows of h bytes.
				imgTV = nativeMethod.RunDetect(imgUI, h, w, mbHorizontal);
			}
            if(imgTV != null){
            	pt = nativeMethod.GetRegionPt();
            }
		
		if(imgTV == null){
			Message msg = mHandler.obtainMessage(TV_DETECT_FAILED_MSG);
			mHandler.sendMessage(msg);
			return;
		}else{
			Message msg = mHandler.obtainMessage(TV_DETECT_SUCCESS_MSG);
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
	
	public void setListener( RectDetectorListener l){
		mListener = l;
	}
	
	//识别结果监听类
    public interface RectDetectorListener {
        public void onObjectDetecteFailed();
        public void onObjectDetected(byte[] img, int pt[]);
    }
    
    /**
     * Created without a looper argument, so it binds to the thread that constructs the detector,
     * which must have a Looper; listeners run there.
     */
    private Handler mHandler = new Handler(){

    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case TV_DETECT_FAILED_MSG:
				if(mListener != null){
					mListener.onObjectDetecteFailed();
				}
				break;
			case TV_DETECT_SUCCESS_MSG:
				if(mListener != null){
					mListener.onObjectDetected(imgTV, pt);
					imgTV = null;
				}
				break;
			default:
				break;
			}
    	}
    };
}
