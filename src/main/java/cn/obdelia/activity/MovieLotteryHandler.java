/*
 * Handles the movie-lottery list response for MovieLotteryFragment. Start and finish show and hide
 * the host BaseActivity's loading view, and a failed request shows the fragment's failure layout.
 * On success the adapter and the fragment's movies list are cleared and refilled from the
 * response, or the empty view is shown; a non-success response shows its message as a toast.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.MovieLotteryListResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MovieLotteryHandler extends AsyncHttpResponseHandler {

	final MovieLotteryFragment fragment;
	
	MovieLotteryHandler(MovieLotteryFragment fragment) {
		this.fragment = fragment;
	}
	
	private void refreshList(){
    	if(fragment.movies != null && fragment.movies.size() > 0){
    	    // onSuccess cleared the adapter just before this, so this adds the new movies in place
    	    // of the old ones instead of appending to them.
    	    fragment.adapter.getDetails().addAll(fragment.movies);
    	    fragment.adapter.notifyDataSetChanged();
    	}else{
    		fragment.rootView.findViewById(R.id.ll_lottery_list_none).setVisibility(View.VISIBLE);
    	}
    }

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.loadingFailedLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The host activity may be gone by the time the request finishes, which is why this checks
		// for null.
		if((BaseActivity)fragment.getActivity() != null){
			((BaseActivity)fragment.getActivity()).hideLoading();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((BaseActivity)fragment.getActivity()).showLoading();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			MovieLotteryListResponse response = JSON.parseObject(content,
					MovieLotteryListResponse.class);
			if (response.isSuccess()) {
				fragment.adapter.getDetails().clear();
				fragment.adapter.notifyDataSetChanged();
				fragment.loadingFailedLayout.setVisibility(View.GONE);
				fragment.movies.clear();
				System.out.println(response);
				fragment.movies.addAll(response.getMovieLotteryDetails());
				refreshList();
			} else {
				PopupMessageHelper.showMessageToast(fragment.getActivity(),
						response.getMessage());
			}
		} catch (Exception e) {
			// Parse errors, and a null response, show the failure view as a failed request does.
			e.printStackTrace();
			fragment.loadingFailedLayout.setVisibility(View.VISIBLE);
		}
	}
	
}
