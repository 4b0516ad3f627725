/*
 * Reacts to the QR bind result: it hides loading, shows a toast chosen by msg.what, then leaves
 * the screen. what -2 shows the text in msg.obj, -1 shows a loading-failed string, 1 shows a
 * naming-success text, and any other code shows nothing. Whatever the code, the screen then opens
 * the home page at tab 0, or continues the registration flow when fromRegister is set.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;

class QRCodeScanResultHandler extends Handler {

    final QRCodeScanResultActivity activity;

    QRCodeScanResultHandler(QRCodeScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        try {
            switch (msg.what) {
                case -2: {
                    Toast.makeText(activity , (String)msg.obj , Toast.LENGTH_SHORT).show();
                    break;
                }
                case -1: {
                    Toast.makeText(activity, activity.getResources().getString(R.string.failed_to_loading), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1: {
                    Toast.makeText(activity , "命名成功！" , Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // A toast error, such as obj not being a String for -2, gets a generic toast and does
            // not stop the navigation below.
            PopupMessageHelper.showMessageToast(activity , "程序异常！");
            e.printStackTrace();
        }
        // 判断是跳转主页 还是跳转回 请求的页面
        if (!activity.fromRegister) {
            Intent intent = new Intent();
            intent.putExtra("homePageIndex", 0);
            intent.setClass(activity, HomePageActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.openNextAndFinish();
        }
    }
}
