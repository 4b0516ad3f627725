/*
 * Loads one page of consumption details into ConsumeDetailListActivity and uses activity.hasMore
 * as a first-page flag. When the flag is true, the page builds a new adapter; otherwise the page
 * is appended to the existing adapter. The parsed response, its list and the adapter are stored on
 * the activity, and the totals header is refreshed on every page. A server hasMore of 0 disables
 * the load-more text.
 */
package cn.obdelia.activity;

import cn.obdelia.adapter.ConsumeDetailAdapter;
import cn.obdelia.common.net.ConsumeDetailListResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ConsumeDetailResponseHandler extends AsyncHttpResponseHandler {
	
	final ConsumeDetailListActivity activity;
	
	ConsumeDetailResponseHandler(ConsumeDetailListActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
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
		try{
			activity.totalResponse = JSON.parseObject(content,ConsumeDetailListResponse.class);
			// A null body or a null detail list leaves the screen untouched.
			if(activity.totalResponse!=null && activity.totalResponse.getConsumeDetails()!=null){
				ConsumeDetailListResponse.ConsumeTotalDetail totalDetail = activity.totalResponse.getConsumeTotalDetail();
				activity.showTotal(totalDetail);
				activity.consumeDetails = activity.totalResponse.getConsumeDetails();
				LogUtil.d("onSuccess","mConsumeDetails: "+activity.consumeDetails.size());
				// Clearing the flag here makes every later response take the append branch below,
				// which adds to the adapter created in this branch.
				if(activity.hasMore){
					activity.hasMore=false;
					if(activity.totalResponse.getHasMore()==0){
						activity.loadMoreText.setText("已加载全部");
						activity.loadMoreText.setClickable(false);
					}
					// An empty first page shows the empty view instead of a list.
					if(activity.consumeDetails.size()==0){
						activity.showEmptyView();
					}else{
						activity.showTotalLayout();
						activity.adapter = new ConsumeDetailAdapter(activity, activity.consumeDetails);
			            activity.listView.setAdapter(activity.adapter);	
					}
				}else{
					if(activity.totalResponse.getHasMore()==0){
						activity.loadMoreText.setText("已加载全部");
						activity.loadMoreText.setClickable(false);
					}
					// Appends this page through addData, and notifyDataSetChanged then makes the
					// list redraw.
					activity.adapter.addData(activity.consumeDetails);
					activity.adapter.notifyDataSetChanged();
				}
			}
		}catch(Exception e){
			// Exceptions are only printed, and the loading view is still hidden by onFinish.
			e.printStackTrace();
		}
	}
}
