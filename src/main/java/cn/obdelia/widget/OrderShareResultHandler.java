/*
 * Turns OrderSharePopup's share results into UI feedback. An error or a cancel hides the loading
 * indicator and shows a toast, while a success only hides the indicator.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class OrderShareResultHandler extends Handler
{
  final OrderSharePopup popup;

  OrderShareResultHandler(OrderSharePopup popup)
  {
    this.popup = popup;
  }

  // arg1: 0 = error, 1 = complete, 2 = cancelled
  public void handleMessage(Message msg)
  {
    // Case 2 has no body and falls out of the switch into the cancel branch; unknown codes return
    // at once.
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
      return;
    case 2:
    }
    PopupMessageHelper.hideLoading();
    PopupMessageHelper.showMessageToast(this.popup.activity, "分享取消");
  }
}
