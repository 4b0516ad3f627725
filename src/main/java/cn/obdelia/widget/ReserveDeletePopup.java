/*
 * Shows a delete confirmation popup at the bottom of the screen, tied to an anchor view. When the
 * popup closes through either button, the anchor is hidden and starts a fade-out. The popup is
 * built and shown only while popupWindow is null; its buttons get DeleteCancelListener and
 * DeleteConfirmListener, and the delete path calls the OnDeleteListener.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import cn.obdelia.R;

public class ReserveDeletePopup {

    /**
     * Set when the popup is built; both button listeners reset it to null when they close the
     * popup.
     */
    View popupView;
    PopupWindow popupWindow;
    private Context context;
    Animation fadeOut;
    View anchor;
    OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDelete();
    }

    public ReserveDeletePopup(Context context,View anchor) {
        this.anchor = anchor;
        this.context = context;
        // Goes from full to no opacity over 500 ms; both button listeners start it on the anchor.
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
    }

    public void showPopup() {
        // The window is never set back to null, so later calls on the same instance return without
        // showing anything.
        if (null == popupWindow) {
            popupView = View.inflate(context, R.layout.popup_reserve_list_delete, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.popupwindow);
            ColorDrawable color = new ColorDrawable(context.getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(color);
            popupWindow.showAtLocation(View.inflate(context, R.layout.activity_reserve_list, null), Gravity.BOTTOM, 0, 0);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);

            // Attached after showing; both listeners read popupWindow, popupView, anchor, fadeOut
            // and, for delete, listener from this object.
            popupView.findViewById(R.id.btn_reserve_delete_cancel).setOnClickListener(new DeleteCancelListener(this));
            popupView.findViewById(R.id.btn_reserve_delete).setOnClickListener(new DeleteConfirmListener(this));
        }
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }
}
