/*
 * Handles the reply to a reserve request sent by ReplayScheduleAdapter.reserveSchedule. From start
 * to finish it shows a loading indicator on the adapter's context, which must be a BaseActivity.
 * On success it restyles the tapped button as reserved, marks the ReplayChannel in the button's
 * tag, and sets the activity result to OK. A refusal from the server shows the server's message
 * and then 预约失败.
 */
package cn.obdelia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.ReplayScheduleActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ReserveResponse;
import cn.obdelia.datamodel.ReplayChannel;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ReplayReserveResponseHandler extends AsyncHttpResponseHandler {
    final ReplayScheduleAdapter adapter;
    final View view;

    /**
     * view is the tapped state TextView; getView set its tag to the program's ReplayChannel, and
     * the code below casts it to both types.
     */
    ReplayReserveResponseHandler(ReplayScheduleAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((BaseActivity) adapter.context).hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BaseActivity) adapter.context).showLoadingResId(R.string.loading);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        ReserveResponse response;
        try {
            // A body that cannot be parsed, or an empty one, shows 预约失败.
            response = JSON.parseObject(content, ReserveResponse.class);
            // The result is unused; the call makes a null parse result throw, so it is caught
            // below.
            response.getMessage();
        } catch (Exception e) {
            PopupMessageHelper.showMessageToast(adapter.context, "预约失败");
            return;
        }

        if (response.isSuccess()) {
            LogUtil.d("reserve" + response.toString());
            view.setBackgroundResource(R.drawable.bg_replay_schedule_reserved);
            ((TextView) view).setText(R.string.program_havereserved_text);
            ((TextView) view).setTextColor(Color.parseColor("#999999"));
            // The view is no longer clickable, and the program shows as reserved when the row is
            // drawn again, so the same program cannot be reserved twice. The activity result is
            // set to OK.
            view.setClickable(false);
            ((ReplayChannel) view.getTag()).setReserveStatus("1");
            ((ReplayScheduleActivity) adapter.context).setResult(Activity.RESULT_OK);
        } else {
            // The server's own text is shown first, followed by the generic failure toast.
            PopupMessageHelper.showShortToast(adapter.context, response.getMessage());
            PopupMessageHelper.showMessageToast(adapter.context, "预约失败");
        }
    }
}
