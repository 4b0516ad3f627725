/*
 * Dialog button that starts the activity described by the intent it was given, dismisses the
 * dialog and then finishes the exchange activity, which takes that activity off the back stack.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.widget.LotteryDialog;

class ChangeCoinJumpListener implements View.OnClickListener
{
    private final ChangeCoinActivity activity;
    private final Intent intent;
    private final LotteryDialog dialog;

    ChangeCoinJumpListener(ChangeCoinActivity changeCoinActivity,
            Intent intentToMyCoin,
            LotteryDialog lotteryDialog)
    {
        activity = changeCoinActivity;
        intent = intentToMyCoin;
        dialog = lotteryDialog;
    }

    @Override
    public void onClick(View v)
    {
        activity.startActivity(intent);
        dialog.dismiss();
        activity.finish();
    }
}
