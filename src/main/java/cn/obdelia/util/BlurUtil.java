package cn.obdelia.util;

import android.graphics.Bitmap;

/**
 * 头像、背景等图片的模糊处理
 */
public class BlurUtil {

	/** 盒式模糊的半径（像素） */
	private static final int BLUR_RADIUS = 20;

	/** 盒式模糊重复的次数，三次后接近高斯模糊 */
	private static final int BLUR_PASSES = 3;

	/**
	 * 返回模糊后的新图片，原图不变（调用者可以随后回收原图）
	 */
	public static Bitmap blurBitmap(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		int[] transposed = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < BLUR_PASSES; i++) {
			blurRows(pixels, transposed, width, height);
			blurRows(transposed, pixels, height, width);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 先把图片缩小到 scale 倍（例如 0.4f），再模糊，返回缩小后的模糊图片
	 */
	public static Bitmap blur(Bitmap source, float scale) {
		int width = Math.max(1, Math.round(source.getWidth() * scale));
		int height = Math.max(1, Math.round(source.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
		Bitmap blurred = blurBitmap(scaled);
		if (scaled != source) {
			scaled.recycle();
		}
		return blurred;
	}

	/**
	 * 对 in（width × height）的每一行做半径 BLUR_RADIUS 的滑动平均，结果转置写入 out（height × width），
	 * 所以连续调用两次就分别完成了水平和竖直方向。超出边缘的像素取边缘像素。
	 */
	private static void blurRows(int[] in, int[] out, int width, int height) {
		int window = BLUR_RADIUS * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
				int p = in[row + Math.min(Math.max(i, 0), width - 1)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				int leaving = in[row + Math.max(x - BLUR_RADIUS, 0)];
				int entering = in[row + Math.min(x + BLUR_RADIUS + 1, width - 1)];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				b += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}
}
