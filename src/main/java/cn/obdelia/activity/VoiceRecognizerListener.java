/*
 * Drives the voice channel-switch screen from speech recognizer callbacks. Volume changes light up
 * to three level bars, and the end of speech shows the loading circle and stops listening. A
 * result is parsed into a channel alias and looked up on the activity. A match is sent to the
 * remote controller as a channel switch in one of three area-specific formats; no match shows an
 * animated failure text. The error and event callbacks do nothing.
 */
package cn.obdelia.activity;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;
import cn.obdelia.util.SpeechResultParser;

import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import totem.util.LogUtil;

/**
 * 语音识别监听类
 *
 */
class VoiceRecognizerListener implements RecognizerListener {

  final VoiceSwitchChannelActivity activity;

  VoiceRecognizerListener(VoiceSwitchChannelActivity activity) {
    this.activity = activity;
  }

  /**
   * Sets the opacity from a 0–1 fraction. It uses the float setter where the platform provides it
   * and the 0–255 integer setter on older versions.
   */
  private void applyAlpha(ImageView view, float alpha) {
    LogUtil.e("scale", alpha + "");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      view.setAlpha(alpha);
    } else {
      // For example, 0.7 becomes 178 because 178.5 is truncated.
      view.setAlpha((int) (alpha * 255));
    }
  }

  @Override
  public void onBeginOfSpeech() {
    activity.colorDefault.setVisibility(View.VISIBLE);
  }

  @Override
  public void onEndOfSpeech() {
    activity.loadingCircle.setVisibility(View.VISIBLE);
    activity.colorDefault.setVisibility(View.INVISIBLE);
    activity.colorOne.setVisibility(View.INVISIBLE);
    activity.colorTwo.setVisibility(View.INVISIBLE);
    activity.colorThree.setVisibility(View.INVISIBLE);
    activity.micImage.setImageResource(R.drawable.icon_voice_white);
    activity.frameAnim.stop();
    activity.recognizer.stopListening();

  }

  @Override
  public void onError(SpeechError error) {
  }

  @Override
  public void onEvent(int eventType, int arg1, int arg2, String msg) {
  }

  @Override
  public void onResult(final RecognizerResult result, boolean isLast) {

    // All listening UI is cleared before parsing, so the screen resets whether or not a channel
    // matches.
    activity.pleaseLayout.setVisibility(View.INVISIBLE);
    activity.colorDefault.setVisibility(View.INVISIBLE);
    activity.colorOne.setVisibility(View.INVISIBLE);
    activity.colorTwo.setVisibility(View.INVISIBLE);
    activity.colorThree.setVisibility(View.INVISIBLE);
    activity.loadingCircle.setVisibility(View.GONE);
    activity.micImage.setImageResource(R.drawable.icon_voice);
    String alias = SpeechResultParser.parseSpeechResult(result.getResultString());
    // A null info means no channel matched the parsed alias, which leads to the failure text in
    // the else branch.
    final ChannelInfo info = activity.findChannelByAlias(alias);
    if (info != null) {
      // The commons area sends the HD service id resolved from the channel's service id, while
      // shanghai sends the plain channel number.
      if ((AppConfig.packageName == "cn.obdelia")
              && "commons".equals(AppPreferences.getInstance(activity).getAreaType())) {
        RemoteController
                .selectController()
                .switchChannel(PlaybackUtil.resolveHdServiceId(activity, info.getServiceId()));
      } else if ("shanghai".equals(AppPreferences.getInstance(activity).getAreaType())) {
        RemoteController.selectController().switchChannel(info.getChannelNum());
      } else {
        try {
          // Other areas build networkId!tsHex|serviceHex from the decimal fields before HD
          // resolution. For example, 1, 2 and 255 give 1!2|ff. A non-numeric field lands in the
          // catch and shows a data error toast.
          RemoteController.selectController().switchChannel(
                  PlaybackUtil.resolveHdServiceId(activity,
                          Integer.parseInt(info.getNetWorkId())
                                  + "!"
                                  + Integer.toHexString(Integer.parseInt(info.getTsId())) + "|"
                                  + Integer.toHexString(Integer.parseInt(info.getServiceId()))));
        } catch (Exception e) {
          PopupMessageHelper.showMessageToast(activity, "数据异常");
          e.printStackTrace();
        }
      }
      // Promotion loading has its own catch, so a bad channel id does not stop the analytics event
      // and channel popup that follow.
      try {
        PromActivityHelper.loadActivityInfo(activity, Long.parseLong(info.getChannelId()),
                BaseActivity.windowFocused);
      } catch (Exception e) {
        e.printStackTrace();
      }
      MobclickAgent.onEvent(activity, "voice_switch_channel", "voice_swith");
      PopupMessageHelper.showImagePopup(activity, info.getChannelName(), info.getImgUrlM());
    } else {
      activity.failText.setVisibility(View.VISIBLE);
      activity.failText.startAnimation(activity.popupAnim);
    }
    LogUtil.e(alias);
  }

  @Override
  public void onVolumeChanged(int volume) {
    // All three bars first drop to zero opacity. They stay transparent when the recognizer is no
    // longer listening or the volume is 0 or above 30, since no branch then applies.
    applyAlpha(activity.colorOne, 0.0f);
    applyAlpha(activity.colorTwo, 0.0f);
    applyAlpha(activity.colorThree, 0.0f);
    // 仅在仍处于监听状态时显示音量动画
    if (activity.recognizer.isListening()) {
      // Each bar gets its own fade-in duration of 100, 160 or 240 ms, so the bars appear
      // staggered.
      FadeInBitmapDisplayer.animate(activity.colorOne, 100);
      FadeInBitmapDisplayer.animate(activity.colorTwo, 160);
      FadeInBitmapDisplayer.animate(activity.colorThree, 240);
      float alpha;
      if (volume <= 10 && volume > 0) {
        // Within each band of 10, the part past the band's start sets the newest bar's alpha: 7
        // gives 0.7 on bar one, 14 a full bar one and 0.4 on bar two, and 20 two full bars.
        alpha = (float) volume / 10;
        activity.colorOne.setVisibility(View.VISIBLE);
        activity.colorTwo.setVisibility(View.INVISIBLE);
        activity.colorThree.setVisibility(View.INVISIBLE);
        applyAlpha(activity.colorOne, alpha);
        applyAlpha(activity.colorTwo, 0.0f);
        applyAlpha(activity.colorTwo, 0.0f);
      } else if (volume > 10 && volume <= 20) {
        alpha = (float) (volume - 10) / 10;
        activity.colorOne.setVisibility(View.VISIBLE);
        activity.colorTwo.setVisibility(View.VISIBLE);
        activity.colorThree.setVisibility(View.INVISIBLE);
        applyAlpha(activity.colorOne, 1.0f);
        applyAlpha(activity.colorTwo, alpha);
        applyAlpha(activity.colorThree, 0f);
      } else if (volume > 20 && volume <= 30) {
        alpha = (float) (volume - 20) / 10;
        activity.colorOne.setVisibility(View.VISIBLE);
        activity.colorTwo.setVisibility(View.VISIBLE);
        activity.colorThree.setVisibility(View.VISIBLE);
        applyAlpha(activity.colorOne, 1.0f);
        applyAlpha(activity.colorTwo, 1.0f);
        applyAlpha(activity.colorThree, alpha);
      }
    }
  }
}
