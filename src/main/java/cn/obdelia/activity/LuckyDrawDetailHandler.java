/*
 * Fills LuckyDrawDetailActivity from the lucky-draw detail response: the logo through the shared
 * image loader, the note text, and the user's codes joined two per line. It then shows either the
 * winner list or the not-yet-published view. A failed request shows the activity's second loading
 * view, a success hides it before parsing, and loading is shown from onStart to onFinish.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.LuckyDrawDetailResponse;
import cn.obdelia.datamodel.LuckyDrawDetail;
import cn.obdelia.util.ListViewUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class LuckyDrawDetailHandler extends AsyncHttpResponseHandler {
	
	final LuckyDrawDetailActivity activity;
	
	LuckyDrawDetailHandler(LuckyDrawDetailActivity luckyDrawDetailActivity){
		this.activity = luckyDrawDetailActivity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingView2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		activity.loadingView2.setVisibility(View.GONE);

		LuckyDrawDetailResponse response = null;
		try {
			response = JSON.parseObject(content, LuckyDrawDetailResponse.class);
		} catch (JSONException e) {
			response = null;
		}
		// Unparsable JSON or a missing detail returns here with loadingView2 already hidden and no
		// other view changed.
		if (response == null || response.getLuckyDrawDetail() == null) {
			return;
		}

		LuckyDrawDetail detail = response.getLuckyDrawDetail();
		
		BaseActivity.imageLoader.displayImage(detail.getLuckyDrawLogoUrl(), activity.logoView, activity.imageOptions, activity.imageListener);
		
		activity.noteView.setText(detail.getLuckyDrawNote());
		
		String code  = "";
		List<String> usercodes = detail.getUsercodes();
		// Codes are joined two per line: odd indexes end with a line break, even ones with three
		// spaces, and the last one with nothing. A, B, C gives "A   B", then a new line with "C";
		// a null or empty list gives an empty string.
		for(int i = 0; usercodes != null && i < usercodes.size(); i++){
			if(i == usercodes.size()-1){
				code += usercodes.get(i);
			}else if(i>0&&i%2 == 1){
				code += usercodes.get(i) + "\n";
			}else{
				code += usercodes.get(i) + "   ";
			}
			
		}
		activity.myNumNoteView.setText(code);
		
		if(response.getLuckyDrawDetail().getWinners()!=null && response.getLuckyDrawDetail().getWinners().size()>0){
			
			activity.winnerList.setVisibility(View.VISIBLE);
			activity.winnerAdapter.replaceWinners(detail.getWinners());
			activity.winnerAdapter.notifyDataSetChanged();
			// The list's height is set from its children, and the scroll to the top is posted so
			// that it runs on a later UI pass.
			ListViewUtil.setListViewHeightBasedOnChildren(activity.winnerList);
			activity.scrollView.post(new WinnersScrollToTopTask(this));
		}else{
			activity.winnerList.setVisibility(View.GONE);
			activity.dividerView.setVisibility(View.GONE);
			activity.noPublishView.setVisibility(View.VISIBLE);
			
		}
		
		
	}
}
