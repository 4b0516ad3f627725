/*
 * Receives the vote-list reply and parses it with fastjson. On success with a non-null list, it
 * stores the list on the fragment, shows the root and renders it; otherwise it hides the root.
 * Exceptions from parsing or rendering are only logged.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.common.net.VoteInfoResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class VoteInfoHandler extends AsyncHttpResponseHandler{
    final VoteFragment fragment;

    VoteInfoHandler(VoteFragment voteFragment) {
    	fragment = voteFragment;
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
			VoteInfoResponse myresponse=JSON.parseObject(content, VoteInfoResponse.class);
			if(myresponse!=null&&myresponse.isSuccess()){
				if(myresponse.getDataList()!=null){
			    	// The old list is emptied before the field is pointed at the parsed one.
			    	fragment. voteDataList.clear();
			    	fragment. voteDataList =myresponse.getDataList();
			    	// The root is made visible before rendering, so an exception inside
			    	// showVoteData leaves it shown.
			    	fragment.rootView.setVisibility(View.VISIBLE);
			    	fragment.showVoteData(fragment.voteDataList);
				}else{
					fragment.rootView.setVisibility(View.GONE);
			    	
				}
			}else{
				fragment.rootView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}
	
}
