/*
 * Sends the server check request for the channel index carried by a DetectResultRunnable, so the
 * request starts from the UI thread.
 */
package cn.obdelia.fragment;

class CheckChannelRunnable implements Runnable {

    final DetectResultRunnable task;

    CheckChannelRunnable(DetectResultRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.sendCheckRequest(task.channelIndex);
    }
}
