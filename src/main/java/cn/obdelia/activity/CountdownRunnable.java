/*
 * Runs one countdown tick: it shows the activity's current countdown value followed by a fixed
 * suffix, then decrements it, so the next tick shows one less.
 */
package cn.obdelia.activity;

class CountdownRunnable implements Runnable {

    @Override
    public void run() {
        thread.activity.countTimeView.setText((new StringBuilder(String.valueOf(thread.activity.countdown))).append("\u79D2\u540E\u91CD\u53D1\u9A8C\u8BC1\u7801").toString());
        thread.activity.countdown--;
    }

    final cn.obdelia.activity.RegisterVerifyActivity.CountdownThread thread;

    CountdownRunnable(cn.obdelia.activity.RegisterVerifyActivity.CountdownThread countdownThread) {
        thread = countdownThread;
    }
}
