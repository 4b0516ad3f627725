/*
 * Fetches all areas and stores each area's HD priority in the app preferences, keyed by the area's
 * id. The loading indicator wraps the request through onStart and onFinish.
 */
package cn.obdelia.activity;

import cn.obdelia.App;
import cn.obdelia.common.net.AllAreaResponse;
import cn.obdelia.datamodel.Area;
import cn.obdelia.datamodel.Areas;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import totem.util.LogUtil;

class AllAreaHandler extends AsyncHttpResponseHandler {
	final HomePageActivity activity;

	AllAreaHandler(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	/**
	 * A failed request is not reported on screen; the loading indicator is still hidden, in
	 * onFinish.
	 */
	@Override
	public void onFailure(final Throwable arg0, final String arg1) {
	    super.onFailure(arg0, arg1);
	}

	@Override
	public void onFinish() {
	    super.onFinish();
	    this.activity.hideLoading();
	}

	@Override
	public void onStart() {
	    super.onStart();
	    this.activity.showLoading();
	}

	@Override
	public void onSuccess(final String arg0) {
	    super.onSuccess(arg0);
	    try {
		AllAreaResponse areaResponse = JSON.parseObject(arg0, AllAreaResponse.class);
		if (areaResponse.isSuccess()) {
		    List<Areas> areaAggregation = areaResponse.getData();
		    if (areaAggregation != null) {
			// Every area of every group is written, so when two groups hold the same id, the value
			// from the later group is the one kept.
			for (int i = 0; i < areaAggregation.size(); i++) {
			    List<Area> data = areaAggregation.get(i).getAreaList();
			    for (int j = 0; j < data.size(); j++) {
				App.getPreferences().setStbHdPriority(data.get(j).getId(), data.get(j).getHdPriority());
			    }
			}
		    }
		}
	    } catch (Exception e) {
		// A parse error or a group with a null area list stops the loops at that point and is only
		// logged; priorities written before it stay stored.
		LogUtil.d("HomePageActivity---------AllArea加载失败");
	    }
	}
    }
