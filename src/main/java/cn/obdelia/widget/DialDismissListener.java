/*
 * However the dial share window is dismissed, this hides the anchor view and, when animatedView is
 * set, replays the popup's animation on it.
 */
package cn.obdelia.widget;

import android.view.View;
import android.widget.PopupWindow;

class DialDismissListener
  implements PopupWindow.OnDismissListener
{
  final DialSharePopup popup;

  DialDismissListener(DialSharePopup popup)
  {
    this.popup = popup;
  }

  public void onDismiss()
  {
    this.popup.anchorView.setVisibility(View.GONE);
    if (this.popup.animatedView != null)
      this.popup.animatedView.startAnimation(this.popup.animation);
  }
}
