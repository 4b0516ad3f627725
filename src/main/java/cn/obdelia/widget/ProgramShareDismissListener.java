/*
 * When ProgramSharePopup2's window is dismissed, this replays the popup's animation on anchorView
 * if one was given, leaving its visibility as it is.
 */
package cn.obdelia.widget;

import android.widget.PopupWindow;

class ProgramShareDismissListener
  implements PopupWindow.OnDismissListener
{
  final ProgramSharePopup2 popup;

  ProgramShareDismissListener(ProgramSharePopup2 popup)
  {
    this.popup = popup;
  }

  public void onDismiss()
  {
    if (this.popup.anchorView != null)
      this.popup.anchorView.startAnimation(this.popup.animation);
  }
}
