/*
 * Writes images to a file path: two overloads compress a Bitmap in the given format and quality,
 * and a third compresses a rectangle of a YuvImage to JPEG in memory before copying it out. Each
 * returns true only when opening, writing and closing finished without an IOException; a null path
 * writes nothing and returns false.
 */
package com.up.DetectTV;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {
	
	private static String TAG = PictureUtils.class.getName();
	public static boolean savePicture(Context context, Bitmap bitmap, String sdPath, Bitmap.CompressFormat format, int quality){
		boolean flag = false;
		if(sdPath != null){
             File f = new File(sdPath);
            try {
            		FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(format, quality, out );
                    out.flush();
                    out.close();
                    flag = true;
                 } catch (FileNotFoundException e) {
                	 // Failures are logged with their stack trace when the exception has a
                	 // message; the other overloads drop them silently.
                	 LogUtils.Error(TAG, e.getMessage(), e);
                 } catch (IOException e) {
                	 LogUtils.Error(TAG, e.getMessage(), e);
                 }
           } else{        	   
               // Only this overload reports a null path, with a short toast, which needs a thread
               // that has a Looper.
               Toast.makeText(context, "sdcrad error", Toast.LENGTH_SHORT).show();
        }
		return flag;
	}
	
	public static boolean savePicture(Bitmap bitmap, String sdPath, Bitmap.CompressFormat format, int quality){
		boolean flag = false;
		if (sdPath != null ){
             File f = new File( sdPath );

	        try {
	               FileOutputStream out = new FileOutputStream( f );
	               bitmap.compress( format, quality, out );
	               out.flush();
	               out.close();
	               flag = true;
	        } catch (FileNotFoundException e) {
	        } catch (IOException e) {
	        }
	          
	         }
		return flag;
	}
	
	public static boolean saveYUVJPGPic(YuvImage yuv, String sdPath, int quality, Rect rect){
		boolean flag = false;
		if(sdPath != null){
			File f = new File(sdPath);
			
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(f);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
                // The rectangle selects the region to encode, and quality runs from 0 to 100 as
                // compressToJpeg expects.
                yuv.compressToJpeg(rect, quality, baos);
                baos.writeTo(out);
				
				out.flush();
				out.close();
				flag = true;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				// Closing again after the close in the try block has no effect, and it covers the
				// case where writing threw first.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return flag;
	}
}
