/*
 * Runnable that the bind response handler posts 600 ms later on the lottery path (startId 2),
 * showing the server's message as a popup toast.
 */
package cn.obdelia.activity;

import cn.obdelia.util.PopupMessageHelper;

class LotteryBindMessageToast implements Runnable {
  final BindResponseHandler owner;
  final String message;
  
  LotteryBindMessageToast(BindResponseHandler owner, String message) {
    this.owner = owner;
    this.message = message;
  }
  
  @Override
  public void run() {
    PopupMessageHelper.showPopupToast(owner.activity,message);
  }
}
