/*
 * Hides OrderSharePopup's anchor view whenever its window is dismissed, by whatever route.
 */
package cn.obdelia.widget;

import android.view.View;
import android.widget.PopupWindow;

class OrderSharePopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final OrderSharePopup popup;

  OrderSharePopupDismissListener(OrderSharePopup popup)
  {
    this.popup = popup;
  }

  public void onDismiss()
  {
    this.popup.anchorView.setVisibility(View.GONE);
  }
}
