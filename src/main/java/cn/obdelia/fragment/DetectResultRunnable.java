/*
 * Handles a channel-detection result on the UI thread, and drops it unless its sequence number
 * still matches the fragment's current detectSeq.
 */
package cn.obdelia.fragment;

class DetectResultRunnable implements Runnable {

    final TvCheckFragment fragment;
    final int seq;
    final int channelIndex;

    DetectResultRunnable(TvCheckFragment fragment, int seq, int channelIndex) {
        this.fragment = fragment;
        this.seq = seq;
        this.channelIndex = channelIndex;
    }

    @Override
    public void run() {
        // A mismatch means restartDetection ran after the frame was sent, so the result belongs to
        // an old round.
        if (seq == fragment.detectSeq) {
            // A non-negative index starts the server check and bumps the sequence, so later
            // results from this round are dropped. A negative index re-arms capture so the next
            // frame is sent.
            if (channelIndex >= 0) {
                fragment.getActivity().runOnUiThread(new CheckChannelRunnable(this));
                fragment.restartDetection();
            } else {
                fragment.captureReady = true;
            }
        }
    }
}
