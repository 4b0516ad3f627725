/*
 * Confirm action that drops the stored third-party login and leaves the registration screen. It
 * dismisses the dialog and initializes ShareSDK. It then removes the saved account of the platform
 * chosen by thirdParty: 1 for QQ, any other value for Sina Weibo. Finally it finishes the
 * activity.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

class ShareAccountUnbindClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try {
            ShareSDK.initSDK(activity);
            if (activity.thirdParty == 1) {
                ShareSDK.getPlatform(activity, QQ.NAME).getDb().removeAccount();
            } else {
                ShareSDK.getPlatform(activity, SinaWeibo.NAME).getDb().removeAccount();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        activity.finish();
    }

    final RegisterThirdUserInfoActivity activity;
    final ConfirmDialog2 dialog;

    ShareAccountUnbindClickListener(RegisterThirdUserInfoActivity registerThirdUserInfoActivity,
            ConfirmDialog2 confirmDialog) {
        activity = registerThirdUserInfoActivity;
        dialog = confirmDialog;
    }
}
