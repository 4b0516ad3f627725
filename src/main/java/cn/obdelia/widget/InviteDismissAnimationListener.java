/*
 * Dismisses an InviteNotificationDialog when its fade-out ends. InviteNotificationDialog attaches
 * it to its 50 ms alpha animation, so the dialog closes only after fully fading.
 */
package cn.obdelia.widget;

import android.view.animation.Animation;

class InviteDismissAnimationListener implements Animation.AnimationListener {
    final InviteNotificationDialog dialog;

    InviteDismissAnimationListener(InviteNotificationDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.dialog.dismiss();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
