/*
 * Sends a camera frame for channel lookup, or checks it for a rectangle, and reports the result
 * through listener callbacks. StartDetectTV stores three codes and may rotate the NV21 frame, then
 * hands it to an ImageCrop thread. That thread's onImageCroped saves the crop as a JPEG, and
 * AskFileHttp uploads it with a descriptor built from the stored codes. onFinish parses the reply
 * back into the same fields and passes them to mHolder. StartDetectRect runs a RectDetector thread
 * whose outcome goes to mRectHolder, so SetContext and the matching holder must be set before
 * either start call.
 */
package com.up.DetectTV;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.ParseException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class DetectTV implements ImageCrop.ImageCropListener, OnTaskFinishListener, RectDetector.RectDetectorListener {

	/**
	 * Request id given to HttpUploadAsync and matched in onFinish to tell which request has
	 * finished.
	 */
	private final static int RES_QRY = 1000;

	public interface OnDetectTVFinishListener {
		public void OnDetectTVFinished(int m_nChannelID, int m_nSeqCode,
				int m_nSubCode, int m_nSrcChannel);
	}

	public interface OnDetectRectFinishListener {
		public void OnDetectRectFinished(boolean bSucess);
	}

	/**
	 * Created on the first getInstance call and then shared by every caller, so the codes and
	 * holders below are shared too.
	 */
	private static DetectTV mInstance = null;
	/**
	 * These four stay -1 until StartDetectTV or a parsed server reply sets them.
	 */
	private int m_nSrcChannel = -1;
	private int m_nChannelID = -1;
	private int m_nSeqCode = -1;
	private int m_nSubCode = -1;

	private OnDetectTVFinishListener mHolder = null;
	private OnDetectRectFinishListener mRectHolder = null;
	private Context mContext = null;

	public static DetectTV getInstance() {
		if (mInstance == null) {
			mInstance = new DetectTV();
		}
		return mInstance;
	}

	/**
	 * Writes i little-endian into the four bytes of slot nByte, so retBytes needs at least
	 * 4*nByte+4 entries; e.g. i=0x01020304 with nByte=1 gives retBytes[4..7] = 04,03,02,01.
	 */
	public static void intToByte(int i, int nByte, byte[] retBytes) {
		nByte *= 4;
		retBytes[nByte + 3] = (byte) (i >> 24 & 0xFF);
		retBytes[nByte + 2] = (byte) (i >> 16 & 0xFF);
		retBytes[nByte + 1] = (byte) (i >> 8 & 0xFF);
		retBytes[nByte + 0] = (byte) (i & 0xFF);
	}

	public void SetContext(Context mContext) {
		this.mContext = mContext;
	}

	public void SetHolder(OnDetectTVFinishListener mHolder) {
		this.mHolder = mHolder;
	}

	public void SetRectHolder(OnDetectRectFinishListener mRectHolder) {
		this.mRectHolder = mRectHolder;
	}

	/**
	 * Needs at least four comma-separated integers; "3,7,2,15" sets source channel 3, seq 7, sub 2
	 * and channel id 15. Fewer parts leave every field as it was, and a non-numeric part throws
	 * NumberFormatException.
	 */
	private void ParseHttpRes(String strRes) {
		String strResSplit[] = strRes.split(",");
		LogUtils.Info("xie", "response length:(" + strResSplit.length + ")");
		if (strResSplit.length >= 4) {
			m_nSrcChannel = Integer.parseInt(strResSplit[0]);
			m_nSeqCode = Integer.parseInt(strResSplit[1]);
			m_nSubCode = Integer.parseInt(strResSplit[2]);
			m_nChannelID = Integer.parseInt(strResSplit[3]);
		}
	}

	/**
	 * The codes stored here are the ones AskFileHttp later packs into the upload descriptor.
	 */
	public void StartDetectTV(byte[] data, int width, int height, Rect rect,
			int nResCode, int nSubCode, int nSrcChannel, boolean bVertical) {
		m_nSeqCode = nResCode;
		m_nSubCode = nSubCode;
		m_nSrcChannel = nSrcChannel;
		// A frame that is not vertical is rotated into a new buffer before cropping;
		// rotateYUV240SP gets height as its w and width as its h.
		if (!bVertical) {
			byte yuv_turn[] = new byte[width * height * 2];
			rotateYUV240SP(data, yuv_turn, height, width);
			ImageCrop imageCrop = new ImageCrop(yuv_turn, width, height, rect);
			imageCrop.startThread();
			imageCrop.setListener(this);
		} else {
			ImageCrop imageCrop = new ImageCrop(data, width, height, rect);
			imageCrop.startThread();
			imageCrop.setListener(this);
		}

	}

	/**
	 * Detection runs on the RectDetector thread and answers through onObjectDetected or
	 * onObjectDetecteFailed.
	 */
	public void StartDetectRect(byte[] data, int width, int height, Rect rect,
			boolean bVertical) {
		RectDetector obtainRectDetector = new RectDetector(data, width, height,
				rect, bVertical);

		int nImageWidth = rect.right - rect.left;
		int nImageHeight = rect.bottom - rect.top;

		LogUtils.Info("xie", "Detect Rect: (" + width + ") , (" + height + ")");
		obtainRectDetector.startThread();
		obtainRectDetector.setListener(this);

	}

	/**
	 * Called by ImageCrop with NV21 data; the JPEG is saved at quality 90 under a name taken from
	 * the current milliseconds, then uploaded.
	 */
	@Override
	public void onImageCroped(int width, int height, byte[] data, Rect rect) {
		YuvImage tempImage = new YuvImage(data, ImageFormat.NV21, width, height,
				null);
		String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		String cImgFile = FileUtils.generateFileUrl(mContext, fileName, "post");

		PictureUtils.saveYUVJPGPic(tempImage, cImgFile, 90, rect);

		AskFileHttp(cImgFile);
	}

	private Bitmap cropImage(int Dstwidth, int Dstheight, byte[] data) {
		Bitmap b = null;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);

			int be = 1;
			int width = opts.outWidth;
			int height = opts.outHeight;

			if (width > Dstwidth && height > Dstheight) {
				float hf = (float) height / (float) Dstheight;
				float wf = (float) width / (float) Dstwidth;
				be = Math.round(Math.min(wf, hf) - 0.5f);
			}

			if (be <= 1)
				be = 1;

			opts.inJustDecodeBounds = false;
			opts.inSampleSize = be;

			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			LogUtils.Info("xie", "cropImage(" + data.length + ")");
			b = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

			if (b != null) {
				Matrix m = new Matrix();
				int bWidth = b.getWidth();
				int bHeight = b.getHeight();
				m.setRotate(0, (float) bWidth / 2, (float) bHeight / 2);

				float dst_Chage_Width = 1;
				float dst_Chage_height = 1;

				int selectWidth = bWidth;
				int selectHeight = bHeight;

				int start_x = 0;
				int start_y = 0;
				Bitmap tempCrop = null;
				if (bWidth >= Dstwidth && bHeight >= Dstheight) {
					float new_height = (float) bHeight / (float) Dstheight;
					float new_width = (float) bWidth / (float) Dstwidth;
					if (new_height > new_width) {
						dst_Chage_Width = (float) Dstwidth / bWidth;
						dst_Chage_height = dst_Chage_Width;

						selectHeight = (int) ((float) Dstheight * new_width);

						// select center
						start_y = (bHeight - selectHeight) / 2;
					} else {
						dst_Chage_Width = (float) Dstheight / bHeight;
						dst_Chage_height = dst_Chage_Width;

						selectWidth = (int) ((float) Dstwidth * new_height);

						// select center
						start_x = (bWidth - selectWidth) / 2;
					}
					m.postScale(dst_Chage_Width, dst_Chage_height);
				}

				tempCrop = Bitmap.createBitmap(b, start_x, start_y,
						selectWidth, selectHeight, m, true);
				if (b != tempCrop) { // a new bitmap was created
					b.recycle();
					b = tempCrop;
				}
			} else {
				LogUtils.Info("xie", "cropImage NULL!!!");
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			b = null;
		}

		return b;
	}

	/**
	 * Slots 0 to 2 of the 32-byte descriptor hold source channel, seq and sub codes, and slots 3
	 * to 7 are zero.
	 */
	protected void AskFileHttp(String _filepath) {
		Map<String, File> files = new HashMap<String, File>();
		Map<String, String> params = new HashMap<String, String>();

		File mFile = new File(_filepath);

		String strVisitUrl = "/query/channel/stream";
		byte[] buffer = new byte[32];

		intToByte(m_nSrcChannel, 0, buffer);
		intToByte(m_nSeqCode, 1, buffer);
		intToByte(m_nSubCode, 2, buffer);
		intToByte(0, 3, buffer);
		intToByte(0, 4, buffer);
		intToByte(0, 5, buffer);
		intToByte(0, 6, buffer);
		intToByte(0, 7, buffer);

		try {
			// ISO-8859-1 maps each byte to exactly one char, so all 32 bytes survive as 32
			// characters; if the charset were rejected, the catch would skip the upload.
			String _message = new String(buffer, "ISO-8859-1");
			if (mFile != null) {
				files.put("data", mFile);
				params.put("sl_up_data_desc", _message);

				// The digest input is each byte as a signed decimal, so a byte 0xFF appends "-1",
				// followed by a fixed suffix.
				StringBuilder strBuilder = new StringBuilder();
				for (byte b : buffer) {
					strBuilder.append(String.valueOf(b));
				}
				LogUtils.Info("xie", "1:strBuilder " + strBuilder.toString());

				String strNewMD5Key = MD5Util.GetMD5Code(
						strBuilder.toString() + "YOUR_MD5_KEY", 32);
				LogUtils.Info("xie", "2:md5String " + strNewMD5Key);
				params.put("sl_up_data_desc_cipher", strNewMD5Key);

				// The reply comes back through onFinish with requestId RES_QRY.
				HttpUploadAsync mReqTask = new HttpUploadAsync(mContext, this,
						strVisitUrl, HttpConnection.HttpMethod.POST, null, files, RES_QRY,
						params);
				mReqTask.start();

				LogUtils.Info("xie", "ask http Finished!!!");
			} else {
				LogUtils.Info("xie", "File created not ok!!!");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rotates an NV21 frame of w by h by 90 degrees clockwise. Output row i is source column i
	 * read bottom to top; e.g. w=4, h=2 makes the first output row src[4], src[0].
	 */
	public static void rotateYUV240SP(byte[] src, byte[] dst, int w, int h) {
		int ua = w * h;
		int i = 0;
		int j = 0;
		int k = 0;

		// Y
		k = 0;
		for (i = 0; i < w; i++) {
			for (j = h - 1; j >= 0; j--) {
				dst[k] = src[j * w + i];
				k++;
			}
		}

		// UV
		k = ua;
		for (i = 0; i < w; i += 2) {
			for (j = (h >> 1) - 1; j >= 0; j--) {
				dst[k++] = src[j * w + w * h + i];
				dst[k++] = src[j * w + w * h + (i + 1)];
			}
		}
	}

	/**
	 * mRectHolder must have been set with SetRectHolder before StartDetectRect, because both
	 * outcomes call it directly.
	 */
	@Override
	public void onObjectDetecteFailed() {
		mRectHolder.OnDetectRectFinished(false);
	}

	@Override
	public void onObjectDetected(byte[] data, int width[]) {
		mRectHolder.OnDetectRectFinished(true);
	}

	/**
	 * A failed crop sends no upload and no callback to mHolder.
	 */
	@Override
	public void onImageCropedFailed() {
	}

	@Override
	public void onFinish(Object sender, int resultCode, Object data,
			Object requestId) {
		// requestId must be an Integer and data a String. If the reply had fewer than four parts,
		// the codes from StartDetectTV and any earlier channel id are passed on unchanged.
		switch ((Integer) requestId) {
		case RES_QRY:
			String strFinal = (String) data;
			LogUtils.Info("xie", strFinal);
			ParseHttpRes(strFinal);
			try {
				mHolder.OnDetectTVFinished(m_nChannelID, m_nSeqCode,
						m_nSubCode, m_nSrcChannel);
			} catch (android.net.ParseException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
