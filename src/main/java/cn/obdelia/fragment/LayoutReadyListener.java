/*
 * Waits for the icon view's layout, then removes itself so it fires once and calls refreshHeader,
 * by which point the view's size is known.
 */
package cn.obdelia.fragment;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PersonalFragment owner;

    LayoutReadyListener(PersonalFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.iconView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.owner.refreshHeader();
    }
}
