/*
 * Cancel button of the exchange dialog: it dismisses the dialog and empties the activity's code
 * field, so the next attempt starts with a blank code.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.LotteryDialog;

class ChangeCoinCancelListener implements View.OnClickListener
{
    private final ChangeCoinActivity activity;
    private final LotteryDialog dialog;

    ChangeCoinCancelListener(ChangeCoinActivity changeCoinActivity,
            LotteryDialog lotteryDialog)
    {
        activity = changeCoinActivity;
        dialog = lotteryDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        activity.codeEdit.setText("");
    }

}
