package cn.obdelia.widget;

import android.view.View;

class PopupCloseClickListener
  implements View.OnClickListener
{
  final OrderSharePopup popup;

  PopupCloseClickListener(OrderSharePopup popup)
  {
    this.popup = popup;
  }

  /**
   * Close button: drops focus, dismisses the window and hides the anchor view.
   */
  public void onClick(View v)
  {
    this.popup.popupWindow.setFocusable(false);
    this.popup.popupWindow.dismiss();
    this.popup.popupView = null;
    this.popup.anchorView.setVisibility(View.GONE);
  }
}
