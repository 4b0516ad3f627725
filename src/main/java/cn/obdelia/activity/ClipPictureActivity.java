/*
 * Lets the user pan and pinch an image inside a square clip box, then returns the boxed part as
 * JPEG bytes in the result extra "bitmap". onCreate decodes the file named by the "imageLocation"
 * extra, rotates it by its EXIF orientation and writes it as PNG to the shared temp path. onResume
 * reads that file back, scales it to cover the box and places it through the image matrix. onTouch
 * then edits that matrix. On confirm, onClick screenshots the window and cuts the box out of it,
 * so the result is what is on screen rather than the source pixels.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.util.ImageUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ClipView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 客户端对图片进行剪切的类：用于更换头像
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	ImageView imageView;
	TextView cancelText;
	TextView sureText;
	ClipView clipView;
    // These matrices will be used to move and zoom image
    Matrix matrix = new Matrix();
    /**
     * matrix is the live transform shown by imageView; savedMatrix is a snapshot taken when each
     * gesture starts, and every move rebuilds matrix from it, so offsets are measured from where
     * the gesture began instead of piling up.
     */
    Matrix savedMatrix = new Matrix();
    
    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Set by onTouch: DRAG after the first finger goes down, ZOOM once a second finger lands far
     * enough away, and NONE after any finger lifts.
     */
    int mode = NONE;
    
    // Remember some things for zooming
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the zoom factor is the current spacing divided by this.
     */
    float oldDist = 1f;
    
    /**
     * Filled by readBarHeights before each crop; statusBarHeight moves the crop's top edge down
     * because the screenshot covers the whole decor view.
     */
    int statusBarHeight = 0;
    int titleBarHeight = 0;

	/**
	 * Euclidean distance between pointer 0 and pointer 1; valid only while two pointers are down,
	 * as in the pinch branches of onTouch.
	 */
	private float spacing(MotionEvent event) {
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	}
	/**
	 * 旋转图片
	 * @param angle   旋转角
	 * @param bitmap  所要旋转的图片
	 * @return		  返回旋转后的图片
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
	    //旋转图片 动作
	    Matrix matrix = new Matrix();
	    matrix.postRotate(angle);
	    Bitmap rotatedBitmap = null;
	    // A null bitmap yields null, and onCreate then skips writing the temp file.
	    if(null!=bitmap){
	        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(),matrix, true);
	    }
	    return rotatedBitmap;
	}
    
	/**
	 * 根据原起宽高缩放图片
	 */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {  
    	// Scales each axis on its own to exactly width by height, so the aspect ratio is kept only
    	// when the target has the same ratio as the source.
    	int w = bitmap.getWidth();  
    	int h = bitmap.getHeight();  
    	Matrix matrix = new Matrix();  
    	float scaleWidht = ((float) width / w);  
    	float scaleHeight = ((float) height / h);  
    	matrix.postScale(scaleWidht, scaleHeight);  
    	Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);  
    	return newbmp;  
    }  
    private void midPoint(PointF point, MotionEvent event) {
	    // Averages the two pointer positions into the given point, which becomes the pivot for
	    // pinch scaling.
	    float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
    /**
     * 获取图片的旋转角度
     */
    public static int getExifOrientation(String filepath) {
        // Stays 0 when the file can't be read, has no orientation tag, or holds any value other
        // than the three rotations, including the mirrored ones.
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }
        return degree;
    }
    
    // 按宽高比例中较大的一个等比缩放
    private static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {  
    	int w = bitmap.getWidth();  
    	int h = bitmap.getHeight();  
    	Matrix matrix = new Matrix();  
    	float scaleWidht = ((float) width / w);  
    	float scaleHeight = ((float) height / h);  
    	// In every branch both ratios end up as the larger of the two, so the image scales
    	// uniformly until its relatively shorter side fits and the other side overflows. Example:
    	// 1000 by 500 into 300 by 300 gives 0.3 and 0.6, both under 1, so 0.6 is used and the
    	// result is 600 by 300.
    	if(scaleHeight < 1.0f && scaleWidht < 1.0f){
    		if(scaleHeight > scaleWidht){
    			scaleWidht = scaleHeight;
    		}else{
    			scaleHeight = scaleWidht;
    		}
    	}else if(scaleHeight > 1.0f && scaleWidht > 1.0f){
    		if(scaleHeight > scaleWidht){
    			scaleWidht = scaleHeight;
    		}else{
    			scaleHeight = scaleWidht;
    		}
    	} else{
    		if(scaleHeight > scaleWidht){
    			scaleWidht = scaleHeight;
    		}else{
    			scaleHeight = scaleWidht;
    		}
    	}
    	
    	// scaleHeight is passed for both axes; after the branches above it equals scaleWidht.
    	matrix.postScale(scaleHeight, scaleHeight);  
    	Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);  
    	return newbmp;  
    }  
    
    /**
     * 截取屏幕上裁剪框内的区域
     */
    private Bitmap cropClipArea(){
        // Bar heights are read first so statusBarHeight is current for the crop origin below.
        readBarHeights();
    	Bitmap bmp = captureScreen();
        clipView = (ClipView) findViewById(R.id.clipview);
        int offset = clipView.getWidth();//透出区域的宽度
        int hight = clipView.getHeight();//透出区域的高度
        // The box side is 13/15 of the clip view width, starting 1/15 in from the left, and its
        // top sits 2/5 of the leftover height below the status bar. Example: width 1080, height
        // 1700 and status bar 60 give side 936, left 72, leftover 764, and top 305 + 60 = 365; the
        // height taken is 935.
        int diffHight = (hight - 13*offset/15);//裁剪框外的部分高度
        Bitmap bitmap = null;
        try{
        	bitmap = Bitmap.createBitmap(bmp,offset/15,
        			(2*diffHight/5)+statusBarHeight,
        			13*offset/15,13*offset/15 - 1);
        }catch(Exception e){
        	bitmap = null;
        }
        return bitmap;
    }
    
    /** 获取状态栏和标题栏的高度 */
    private void readBarHeights(){
    	Rect frame = new Rect();    
    	getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);    
    	statusBarHeight = frame.top;    
    	int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();    
    	//statusBarHeight是System状态栏高度    
    	titleBarHeight = contentTop - statusBarHeight;
    	Log.v("11", "statusBarHeight = " + statusBarHeight+", titleBarHeight = " + titleBarHeight);
    }
    
    /** 获取当前界面的截图 */
    private Bitmap captureScreen(){
        View view = getWindow().getDecorView();    
        // The cache is enabled and rebuilt so the bitmap shows the image at its current matrix
        // position.
        view.setDrawingCacheEnabled(true);    
        view.buildDrawingCache();    
        Bitmap bitmap =  view.getDrawingCache();
        return bitmap;
    }

    /**
     * 按键事件监听 确定  与 取消按键
     */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.cancle:
				// Finishes without setResult, so the caller gets the default canceled result.
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				break;
			case R.id.sure:
				//通过流把剪切下的图片放到结果当中
				Bitmap bitmapIn = cropClipArea();
				if(bitmapIn == null){
					PopupMessageHelper.showMessageToast(ClipPictureActivity.this, "抱歉,无法识别,请重新选择");
					return;
				}
				int bmpWidth = (int) getResources().getDimension(R.dimen.userheadshot_width);
				int bmpHeight = (int) getResources().getDimension(R.dimen.userheadshot_height);
				// Resized to the head-shot dimension resources, then JPEG-encoded at quality 100
				// and returned as raw bytes.
				bitmapIn = scaleBitmap(bitmapIn,bmpWidth,bmpHeight);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmapIn.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] byteStream = baos.toByteArray();
				Intent i = new Intent();
		        i.putExtra("bitmap", byteStream);
		        setResult(Activity.RESULT_OK, i);
		        finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_cropview);
		imageView = (ImageView) findViewById(R.id.src_pic);
		String path = this.getIntent().getStringExtra("imageLocation");
        BitmapFactory.Options opts=new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmapCompression = null;
        BitmapFactory.decodeFile(path,opts);
        opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, AppConfig.screenHeight,AppConfig.screenHeight);
        // Bounds are decoded first, without pixels, so outWidth and outHeight are known. The
        // sample size is 4 only when the image is at least screen-sized on both axes and 1
        // otherwise. Example: a 4000 by 3000 photo on a 1080 by 1920 screen decodes at 1000 by
        // 750.
        if(opts.outWidth >= AppConfig.screenWidth && opts.outHeight >= AppConfig.screenHeight){
	    	int scale = 4;
	        opts.inSampleSize = scale;  
        }else{
        	opts.inSampleSize = 1;
        }
        opts.inJustDecodeBounds = false; 
        bitmapCompression = BitmapFactory.decodeFile(path, opts);
        File f = null;
        try{
        	// new File throws only on a null path, so this catch closes the screen with a toast
        	// when the "imageLocation" extra is missing.
        	f = new File(path);
        }catch(Exception e){
        	Toast.makeText(ClipPictureActivity.this, "不识别的图片浏览软件，请选择拍照或使用标准的图库！", Toast.LENGTH_LONG).show();
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return ;
        }
        // Rotation reads the EXIF tag of the original file because decoding the pixels does not
        // apply it.
        int angle = getExifOrientation(f.getAbsolutePath());
        Bitmap rotatedBitmap = rotateBitmap(angle, bitmapCompression);
        if(rotatedBitmap!=null){
        	 try {
				// The upright copy goes to the shared temp path, which onResume reads back; both
				// bitmaps are then recycled because only the file is needed from here on.
				try (FileOutputStream out = new FileOutputStream(new File(AppConfig.ImagePaths.tempImagePath))) {
					rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				if (bitmapCompression != null && !bitmapCompression.isRecycled()) {
					bitmapCompression.recycle();
				}
				if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
					rotatedBitmap.recycle();
				}
		    	System.gc();
			} catch (IOException e) {
				e.printStackTrace();
				PopupMessageHelper.showMessageToast(ClipPictureActivity.this, "抱歉,无法识别,请重新选择");
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				return;
			}
        }
	}
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        // Returns false for every key, Back included after finishing, so no key is reported as
        // consumed.
        return false;
    }

    public void onResume(){
    	super.onResume();
    	cancelText = (TextView) findViewById(R.id.cancle);
    	cancelText.setOnClickListener(this);
    	// Decodes the file onCreate wrote, with both bounds set to the box side of 13/15 of the
    	// screen width.
    	Bitmap bitmaps = ImageUtil.decodeBitmap(AppConfig.ImagePaths.tempImagePath,(AppConfig.screenWidth) * 13/ 15, (AppConfig.screenWidth ) * 13 / 15);
    	if(bitmaps!= null){
    		Bitmap zoomBitmap;
    		// Reset so each resume places the image from scratch instead of adding to the previous
    		// translation.
    		matrix.reset();
    		if(bitmaps.getHeight() < bitmaps.getWidth()){
    			zoomBitmap = zoomBitmap(bitmaps, (AppConfig.screenWidth) * 13 / 15, (AppConfig.screenWidth ) * 13 / 15);
	    		// Wide image: centred horizontally. The vertical offset is 2/5 of the space left
	    		// after the box and status bar, the same rule cropClipArea uses to find the box
	    		// top.
	    		matrix.postTranslate(AppConfig.screenWidth / 2-zoomBitmap.getWidth()/2,(AppConfig.screenHeight - (AppConfig.screenWidth) * 13 / 15-AppConfig.statusBarHeight)*2/5); 
    		}else{
    			zoomBitmap = zoomBitmap(bitmaps, (AppConfig.screenWidth) * 13 / 15, (AppConfig.screenWidth ) * 13 / 15);
	    		// Tall or square image: its left edge sits on the box's left edge, and its top is
	    		// raised by half the overflow so the image and box centres line up vertically.
	    		// Example: screen 1080 by 1920, status bar 60, box 936 and image 936 by 1404 give
	    		// box top 369 and image top 369 − 234 = 135.
	    		matrix.postTranslate(AppConfig.screenWidth / 15,
	    				(AppConfig.screenHeight - (AppConfig.screenWidth) * 13 / 15-AppConfig.statusBarHeight)*2/5 - (zoomBitmap.getHeight()-(AppConfig.screenWidth) * 13 / 15)/2); 
    		}
    		imageView.setImageBitmap(zoomBitmap);
	    	imageView.setImageMatrix(matrix);
	    	imageView.setOnTouchListener(this);
	    	// The confirm listener is attached only when the temp image decodes; otherwise confirm
	    	// does nothing.
	    	sureText = (TextView) findViewById(R.id.sure);
	    	sureText.setOnClickListener(this);
    	}
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ImageView v = (ImageView)view;
        // ACTION_MASK strips the pointer index so that second-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            savedMatrix.set(matrix);
            startPoint.set(event.getX(), event.getY());
            Log.d("11", "mode=DRAG" );
            mode = DRAG;
            break;
        case MotionEvent.ACTION_UP:
        // Lifting any finger ends the gesture; the remaining finger won't drag until a new
        // ACTION_DOWN.
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            Log.d("11", "mode=NONE" );
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            oldDist = spacing(event);
            Log.d("11", "oldDist=" + oldDist);
            // Fingers closer than 10 pixels are ignored, so a near-zero oldDist never becomes a
            // divisor.
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint(midPoint, event);
                mode = ZOOM;
                Log.d("11", "mode=ZOOM" );
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
            }
            else if (mode == ZOOM) {
                float newDist = spacing(event);
                Log.d("11", "newDist=" + newDist);
                // Scaling applies only while the fingers are over 30 pixels apart. Example:
                // starting at 200 and spreading to 300 scales the saved matrix by 1.5 about the
                // starting midpoint.
                if (newDist > 30) {
                    matrix.set(savedMatrix);
                    float scale = newDist / oldDist;
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
            }
            break;
        }
        // The matrix is pushed to the view after every event, and true is returned so the view
        // keeps receiving the rest of the gesture.
        v.setImageMatrix(matrix);
		return true;
	}
}
