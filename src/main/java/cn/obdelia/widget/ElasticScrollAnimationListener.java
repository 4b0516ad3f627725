/*
 * Listener for an ElasticScrollView animation. Elastic handling is off while the animation runs.
 * When it ends, the content view is laid out at originalRect, the rect is emptied, and elastic
 * handling is turned back on.
 */
package cn.obdelia.widget;

import android.view.animation.Animation;

class ElasticScrollAnimationListener implements Animation.AnimationListener {
    final ElasticScrollView view;

    ElasticScrollAnimationListener(ElasticScrollView view) {
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.view.elasticEnabled = false;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Clearing the animation first drops any transform it left, so only the layout call below
        // sets the content's position.
        this.view.contentView.clearAnimation();
        this.view.contentView.layout(this.view.originalRect.left, this.view.originalRect.top, this.view.originalRect.right, this.view.originalRect.bottom);
        this.view.originalRect.setEmpty();
        this.view.elasticEnabled = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
