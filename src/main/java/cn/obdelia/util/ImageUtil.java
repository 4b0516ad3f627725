package cn.obdelia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的按尺寸解码、保存以及背景图的处理
 */
public class ImageUtil {

	/** 模糊背景上盖的半透明黑色，让上面的白色文字看得清 */
	private static final int BACKGROUND_SHADE = Color.argb(0x66, 0, 0, 0);

	/**
	 * 按目标尺寸采样解码图片文件：先只读图片尺寸，再以 calculateInSampleSize 得到的比例解码，
	 * 结果不小于目标尺寸。文件不存在或无法解码时返回 null。
	 */
	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 计算采样比例：2 的幂，取宽高都不小于目标尺寸时的最大值。
	 * 例如 2000×1500 的图片、目标 400×400 时为 2（采样后 1000×750）。
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 把图片以 PNG 保存到 path，已有文件被覆盖；写入失败只打印异常
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 在模糊后的背景图上盖一层半透明黑色，返回新的图片
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(result).drawColor(BACKGROUND_SHADE);
		return result;
	}
}
