/*
 * Handles the coin-check response. It parses the JSON body into CheckCoinResponse and, on success,
 * aligns the activity's checkType, its watch-on-TV label and HomePageAdapter.currentProgram with
 * the server's check type. Type 2 also records the check setup id and labels the button as earning
 * coins. Type 0 restores the plain label, and any other type leaves everything untouched.
 */
package cn.obdelia.abjs;

import cn.obdelia.R;
import cn.obdelia.adapter.HomePageAdapter;
import cn.obdelia.common.net.CheckCoinResponse;
import cn.obdelia.util.CheckInDialogHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

    /**
     * 查询签到奖券状态
     */
    class CheckCoinHandler extends AsyncHttpResponseHandler {
        final ProgramInfoOldActivity activity;

        CheckCoinHandler(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String arg0) {
            CheckCoinResponse response = JSON.parseObject(arg0, CheckCoinResponse.class);
            if (response != null && response.isSuccess()) {
                if (response.getCheckCoinInfo().getCheckType() == 2) {
                    activity.tvonText.setText("在电视上观看 得奖券");
                    activity.checkType = 2;
                    activity.checkSetupId = response.getCheckCoinInfo().getCheckSetupId();
                    HomePageAdapter.currentProgram.setCheckType(activity.checkType);
                } else if (response.getCheckCoinInfo().getCheckType() == 0) {
                    // The dialog opens only on a change from 2 to 0, so repeated type-0 responses
                    // do not reopen it. This test must run before checkType is overwritten.
                    if (activity.checkType == 2) {//得奖券
                        new CheckInDialogHelper(activity).showCheckDialog(response);
                    }
                    activity.checkType = 0;
                    HomePageAdapter.currentProgram.setCheckType(activity.checkType);
                    activity.tvonText.setText(activity.getString(R.string.program_watch_ontv));
                }
            }
            super.onSuccess(arg0);
        }

    }
