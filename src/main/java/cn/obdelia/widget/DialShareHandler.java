/*
 * Turns the share results that DialSharePopup's action listener posts into UI feedback: each known
 * outcome hides the loading indicator and shows a failure, success or cancel toast.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class DialShareHandler extends Handler
{
  final DialSharePopup popup;

  DialShareHandler(DialSharePopup popup)
  {
    this.popup = popup;
  }

  // arg1: 0 = error, 1 = complete, 2 = cancelled
  public void handleMessage(Message msg)
  {
    // Case 2 has no body, so it leaves the switch and reaches the cancel branch below; any code
    // outside 0 to 2 returns without touching the indicator.
    switch (msg.arg1)
    {
    default:
      return;
    case 0:
      PopupMessageHelper.hideLoading();
      PopupMessageHelper.showMessageToast(this.popup.activity, "分享失败");
      return;
    case 1:
      PopupMessageHelper.hideLoading();
      PopupMessageHelper.showMessageToast(this.popup.activity, "分享成功");
      return;
    case 2:
    }
    PopupMessageHelper.hideLoading();
    PopupMessageHelper.showMessageToast(this.popup.activity, "分享取消");
  }
}
