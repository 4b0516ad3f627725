/*
 * Runnable that the bind response handler posts with a delay on startId 1, showing the server's
 * message as a popup toast on the verify activity.
 */
package cn.obdelia.activity;

import cn.obdelia.util.PopupMessageHelper;

class BindMessageToast implements Runnable {
  final BindResponseHandler owner;
  final String message;
  
  BindMessageToast(BindResponseHandler owner, String message) {
    this.owner = owner;
    this.message = message;
  }
  
  @Override
  public void run() {
    PopupMessageHelper.showPopupToast(owner.activity,message);
  }
}
