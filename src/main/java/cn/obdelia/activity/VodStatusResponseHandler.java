/*
 * Handles the VOD status reply for the box status icon. A successful reply with an image URL shows
 * that image in stbStatusView only when its program id differs from lastBackTime, which then
 * stores the new id. A successful reply without an image URL sets stbState to 6 and shows the
 * curr_bg_r drawable. Parse errors are printed and, like unsuccessful replies, leave everything
 * unchanged.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.VodStatusResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

class VodStatusResponseHandler extends AsyncHttpResponseHandler {
	final HomePageActivity activity;

	VodStatusResponseHandler(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onStart() {
		super.onStart();
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		VodStatusResponse re = null;
		try {
			re = JSON.parseObject(content, VodStatusResponse.class);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		if(re != null && re.isSuccess()) {
			String imgUrl = re.getVodstatus().getImgUrl();
			if(!StringUtil.isNullOrEmpty(imgUrl)) {
				long progId = re.getVodstatus().getProgId();
				// Comparing ids keeps the same program from reloading the image and restarting the
				// rotation on every reply.
				if(activity.lastBackTime != progId) {
					activity.lastBackTime = progId;
					BaseActivity.imageLoader.displayImage(imgUrl, activity.stbStatusView);
					if(activity.tabHost.getCurrentTab() == 0 || activity.tabHost.getCurrentTab() == 1) {
						activity.startRotateAnim(activity.stbStatusView);
					}
				}
			}else {
				activity.stbState = 6;
				activity.showStbStatusIcon();
				activity.stbStatusView.setImageResource(R.drawable.curr_bg_r);
				if(activity.isStbTabSelected()) {
					activity.startRotateAnim(activity.stbStatusView);
				}
			}
		}
	}
}
