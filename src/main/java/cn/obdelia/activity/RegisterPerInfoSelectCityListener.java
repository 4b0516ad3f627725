/*
 * Dialog button that sends a new user to city selection, passing on any pending jump target and
 * flagging the start as coming from registration. This screen is then added to
 * BaseActivity.finishedActivities, the dialog is dismissed, and finishToNext(false) is called.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.widget.GoToBindStbDialog;

import totem.util.StringUtil;

class RegisterPerInfoSelectCityListener implements View.OnClickListener {

    final RegisterPerInfoActivity activity;
    final GoToBindStbDialog dialog;

    RegisterPerInfoSelectCityListener(RegisterPerInfoActivity activity , GoToBindStbDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        // The jump extras are forwarded only when set; an empty toJumpClass is not passed.
        if (!StringUtil.isNullOrEmpty(activity.toJumpClass)) {
        	intent.putExtra("toJumpClass", activity.toJumpClass);
        }
        if (activity.jumpIntent != null) {
        	intent.putExtra("intent", activity.jumpIntent);
        }
        intent.putExtra("isFromReg", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // The contains check stops the same activity being listed twice if the button is pressed
        // again.
        if (!BaseActivity.finishedActivities.contains(activity)) {
        	BaseActivity.finishedActivities.add(activity);
        }
        dialog.dismiss();
        activity.finishToNext(false);
    }

}
