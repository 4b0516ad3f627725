/*
 * Dialog button that skips the set-top box binding offer: it dismisses the dialog and continues
 * with finishToNext(true), the same call made when a box is already bound.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.GoToBindStbDialog;

class RegisterPerInfoSkipBindListener implements View.OnClickListener {

    final RegisterPerInfoActivity activity;
    final GoToBindStbDialog dialog;

    RegisterPerInfoSkipBindListener(RegisterPerInfoActivity activity , GoToBindStbDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishToNext(true);
    }

}
