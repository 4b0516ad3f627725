package cn.obdelia.activity;

import java.util.ArrayList;

import cn.obdelia.R;
import cn.obdelia.adapter.ProgramPagerAdapter;
import cn.obdelia.common.net.OneChannelProgramResponse;
import cn.obdelia.datamodel.OneChannelProgram;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Receives the programmes of one topic and pages them in the topic screen, one page per programme.
 */
class ProgramListCallback extends AsyncHttpResponseHandler {

	final VodTopicDetailActivity activity;

	ProgramListCallback(VodTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		OneChannelProgramResponse response = null;
		try {
			response = JSON.parseObject(content, OneChannelProgramResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
			return;
		}
		if (response == null) {
			return;
		}
		if (!response.isSuccess()) {
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
			return;
		}
		// An empty topic leaves the pager without an adapter: ProgramPagerAdapter cannot page an
		// empty list.
		if (response.getOneChannelPrograms() != null && response.getOneChannelPrograms().size() > 0) {
			activity.pagerAdapter = new ProgramPagerAdapter(activity.getSupportFragmentManager());
			activity.pagerAdapter.setPrograms(new ArrayList<OneChannelProgram>(response.getOneChannelPrograms()));
			activity.viewPager.setAdapter(activity.pagerAdapter);
		}
	}
}
