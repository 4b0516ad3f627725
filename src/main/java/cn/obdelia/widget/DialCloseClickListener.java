/*
 * Close-button handler for DialSharePopup. It drops focus, dismisses the window, clears popupView
 * and hides the anchor, then plays the popup's animation on animatedView when one is set.
 */
package cn.obdelia.widget;

import android.view.View;

class DialCloseClickListener
  implements View.OnClickListener
{
  final DialSharePopup popup;

  DialCloseClickListener(DialSharePopup popup)
  {
    this.popup = popup;
  }

  public void onClick(View v)
  {
    this.popup.popupWindow.setFocusable(false);
    this.popup.popupWindow.dismiss();
    this.popup.popupView = null;
    this.popup.anchorView.setVisibility(View.GONE);
    if (this.popup.animatedView != null)
      this.popup.animatedView.startAnimation(this.popup.animation);
  }
}
