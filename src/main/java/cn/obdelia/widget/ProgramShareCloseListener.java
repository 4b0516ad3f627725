/*
 * Close-button handler for ProgramSharePopup2. It drops focus, dismisses the window and clears
 * popupView, then plays the popup's animation on anchorView when one was given.
 */
package cn.obdelia.widget;

import android.view.View;

class ProgramShareCloseListener
  implements View.OnClickListener
{
  final ProgramSharePopup2 popup;

  ProgramShareCloseListener(ProgramSharePopup2 popup)
  {
    this.popup = popup;
  }

  public void onClick(View v)
  {
    this.popup.popupWindow.setFocusable(false);
    this.popup.popupWindow.dismiss();
    this.popup.popupView = null;
    if (this.popup.anchorView != null)
      this.popup.anchorView.startAnimation(this.popup.animation);
  }
}
