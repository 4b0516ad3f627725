/*
 * Loads a page of the user's lucky draws into MyLuckyDrawListActivity. The refresh flag set by the
 * caller makes a success replace the adapter's items rather than append to them. The response's
 * hasMore then turns further loading on the upload view on or off. A failure shows the failure
 * view, and loading is shown from onStart to onFinish.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.MyLuckyDrawListResponse;
import cn.obdelia.datamodel.MyLuckyDrawItem;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

 class MyLuckyDrawListHandler extends AsyncHttpResponseHandler {
	
	final MyLuckyDrawListActivity activity;
	
	final boolean refresh;
	
	MyLuckyDrawListHandler(MyLuckyDrawListActivity myLuckyDrawListActivity,boolean refresh){
		this.activity = myLuckyDrawListActivity;
		this.refresh = refresh;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.uploadView.setVisibility(View.VISIBLE);
		activity.noneView.setVisibility(View.INVISIBLE);
		activity.failedLoadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.failedLoadingView.setVisibility(View.GONE);
		MyLuckyDrawListResponse response = null;
		try {
			response = JSON.parseObject(content,
				MyLuckyDrawListResponse.class);
			// Calling a method on the result sends a null parse into the catch, so an empty body
			// also gets the data-format toast.
			response.getMessage();
		} catch (Exception e) {
			PopupMessageHelper.showMessageToastRes(activity,
					R.string.data_format_error);
			return;
		}

		if (response.isSuccess()) {
			
			activity.luckyDrawItems = response.getMyLuckyDrawItems();
			if (activity.luckyDrawItems == null) {
				// A missing list becomes an empty one, so the branches below can use its size.
				activity.luckyDrawItems = new ArrayList<MyLuckyDrawItem>();
			}
			
			// The adapter count keeps a refresh with no items in this branch. setItems on an empty
			// list leaves zero rows, and the check below then shows the none view.
			if((activity.luckyDrawItems != null && activity.luckyDrawItems.size() != 0) || activity.adapter.getCount() != 0){
				activity.noneView.setVisibility(View.GONE);
				if (refresh) {
					activity.adapter.setItems(activity.luckyDrawItems);
				} else {
					activity.adapter.addItems(activity.luckyDrawItems);
				}
				
				activity.adapter.notifyDataSetChanged();
				if (activity.adapter.getCount() == 0) {
					activity.noneView.setVisibility(View.VISIBLE);
				}
				
				if (!response.hasMore()) {
		            activity.uploadView.setCanLoadMore(false);
		        } else {
		        	activity.uploadView.setCanLoadMore(true);
		        	activity.uploadView.setPullMode(true, 2);
		        } 
			}else{
				activity.noneView.setVisibility(View.VISIBLE);
			}
		} else {
			PopupMessageHelper.showMessageToast(activity,response.getMessage());
		}
	}
}
