package cn.obdelia.abjs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import totem.util.StringUtil;

/**
 * "立即拨打" of the coupon dialog: closes the dialog and opens the dialer with the programme's
 * hotline. A programme without a number only closes the dialog.
 */
class CouponConfirmListener implements View.OnClickListener {
    final ProgramInfoOldActivity activity;

    CouponConfirmListener(ProgramInfoOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.couponDialog.dismiss();
        String dial = activity.programDetail.getDial();
        if (!StringUtil.isNullOrEmpty(dial)) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dial)));
        }
    }
}
