/*
 * Handles the program info reply for ProgramInfoFragment. A successful reply stores the info and
 * binds it, then hides the failure layout and shows the scroll view and episode grid, then calls
 * onFragmentShown and finally checkLottery. A parse error or network failure shows the failure
 * layout and hides the episode grid. The second loading indicator is shown and hidden only when
 * the host's class is exactly ProgramInfoActivity.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.common.net.ProgramInfoResponse;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ProgramInfoHandler extends AsyncHttpResponseHandler {
	final ProgramInfoFragment fragment;

	ProgramInfoHandler(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ProgramInfoResponse programResponse = null;
		try {
			programResponse = com.alibaba.fastjson.JSON.parseObject(content, ProgramInfoResponse.class);
			//如果programInfo为空则表示没有预约按钮
			if ((programResponse != null && programResponse.getInfo() == null) || programResponse.getInfo().getProgId() == 0){
				fragment.coinIcon.setVisibility(View.GONE);
				fragment.tvonLayout.setClickable(false);
				fragment.tvonLayout.setBackgroundResource(R.drawable.icon_program_detail_reserve_none);
			}
		} catch (Exception ex) {
			fragment.scrollView.setVisibility(View.VISIBLE);
			fragment.episodeGrid.setVisibility(View.GONE);
			fragment.failLayout.setVisibility(View.VISIBLE);
			return;
		}
		if (programResponse != null && programResponse.isSuccess()) {
			fragment.programInfo = programResponse.getInfo();
			fragment.bindProgramInfo();
			fragment.failLayout.setVisibility(View.GONE);
			fragment.scrollView.setVisibility(View.VISIBLE);
			fragment.episodeGrid.setVisibility(View.VISIBLE);
			fragment.onFragmentShown();
			fragment.checkLottery();
		} else {
			// A parsed but unsuccessful reply only logs its message, and the views keep their
			// previous state.
			LogUtil.e(programResponse.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.scrollView.setVisibility(View.VISIBLE);
		fragment.episodeGrid.setVisibility(View.GONE);
		fragment.failLayout.setVisibility(View.VISIBLE);
		fragment.visible = false;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The callback can arrive after the fragment is detached, when getActivity returns null.
		if(fragment.getActivity()==null)
			return;
		if("cn.obdelia.activity.ProgramInfoActivity".equals(fragment.getActivity().getClass().getName())){
			((ProgramInfoActivity) fragment.activity).hideLoading2();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(fragment.getActivity()==null)
			return;
		if("cn.obdelia.activity.ProgramInfoActivity".equals(fragment.getActivity().getClass().getName())){
			((ProgramInfoActivity) fragment.activity).showLoading2();
		}
	}
}
