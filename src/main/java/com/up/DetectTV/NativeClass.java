/*
 * Loads the RectDetector native library when the class is initialised and exposes its detection
 * functions through one lazily created instance.
 */
package com.up.DetectTV;

public class NativeClass {
	private static NativeClass mInstance = null;
	static {
		System.loadLibrary("RectDetector");
	}
	
	public static NativeClass getInstance(){
		if(mInstance == null){
			mInstance = new NativeClass();
		}
		return mInstance;
	}
	
	public  native byte[] RunDetect(byte[] image, int width, int height, boolean bHorizontal);
	public  native int[] GetRegionPt();
	public  native boolean IsDeteceted();
	public  native boolean IsRunNextFrame();
}
