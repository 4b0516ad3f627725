/*
 * Dismisses the share popup, then shares the voucher's name and share URL through
 * doShareToMoments. voucherInfo must already be set, as VoucherHandler does before it shows the
 * popup.
 */
package cn.obdelia.activity;

import android.view.View;

// 分享给朋友点击监听器
class ShareVoucherListener implements View.OnClickListener {

    final CommonVodDetailActivity activity;

    ShareVoucherListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        // 实际分享
        CommonVodDetailActivity.doShareToMoments(activity, activity.voucherInfo.getVoucherName(),
                                  activity.voucherInfo.getShareUrl());
    }
}
