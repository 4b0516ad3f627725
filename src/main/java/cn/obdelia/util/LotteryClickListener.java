/*
 * Click handler for the completed check-in dialog's button, which opens LotteryActivity with the
 * helper's context and then closes the dialog.
 */
package cn.obdelia.util;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.LotteryActivity;
import cn.obdelia.widget.StyledDialog;

class LotteryClickListener implements View.OnClickListener {
    final CheckInDialogHelper helper;
    final StyledDialog dialog;

    LotteryClickListener(CheckInDialogHelper helper, StyledDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        helper.context.startActivity(new Intent(helper.context, LotteryActivity.class));
        dialog.dismiss();
    }
}
