/*
 * Click listener that closes the activity's coupon dialog. It reads couponDialog at click time, so
 * the dialog must be assigned before any click.
 */
package cn.obdelia.abjs;

import android.view.View;

    class CouponDismissListener implements View.OnClickListener {
        final ProgramInfoOldActivity activity;

        CouponDismissListener(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.couponDialog.dismiss();
        }
    }
