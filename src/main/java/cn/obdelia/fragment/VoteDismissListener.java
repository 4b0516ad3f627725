/*
 * Runs whenever the re-vote cost dialog closes, whether by confirm, cancel or any other dismissal.
 * It votes only if the confirm button set the flag and the stored coin balance covers the first
 * topic's cost; otherwise it shows a low-balance toast.
 */
package cn.obdelia.fragment;

import android.content.DialogInterface;

import cn.obdelia.App;
import cn.obdelia.common.net.VoteInfoResponse;
import cn.obdelia.datamodel.VoteInfo;
import cn.obdelia.util.PopupMessageHelper;

class VoteDismissListener implements DialogInterface.OnDismissListener {
    final VoteItemClickListener item;

    VoteDismissListener(VoteItemClickListener item) {
    	this.item = item;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (item.fragment.payConfirmed) {
            // Only vote when the coin balance covers the cost
            if (Long.parseLong(App.getPreferences().getRtvCoin("0")) >= ((VoteInfoResponse.Data) item.voteList.get(0)).getVotePayCoin()) {
		    	item.fragment.submitVote(item.index,0,item.voteInfos,((VoteInfoResponse.Data) item.voteList.get(0)).getSubId(),((VoteInfo) item.voteInfos.get(item.index)).getOptionId(),item.myNumViews,item.nameViews,item.barViews,item.numViews);
            } else {
                PopupMessageHelper.showMessageToast(item.fragment.getActivity(), "阅币余额不足");
            }
        }
        // Reset in every case so that a later dismissal without a confirm click does not submit a
        // vote.
        item.fragment.payConfirmed = false;
    }
}
