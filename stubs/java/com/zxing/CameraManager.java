// Stand-in for com.zxing.CameraManager, the camera helper of the QR-code scanner the app carried
// under com.zxing (missing from the tree). It drives the device's back camera through
// android.hardware.Camera; the camera is a device, so where there is none (as under Robolectric,
// unless a test adds one with ShadowCamera.addCameraInfo) openDriver fails with an IOException.
package com.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * One camera for the whole app: init once with the application, then get().
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the back camera (once) and shows its preview on the given surface, turned to match
	 * the screen.
	 *
	 * @throws IOException when the device has no back camera or the surface cannot be used
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			int backId = -1;
			for (int id = 0; id < Camera.getNumberOfCameras() && backId < 0; id++) {
				Camera.getCameraInfo(id, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					backId = id;
				}
			}
			if (backId < 0) {
				throw new IOException("no back-facing camera");
			}
			Camera opened = Camera.open(backId);
			if (opened == null) {
				throw new IOException("camera " + backId + " cannot be opened");
			}
			camera = opened;
			camera.setDisplayOrientation((info.orientation - screenRotation() + 360) % 360);
		}
		camera.setPreviewDisplay(holder);
	}

	/** How far the screen is turned from its natural orientation, in degrees. */
	private int screenRotation() {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		switch (windowManager.getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}

	/** Stops the preview and hands the camera back to the system. */
	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Asks for the next preview frame; it is sent to handler as message what, with the frame's
	 * bytes (NV21) in obj and its width and height in arg1 and arg2.
	 */
	void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
