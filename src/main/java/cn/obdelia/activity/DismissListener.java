/*
 * Closes the activity's share popup; sharePopup must already exist when this is clicked.
 */
package cn.obdelia.activity;

import android.view.View;

// 分享弹出框顶部关闭点击监听器
class DismissListener implements View.OnClickListener {

    final CommonVodDetailActivity activity;

    DismissListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
    }
}
