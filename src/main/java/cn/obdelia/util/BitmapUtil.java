package cn.obdelia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片资源的省内存解码以及缩放、旋转、叠加
 */
public class BitmapUtil {

	/**
	 * 以 RGB_565 解码图片资源，像素内存可被系统回收（带透明通道的图片解码器仍会用 ARGB_8888）
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		return readBitmap(context, resId, Bitmap.Config.RGB_565);
	}

	/**
	 * 以指定的像素格式解码图片资源，例如需要平滑渐变的模糊背景用 ARGB_8888
	 */
	public static Bitmap readBitmap(Context context, int resId, Bitmap.Config config) {
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, createOptions(config));
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 以 RGB_565 解码图片文件；文件不存在或无法解码时返回 null
	 */
	public static Bitmap loadFileBitmap(Context context, String path) {
		return BitmapFactory.decodeFile(path, createOptions(Bitmap.Config.RGB_565));
	}

	/**
	 * 把图片缩放为 width × height（不保持宽高比），返回新的图片
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 把图片顺时针旋转 degrees 度，返回新的图片
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 把 foreground 居中画在 background 上，返回背景大小的新图片
	 */
	public static Bitmap combine(Bitmap background, Bitmap foreground) {
		Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2f,
				(background.getHeight() - foreground.getHeight()) / 2f, null);
		return result;
	}

	private static BitmapFactory.Options createOptions(Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return options;
	}
}
