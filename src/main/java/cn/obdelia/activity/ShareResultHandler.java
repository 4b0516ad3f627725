/*
 * Reports a share result carried in message.arg1, where 0 means failure, 1 success and 2
 * cancelled. Each of these hides the loading indicator and shows a matching toast, and only
 * success also calls sendShareSuccess. Any other code does nothing.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

// 分享结果监听器，执行分享成功后的动作
class ShareResultHandler extends Handler {

    final CommonVodDetailActivity activity;

    ShareResultHandler(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int resultCode = message.arg1;
        switch (resultCode) {
            case 0:
                PopupMessageHelper.hideLoading();
                PopupMessageHelper.showMessageToast(activity, "分享失败");
                break;
            case 1:
                PopupMessageHelper.hideLoading();
                PopupMessageHelper.showMessageToast(activity, "分享成功");
                activity.sendShareSuccess();
                break;
            case 2:
                PopupMessageHelper.hideLoading();
                PopupMessageHelper.showMessageToast(activity, "分享取消");
                break;
        }
    }
}
