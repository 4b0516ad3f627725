/*
 * Runnable that, when run, hides the loading popup shown through PopupMessageHelper.
 */
package cn.obdelia.activity;

import cn.obdelia.util.PopupMessageHelper;

class CommonVodDetailRefreshRunnable implements Runnable
{
    private final CommonVodDetailActivity activity;

    CommonVodDetailRefreshRunnable(CommonVodDetailActivity commonVodDetailActivity)
    {
        activity = commonVodDetailActivity;
    }

    @Override
    public void run()
    {
        PopupMessageHelper.hideLoading();
    }
}
