/*
 * Runs TV detection on one stored frame. Preview size, crop rect, detect sequence, frame stage and
 * last channel id are read from the fragment when run, not when built.
 */
package cn.obdelia.fragment;

class DetectTvRunnable implements Runnable {

	DetectTvRunnable(TvCheckFragment fragment, byte buffer[]) {
		owner = fragment;
		frame = buffer;
	}

	@Override
	public void run() {
		owner.detector.StartDetectTV(frame, owner.previewHeight,
				owner.previewWidth, owner.previewCropRect,
				owner.detectSeq, owner.frameStage, owner.lastChannelId,
				false);
	}

	final TvCheckFragment owner;
	final byte frame[];
}
