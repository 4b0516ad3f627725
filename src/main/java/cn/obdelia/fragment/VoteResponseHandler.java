/*
 * Handles the reply to a vote request. On a successful parse, it records the chosen option as the
 * user's vote if none was set. It then copies each returned option count and own-vote count into
 * the shared VoteInfo list and redraws the bars with animation through the fragment. Failed
 * replies and exceptions leave the screen unchanged.
 */
package cn.obdelia.fragment;

import cn.obdelia.common.net.VoteResponse;
import cn.obdelia.datamodel.VoteInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class VoteResponseHandler extends AsyncHttpResponseHandler {
    final VoteFragment fragment;
	final int index;
	final int optionIndex;
	final List voteInfos;
	final List myNumViews;
	final List nameViews;
	final List barViews;
	final List numViews;

    VoteResponseHandler(VoteFragment voteFragment, int index,
			int optionIndex, List voteInfos, List myNumViews, List nameviews,
			List barViews, List numViews) {
    	this.fragment = voteFragment;
		this.index = index;
		this.optionIndex = optionIndex;
		this.voteInfos = voteInfos;
		this.myNumViews = myNumViews;
		this.nameViews = nameviews;
		this.barViews = barViews;
		this.numViews = numViews;
    }

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			VoteResponse response=JSON.parseObject(content, VoteResponse.class);
            if(response!=null&&response.isSuccess()){
            	// index is the topic position (callers pass 0) and optionIndex is the clicked row;
            	// an already recorded vote is kept.
            	if(fragment.voteDataList.get(index).getUserVoteOptid()==0){
            		fragment.voteDataList.get(index).setUserVoteOptid(((VoteInfo) voteInfos.get(optionIndex)).getOptionId());
            	}
            	if(response.getData()!=null){
            		// Entries are matched to options by position, not by id, so they must arrive
            		// in list order. More entries than options throws an exception, which is
            		// caught below.
            		for(int i=0;i<response.getData().size();i++){
            			((VoteInfo) voteInfos.get(i)).setOptionNum(response.getData().get(i).getOptionNum());
            			((VoteInfo) voteInfos.get(i)).setMyVoteNum(response.getData().get(i).getMyVoteNum());
            		}
            	}
            	
            	// Bars are redrawn from the local list, which holds the response counts, with
            	// animation, growing from their current widths.
            	fragment.updateVoteBars(true,voteInfos, myNumViews, nameViews, barViews, numViews);

            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
}
