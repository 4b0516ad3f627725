/*
 * Receives the share results that ContactsAdapter's ShareActionListener posts. For each of the
 * three outcomes in arg1 (1 success, 0 failure, 2 cancel) it hides the loading popup and shows a
 * matching toast.
 */
package cn.obdelia.adapter;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

class InviteResultHandler extends Handler {
// ------------------------------ FIELDS ------------------------------

final ContactsAdapter adapter;

// --------------------------- CONSTRUCTORS ---------------------------

InviteResultHandler(ContactsAdapter adapter) {
    // The no-argument constructor ties this handler to the looper of the thread that creates it,
    // so messages are handled on that thread.
    super();
    this.adapter = adapter;
}

// -------------------------- PUBLIC METHODS --------------------------

@Override
public void handleMessage(Message msg) {
    switch (msg.arg1) {
        case 1: {
            //成功
            PopupMessageHelper.hideLoading();
            PopupMessageHelper.showMessageToast(adapter.context, "邀请成功");
        }
        break;
        case 0: {
            //失败
            PopupMessageHelper.hideLoading();
            PopupMessageHelper.showMessageToast(adapter.context, "邀请失败");

        }
        break;
        case 2: {
            //取消
            PopupMessageHelper.hideLoading();
            PopupMessageHelper.showMessageToast(adapter.context, "邀请取消");
        }
        break;
    }
}
}
