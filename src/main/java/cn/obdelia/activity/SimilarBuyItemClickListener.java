/*
 * Item click handler for the similar-goods list. It opens the clicked item's redirect URL in
 * SimilarBuyToTaobaoActivity when the package named in getPackageInfo is installed, and otherwise
 * in SimilarBuyDetailActivity. Either way, it then reports the click by sending the item id to
 * tkg/addtkgNum.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import cn.obdelia.net.ApiRequests;
import cn.obdelia.common.net.SimilarBuyClickRequest;
import cn.obdelia.common.net.SimilarBuyResponse;

class SimilarBuyItemClickListener implements AdapterView.OnItemClickListener {


	final SimilarBuyActivity activity;


	SimilarBuyItemClickListener(SimilarBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View _v, int arg2, long id) {
		// The row id indexes activity.goods; negative ids do nothing.
		if (id >= 0) {
			PackageInfo taobaoPackageInfo;
			try {
				taobaoPackageInfo = activity.getPackageManager().getPackageInfo("com.taobao.taobao", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// NameNotFoundException means the package is absent; it is printed and treated as
				// null, which selects the in-app detail page.
				taobaoPackageInfo = null;
			}
			//判断淘宝是否安装
			if (taobaoPackageInfo != null) {
				Intent intent = new Intent();
				intent.setClass(activity, SimilarBuyToTaobaoActivity.class);
				intent.putExtra("url", activity.goods.get((int) id).getRedirectUrl());
				activity.startActivity(intent);
			}
			// --淘宝没有安装
			else {
				Intent intent = new Intent();
				intent.setClass(activity, SimilarBuyDetailActivity.class);
				intent.putExtra("url", activity.goods.get((int) id).getRedirectUrl());
				activity.startActivity(intent);
			}
			// The click report is sent after the screen starts, whichever branch ran.
			SimilarBuyClickRequest request = new SimilarBuyClickRequest();
			request.setAwardId(activity.goods.get((int) id).getId());
			ApiRequests.send("tkg/addtkgNum", request, null);

		}
	}
}
