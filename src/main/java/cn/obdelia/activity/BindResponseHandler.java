/*
 * Handles the phone-binding response for the verify screen. A network failure or unparsable body
 * shows a toast, a server-side failure shows the server's message, and onFinish hides the loading
 * indicator after either outcome. On success the phone number is saved and startId picks the next
 * screen. A startId of 1 opens the social account binding screen. A startId of 2 opens the lottery
 * detail screen for the lotteryId in the activity's JSON data, then finishes the tracked
 * activities and the verify activity.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定移动手机的响应内容
 */
class BindResponseHandler extends AsyncHttpResponseHandler {
  final VerifyTelActivity activity;

  BindResponseHandler(VerifyTelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
  }

  @Override
  public void onFinish() {
    super.onFinish();
    activity.hideLoading();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    BaseResponse result = null;
    try {
      result = JSON.parseObject(response, BaseResponse.class);
      // getMessage is called only so that a null parse result throws inside the try and is
      // reported as a data format error.
      result.getMessage();
    } catch (Exception e) {
      PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
      return;
    }

    if (result.isSuccess()) {
      if (activity.startId == 1) {
        String alertMessage = result.getMessage();
        AppPreferences.getInstance(activity).setPhNum(activity.phoneNumber);
        Intent intent = new Intent(activity, PersonalBindSocialAccount.class);
        activity.startActivity(intent);
        PopupMessageHelper.showPopupToast(activity, "绑定成功");
        if (TextUtils.isEmpty(result.getMessage()) == false) {
          Handler handler = new Handler();
          // A non-empty server message is shown 600 ms later, after the fixed success popup.
          handler.postDelayed(new BindMessageToast(this, alertMessage), 600);
        }
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
      } else if (activity.startId == 2) {
        try {
          String alertMessage = result.getMessage();
          // The number is saved before the JSON is parsed, so a parse failure keeps it saved but
          // skips the navigation and closing below.
          AppPreferences.getInstance(activity).setPhNum(activity.phoneNumber);
          JSONObject jsonObject = new JSONObject(activity.jsonData);
          long lotteryId = jsonObject.getLong("lotteryId");
          Intent intent = new Intent();
          intent.setClass(activity, LuckyDrawDetailActivity.class);
          intent.putExtra("lotteryId", lotteryId);
          activity.startActivity(intent);
          PopupMessageHelper.showPopupToast(activity, "绑定成功");
          if (TextUtils.isEmpty(result.getMessage()) == false) {
            Handler handler = new Handler();
            handler.postDelayed(new LotteryBindMessageToast(this, alertMessage), 600);
          }
          activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
          // 关闭列表中的所有activity
          for (Activity lastActivity : BaseActivity.resumedActivities) {
            lastActivity.finish();
          }
          BaseActivity.resumedActivities.clear();
          activity.finish();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else {
        // 未知的startId，故意抛出ArithmeticException
        int crash = 8 / 0;
      }
    } else {
      PopupMessageHelper.showMessageToast(activity, result.getMessage());
    }
  }
}
