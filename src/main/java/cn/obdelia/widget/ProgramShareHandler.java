/*
 * Turns ProgramSharePopup2's share results into toasts after hiding the loading indicator, and a
 * successful share also asks for the share lottery.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class ProgramShareHandler extends Handler
{
  final ProgramSharePopup2 popup;

  ProgramShareHandler(ProgramSharePopup2 popup)
  {
    this.popup = popup;
  }

  // arg1: 0 = error, 1 = complete, 2 = cancelled
  public void handleMessage(Message msg)
  {
    // Case 2 has no body and falls through to the cancel branch after the switch; any other code
    // returns.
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
      // Requests the share lottery with the popup's own lotteryId.
      this.popup.requestShareLottery(this.popup.lotteryId);
      return;
    case 2:
    }
    PopupMessageHelper.hideLoading();
    PopupMessageHelper.showMessageToast(this.popup.activity, "分享取消");
  }
}
