/*
 * Runs rectangle detection on one stored frame and reads the fragment's preview size and crop rect
 * when run, not when built.
 */
package cn.obdelia.fragment;

class DetectRectRunnable implements Runnable {

	DetectRectRunnable(TvCheckFragment fragment, byte buffer[]) {
		owner = fragment;
		frame = buffer;
	}

	@Override
	public void run() {
		owner.detector.StartDetectRect(frame, owner.previewHeight,
				owner.previewWidth, owner.previewCropRect, false);
	}

	final TvCheckFragment owner;
	final byte frame[];
}
