/*
 * Logs the activity's bufferPercent and shows it with a percent sign in the cache label, so 42
 * becomes "42%".
 */
package cn.obdelia.abjs;

import totem.util.LogUtil;

class CachePercentRunnable implements Runnable {

    CachePercentRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void run() {
        LogUtil.d("cachePercent", activity.bufferPercent + "");
        activity.cachePercentText.setText(activity.bufferPercent + "%");
    }
}
