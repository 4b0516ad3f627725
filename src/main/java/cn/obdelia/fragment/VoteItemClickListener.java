/*
 * Click handler for one option row. It holds the row index and the fragment's shared topic, option
 * and view lists. Logged-out users are sent to login. With no recorded vote on the first topic it
 * submits directly; otherwise, for a paid topic, it shows the shared confirm dialog, and
 * VoteDismissListener votes after it closes. A re-vote on a topic whose cost is 0 does nothing.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.common.net.VoteInfoResponse;
import cn.obdelia.datamodel.VoteInfo;
import cn.obdelia.util.DateUtil;
import cn.obdelia.widget.ConfirmDialog2;

import java.util.List;

class VoteItemClickListener implements View.OnClickListener {
    
    final VoteFragment fragment;
    
    final List voteList;
	final int index;
	final List voteInfos;
	final List myNumViews;
	final List nameViews;
	final List barViews;
	final List numViews;

    VoteItemClickListener(VoteFragment voteFragment, List voteDataList,
			int index, List voteinfos, List myNumViews, List nameviews,
			List barViews, List numViews) {
    	this.fragment = voteFragment;
    	this.voteList = voteDataList;
		this.index = index;
		this.voteInfos = voteinfos;
		this.myNumViews = myNumViews;
		this.nameViews = nameviews;
		this.barViews = barViews;
		this.numViews = numViews;
    }

	@Override
    public void onClick(View v) {
        if (DateUtil.isLoggedIn()) {
	    	if(((VoteInfoResponse.Data) voteList.get(0)).getUserVoteOptid()==0){
		    	fragment.submitVote(index,0,voteInfos,((VoteInfoResponse.Data) voteList.get(0)).getSubId(),((VoteInfo) voteInfos.get(index)).getOptionId(),myNumViews,nameViews,barViews,numViews);
	    	}else{
	    		// Voting again costs coins, so ask for confirmation first
	    		if(((VoteInfoResponse.Data) voteList.get(0)).getVotePayCoin()!=0){
	    			// The dialog and its button listeners are built once per fragment; those
	    			// listeners use only the fragment, so it does not matter which row created
	    			// them.
	    			if(fragment.confirmDialog == null) {
	    				fragment.confirmDialog = new ConfirmDialog2(fragment.getActivity(), "再次投票需要用掉");
	    				fragment.confirmDialog.setConfirmButton("确定",new ConfirmClickListener(this));
	    				fragment.confirmDialog.setCancelButton("取消", new CancelClickListener(this));
	    			}
	    			// A click while the dialog is already open is ignored.
	    			if(fragment.confirmDialog.isShowing()){
	
	    			}else{
	        			// The dismiss listener is replaced on each showing, so the vote goes to
	        			// the row clicked this time.
	        			fragment.confirmDialog.setOnDismissListener(new VoteDismissListener(this));
	    				fragment.confirmDialog.setCost(((VoteInfoResponse.Data) voteList.get(0)).getVotePayCoin());
	    				fragment.confirmDialog.show();
	    			}
	    		}
	    	}
        } else {
            DateUtil.redirectToLogin(fragment.getActivity(), false, null);
        }
    }
}
