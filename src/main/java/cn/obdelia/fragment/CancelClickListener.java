/*
 * Handles the cancel button of the re-vote cost dialog: it clears the fragment's confirm flag and
 * then dismisses the dialog.
 */
package cn.obdelia.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VoteItemClickListener item;

    CancelClickListener(VoteItemClickListener item) {
    	this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        item.fragment.payConfirmed = false;
        item.fragment.confirmDialog.dismiss();
    }
}
