/*
 * Loads the VOD detail for CommonVodDetailActivity, hiding the scroll view and showing a loading
 * popup on start, then making the scroll view visible again on finish. Only a successful response
 * with a non-null detail hides noneText and passes the detail to bindVodDetail. A failure, an
 * unsuccessful reply or a missing detail each shows noneText.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.common.net.NewVodDetailResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VodDetailResponseHandler extends AsyncHttpResponseHandler {
	
	final CommonVodDetailActivity activity;
	
	VodDetailResponseHandler(CommonVodDetailActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.noneText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish follows success and failure alike, so the scroll view comes back showing either
		// the detail or noneText.
		activity.scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		PopupMessageHelper.showLoading(activity);
		activity.scrollView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try{
			// Parse errors are caught below, printed, and show noneText.
			NewVodDetailResponse vodListResp = JSON.parseObject(content,NewVodDetailResponse.class);
			if(vodListResp!=null && vodListResp.isSuccess()){
				// loadFailLayout is hidden for any successful response, even one whose detail is
				// null.
				activity.loadFailLayout.setVisibility(View.GONE);
				if (vodListResp.getVodDetail()!=null){
					activity.noneText.setVisibility(View.INVISIBLE);
					activity.bindVodDetail(vodListResp.getVodDetail());
				}else{
					activity.noneText.setVisibility(View.VISIBLE);
				}
			}else{
				activity.noneText.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
			activity.noneText.setVisibility(View.VISIBLE);
		}
	}
}
