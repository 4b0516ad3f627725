/*
 * Drives the voice channel-switch screen from speech-recognizer callbacks, reading and changing
 * the views and the recognizer held on VoiceSwitchChannelFragment. When speech begins the base
 * color image is shown. When it ends, the wave images give way to a loading circle and listening
 * stops, and volume changes fill three wave images in bands of ten. A result is parsed into a
 * keyword and matched to a channel through the fragment, then switched on the remote controller in
 * a form chosen by app and area type. Matching is followed by a promotion lookup, an analytics
 * event and a channel popup, while no match plays a failure text animation.
 */
package cn.obdelia.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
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

class VoiceSwitchListener implements RecognizerListener {

    final VoiceSwitchChannelFragment fragment;

    VoiceSwitchListener(VoiceSwitchChannelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Views take a float alpha from Honeycomb on; older versions get the 0–255 int form, so 0.5
     * becomes 127.
     */
    @SuppressLint("NewApi")
    private void setViewAlpha(ImageView img, float percent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            img.setAlpha(percent);
        } else {
            img.setAlpha((int) (percent * 255));
        }
    }

    @Override
    public void onBeginOfSpeech() {
        fragment.colorDefaultImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndOfSpeech() {
        // Each view and the recognizer is null-checked, so a missing one is skipped rather than
        // throwing.
        if (fragment.loadingCircle != null) fragment.loadingCircle.setVisibility(View.VISIBLE);
        if (fragment.colorDefaultImage != null) fragment.colorDefaultImage.setVisibility(View.INVISIBLE);
        if (fragment.colorImage1 != null) fragment.colorImage1.setVisibility(View.INVISIBLE);
        if (fragment.colorImage2 != null) fragment.colorImage2.setVisibility(View.INVISIBLE);
        if (fragment.colorImage3 != null) fragment.colorImage3.setVisibility(View.INVISIBLE);
        if (fragment.micImage != null) fragment.micImage.setImageResource(R.drawable.icon_voice_white);
        if (fragment.colorAnimation != null) fragment.colorAnimation.stop();
        if (fragment.recognizer != null) fragment.recognizer.stopListening();

        LogUtil.d("VoiceSwitchChannelFragment", "onEndOfSpeech");
    }

    @Override
    public void onResult(RecognizerResult arg0, boolean arg1) {
        // Resets the listening visuals before matching; unlike onEndOfSpeech, these views are used
        // without null checks.
        fragment.pleaseLayout.setVisibility(View.INVISIBLE);
        fragment.colorDefaultImage.setVisibility(View.INVISIBLE);
        fragment.colorImage1.setVisibility(View.INVISIBLE);
        fragment.colorImage2.setVisibility(View.INVISIBLE);
        fragment.colorImage3.setVisibility(View.INVISIBLE);
        fragment.loadingCircle.setVisibility(View.GONE);
        fragment.micImage.setImageResource(R.drawable.icon_voice);

        String keyWord = SpeechResultParser.parseSpeechResult(arg0.getResultString());
        // A null return means no channel alias matched the keyword.
        ChannelInfo channelInfo = fragment.findChannelByAlias(keyWord);

        if (channelInfo != null) {

            // The switch uses one of three ID forms. With AppConfigHolder "cn.obdelia" and area
            // type "commons", the service id goes through resolveHdServiceId. Area type "shanghai"
            // uses the channel number. Any other case builds a hex ID.
            if (AppConfig.AppConfigHolder == "cn.obdelia" && "commons".equals(AppPreferences.getInstance(fragment.context).getAreaType())) {
                RemoteController.selectController().switchChannel(PlaybackUtil.resolveHdServiceId(fragment.getActivity(), channelInfo.getServiceId()));
            } else if("shanghai".equals(AppPreferences.getInstance(fragment.context).getAreaType())){
                RemoteController.selectController().switchChannel(channelInfo.getChannelNum());
            } else {
                try {
                    // Each decimal field is rewritten in hex and joined as network!ts|service, so
                    // 16, 255 and 4097 give "10!ff|1001"; a non-numeric field throws and a toast
                    // replaces the switch.
                    String netWorkIdStr = Integer.toHexString(Integer.parseInt(channelInfo.getNetWorkId()));
                    String tsIdStr = Integer.toHexString(Integer.parseInt(channelInfo.getTsId()));
                    String serviceIdStr = Integer.toHexString(Integer.parseInt(channelInfo.getServiceId()));
                    String channelID = netWorkIdStr + "!" + tsIdStr + "|" + serviceIdStr;
                    RemoteController.selectController().switchChannel(PlaybackUtil.resolveHdServiceId(fragment.getActivity(), channelID));
                } catch (Exception e) {
                    PopupMessageHelper.showMessageToast(fragment.getActivity(), "数据异常");
                    e.printStackTrace();
                }
            }
            // Runs for every matched channel whichever switch path was taken; a non-numeric
            // channel id is caught and only this lookup is skipped.
            try {
                PromActivityHelper.loadActivityInfo(fragment.getActivity(),
                        Long.parseLong(channelInfo.getChannelId()), !fragment.isDetached());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            MobclickAgent.onEvent(fragment.context, "voice_switch_channel", "voice_swith");
            PopupMessageHelper.showImagePopup(fragment.getActivity(), channelInfo.getChannelName(), channelInfo.getImgUrlM());
        } else {
            fragment.failText.setVisibility(View.VISIBLE);
            fragment.failText.startAnimation(fragment.popupAnimation);
        }
        LogUtil.e(keyWord);
    }

    @Override
    public void onError(SpeechError arg0) {
    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, String arg3) {
    }

    @Override
    public void onVolumeChanged(int arg0) {
        // All three wave images are reset to transparent on every volume change, and they stay
        // that way while the recognizer is not listening.
        setViewAlpha(fragment.colorImage1, 0);
        setViewAlpha(fragment.colorImage2, 0);
        setViewAlpha(fragment.colorImage3, 0);
        if (fragment.recognizer.isListening()) {
            // Fade-in durations grow from the first image to the third: 100, 160 and 240 ms.
            FadeInBitmapDisplayer.animate(fragment.colorImage1, 100);
            FadeInBitmapDisplayer.animate(fragment.colorImage2, 160);
            FadeInBitmapDisplayer.animate(fragment.colorImage3, 240);
            // Volume 1–10 fades in the first image, 11–20 the second over a full first, and 21–30
            // the third; volume 14 gives the second image alpha 0.4, while 0 or above 30 leaves
            // all three at alpha 0.
            if (arg0 <= 10 && arg0 > 0) {
                float rate = arg0 / 10f;
                fragment.colorImage1.setVisibility(View.VISIBLE);
                fragment.colorImage2.setVisibility(View.INVISIBLE);
                fragment.colorImage3.setVisibility(View.INVISIBLE);
                setViewAlpha(fragment.colorImage1, rate);
                setViewAlpha(fragment.colorImage2, 0);
                setViewAlpha(fragment.colorImage2, 0);
            } else if (arg0 > 10 && arg0 <= 20) {
                float rate = (arg0 - 10) / 10f;
                fragment.colorImage1.setVisibility(View.VISIBLE);
                fragment.colorImage2.setVisibility(View.VISIBLE);
                fragment.colorImage3.setVisibility(View.INVISIBLE);
                setViewAlpha(fragment.colorImage1, 1f);
                setViewAlpha(fragment.colorImage2, rate);
                setViewAlpha(fragment.colorImage3, 0);
            } else if (arg0 > 20 && arg0 <= 30) {
                float rate = (arg0 - 20) / 10f;
                fragment.colorImage1.setVisibility(View.VISIBLE);
                fragment.colorImage2.setVisibility(View.VISIBLE);
                fragment.colorImage3.setVisibility(View.VISIBLE);
                setViewAlpha(fragment.colorImage1, 1f);
                setViewAlpha(fragment.colorImage2, 1f);
                setViewAlpha(fragment.colorImage3, rate);
            }
        }
    }
}
