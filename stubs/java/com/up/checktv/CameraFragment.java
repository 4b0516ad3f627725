// Stand-in for com.up.checktv.CameraFragment, the camera preview of the TV-check screen (missing
// from the tree). It shows the back camera's preview, passes every preview frame to the callback
// set with setPreviewCallback, and offers focus and zoom. The camera is a device: where there is
// none (as under Robolectric, unless a test adds one with ShadowCamera.addCameraInfo) the
// fragment shows an empty preview and no frame ever arrives. As a camera module does, it opens
// the camera and starts the preview on its SurfaceView's holder when the fragment resumes,
// without waiting for the surface (a host such as Robolectric may never report it created).
package com.up.checktv;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.obdelia.fragment.TvCheckFragment;

import java.io.IOException;
import java.util.List;

public class CameraFragment extends Fragment implements SurfaceHolder.Callback {

	private static final String TAG = "CameraFragment";

	/** Set once the camera reports the end of the focusing started by autoFocus(). */
	public boolean isFoucusFinished;

	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	private SurfaceHolder surfaceHolder;

	public void setPreviewCallback(Camera.PreviewCallback callback) {
		previewCallback = callback;
		if (camera != null) {
			camera.setPreviewCallback(callback);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SurfaceView preview = new SurfaceView(getActivity());
		surfaceHolder = preview.getHolder();
		surfaceHolder.addCallback(this);
		return preview;
	}

	@Override
	public void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	public void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The surface was resized: the preview is started again on it.
		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/** Starts focusing; isFoucusFinished turns true when the camera is done. */
	public void autoFocus() {
		if (camera == null) {
			return;
		}
		isFoucusFinished = false;
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				public void onAutoFocus(boolean success, Camera cam) {
					isFoucusFinished = true;
				}
			});
		} catch (RuntimeException e) {
			// A camera that cannot focus has nothing to wait for.
			LogUtils.Error(TAG, "autoFocus: " + e);
			isFoucusFinished = true;
		}
	}

	/** The highest zoom step of the camera, or 0 without a camera or zoom. */
	public int getMaxCemaraZoom() {
		if (camera == null) {
			return 0;
		}
		Camera.Parameters parameters = camera.getParameters();
		return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
	}

	/** Sets the zoom step, kept within 0..getMaxCemaraZoom(). */
	public void setCameraZoom(int zoom) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.isZoomSupported()) {
			parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
			camera.setParameters(parameters);
		}
	}

	/** Stops the preview, and with it the frames. */
	public void pausePreview() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/**
	 * Opens the back camera once the fragment is resumed and has its view: preview near the
	 * capture size (Consts.CAP_IMAGE_WIDTH x CAP_IMAGE_HEIGHT), turned for a portrait screen.
	 */
	private void openCamera() {
		if (camera != null || surfaceHolder == null || !isResumed()) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		int backId = -1;
		for (int id = 0; id < Camera.getNumberOfCameras() && backId < 0; id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				backId = id;
			}
		}
		if (backId < 0) {
			LogUtils.Error(TAG, "no back-facing camera");
			return;
		}
		try {
			camera = Camera.open(backId);
		} catch (RuntimeException e) {
			// In use by another app, or not allowed.
			LogUtils.Error(TAG, "open camera: " + e);
			camera = null;
		}
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = closestPreviewSize(parameters.getSupportedPreviewSizes());
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
				camera.setParameters(parameters);
			}
			camera.setDisplayOrientation(info.orientation);
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
		} catch (IOException e) {
			LogUtils.Error(TAG, "preview: " + e);
			releaseCamera();
			return;
		}
		isFoucusFinished = false;
		// The zoom range is known now; the TV-check screen sizes its zoom bar from it.
		if (getParentFragment() instanceof TvCheckFragment) {
			((TvCheckFragment) getParentFragment()).initZoomRange();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private static Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
		if (sizes == null) {
			return null;
		}
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			int diff = Math.abs(size.width - Consts.CAP_IMAGE_WIDTH) + Math.abs(size.height - Consts.CAP_IMAGE_HEIGHT);
			if (diff < bestDiff) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}
}
