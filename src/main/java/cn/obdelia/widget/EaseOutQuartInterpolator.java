/*
 * Ease-out curve f(t) = 1 + (t − 1)^5, with f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so most of
 * the motion happens early.
 */
package cn.obdelia.widget;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {
    EaseOutQuartInterpolator() {
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float t) {
        float t2 = t - 1.0f;
        return t2 * (t2 * t2 * t2 * t2) + 1.0f;
    }
}
