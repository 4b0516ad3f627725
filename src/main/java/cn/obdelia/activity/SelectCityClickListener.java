/*
 * Click handler on the bind-box dialog that sends the user to city selection, carrying along the
 * registration's pending jump target.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.widget.GoToBindStbDialog;

import totem.util.StringUtil;

class SelectCityClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        // The jump class and intent are forwarded only when set, so SelectCityActivity finds them
        // absent rather than empty; isFromReg marks that the user came from registration.
        if (!StringUtil.isNullOrEmpty(activity.jumpClassName))
            intent.putExtra("toJumpClass", activity.jumpClassName);
        if (activity.jumpIntent != null)
            intent.putExtra("intent", activity.jumpIntent);
        intent.putExtra("isFromReg", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // The activity is added to the shared finishedActivities list at most once, then
        // registration ends with finishRegister(false), unlike the confirm path's true.
        if (!BaseActivity.finishedActivities.contains(activity))
            BaseActivity.finishedActivities.add(activity);
        dialog.dismiss();
        activity.finishRegister(false);
    }

    final RegisterThirdUserInfoActivity activity;
    final GoToBindStbDialog dialog;

    SelectCityClickListener(RegisterThirdUserInfoActivity registerThirdUserInfoActivity,
            GoToBindStbDialog goToBindStbDialog) {
        activity = registerThirdUserInfoActivity;
        dialog = goToBindStbDialog;
    }
}
