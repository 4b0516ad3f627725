/*
 * Handles the confirm button of the re-vote cost dialog; the flag is set before dismissing because
 * the dismiss listener reads it to decide whether to vote.
 */
package cn.obdelia.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final VoteItemClickListener item;

    ConfirmClickListener(VoteItemClickListener item) {
    	this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        item.fragment.payConfirmed = true;
        item.fragment.confirmDialog.dismiss();
    }
}
