// Stand-in for com.zxing.CaptureActivityHandler, the scan loop of the QR-code scanner the app
// carried under com.zxing (missing from the tree). It takes preview frames from CameraManager,
// decodes them with ZXing core on a worker thread, and hands the first code found to
// BindScanFragment.handleDecode; restartPreviewAndDecode scans again.
package com.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.obdelia.fragment.BindScanFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs on the main thread; frames are decoded on its own "decode" thread.
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final BindScanFragment fragment;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private State state;

	/**
	 * Starts the preview and the scan. formats null means every format ZXing reads;
	 * characterSet null means ZXing's guess.
	 */
	public CaptureActivityHandler(BindScanFragment fragment, Vector<BarcodeFormat> formats, String characterSet) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (formats != null && !formats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			if (state == State.PREVIEW) {
				state = State.SUCCESS;
				Decoded decoded = (Decoded) message.obj;
				fragment.handleDecode(decoded.result, decoded.barcode);
			}
			break;
		case DECODE_FAILED:
			// Nothing found in that frame: try the next one.
			if (state == State.PREVIEW) {
				CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			}
			break;
		}
	}

	/** After a code was handled, scans for the next one. */
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			fragment.drawViewfinder();
		}
	}

	/** Stops scanning and waits for the decode thread to end. */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/** On the decode thread: looks for a code anywhere in the frame. */
	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			result = null;
		} finally {
			reader.reset();
		}
		if (result == null) {
			obtainMessage(DECODE_FAILED).sendToTarget();
			return;
		}
		Decoded decoded = new Decoded();
		decoded.result = result;
		decoded.barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		obtainMessage(DECODE_SUCCEEDED, decoded).sendToTarget();
	}

	/** A code found, with a small grey picture of the frame it was found in. */
	private static final class Decoded {
		Result result;
		Bitmap barcode;
	}
}
