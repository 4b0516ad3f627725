/*
 * Dialog button that returns the user to the phone-number step. It dismisses the dialog, starts
 * RegisterTelActivity with CLEAR_TOP, which removes activities above an existing instance, and
 * finishes this screen.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class RegisterPerInfoGoToTelListener implements View.OnClickListener {

    final RegisterPerInfoActivity activity;
    final ConfirmDialog2 dialog;

    RegisterPerInfoGoToTelListener(RegisterPerInfoActivity activity , ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity,RegisterTelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

}
