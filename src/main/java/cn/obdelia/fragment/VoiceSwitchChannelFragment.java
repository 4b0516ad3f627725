/*
 * Builds a voice channel switching screen. initView builds the views and starts speech recognition
 * at once, and the recognizer reports to the VoiceSwitchListener held in recognizerListener.
 * startRecognition creates a fresh recognizer each time, configured with a cloud grammar id read
 * from preferences. A tap on the start area ends a running recognition or restarts an idle one;
 * becoming visible restarts it, becoming hidden ends it, and onStop cancels it. findChannelByAlias
 * maps a recognized word to a channel from ChannelManager.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.NewRemoteControlActivity;
import cn.obdelia.base.BaseChannelFragment;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.LoadingCircle;

import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.SpeechRecognizer;

import java.util.Map;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.widget.HighlightImageButton;

/**
 * 语音切台Fragment
 */
public class VoiceSwitchChannelFragment extends BaseChannelFragment implements View.OnClickListener {
    private View rootView;
    private HighlightImageButton backButton;
    private RelativeLayout startLayout;
    private final String fragmentTag = "VoiceSwitchChannelFragment";
    private String grammarId;
    /**
     * Preferences key whose value is the cloud grammar id; with no stored value the grammar
     * parameter gets null.
     */
    private final String grammarIdKey = "isr_keyword_grammar_id";
    Context context;
    SpeechRecognizer recognizer;
    LoadingCircle loadingCircle;
    ImageView micImage;
    Animation popupAnimation;
    LinearLayout pleaseLayout;
    ImageView colorDefaultImage;
    ImageView colorImage1, colorImage2, colorImage3;
    AnimationDrawable colorAnimation;
    NewRemoteControlActivity activity;
    TextView failText;
    /**
     * Set at the end of initView; setUserVisibleHint acts only after that, since the views do not
     * exist before.
     */
    private boolean initialized = false;


    RecognizerListener recognizerListener = new VoiceSwitchListener(this);


    /**
     * Returns the first channel whose alias contains key as a substring, e.g. key "news" matches
     * alias "world news". With several matches the map's iteration order decides, and null means
     * no match.
     */
    final ChannelInfo findChannelByAlias(String key) {
        Map<String, ChannelInfo> channelMap = ChannelManager.getInstance().getChannelMap();
        for (Map.Entry<String, ChannelInfo> entry : channelMap.entrySet()) {
            String alias = entry.getValue().getChannelAlias();
            if (alias != null && alias.contains(key)) {
                return entry.getValue();
            }
        }
        return null;
    }


    @Override
    public View initView() {
        LogUtil.d(fragmentTag, "initView");

        // 获取 Fragment 所在的 Activity 对象
        context = getActivity();
        // The host activity must be a NewRemoteControlActivity, or this cast throws; the back
        // listener closes it.
        activity = (NewRemoteControlActivity) getActivity();
        // The window fills the screen in both directions.
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = View.inflate(context, R.layout.activity_voice_switch_channel, null);

        // 颜色动画默认图片
        colorDefaultImage = (ImageView) rootView.findViewById(R.id.iv_color_deafult);

        // 颜色动画图片一
        colorImage1 = (ImageView) rootView.findViewById(R.id.iv_color_1);

        // 颜色动画图片二
        colorImage2 = (ImageView) rootView.findViewById(R.id.iv_color_2);

        // 颜色动画图片三
        colorImage3 = (ImageView) rootView.findViewById(R.id.iv_color_3);

        // 返回键
        backButton = (HighlightImageButton) rootView.findViewById(R.id.navigation_left_button);
        backButton.setOnClickListener(new VoiceBackClickListener(this));

        pleaseLayout = (LinearLayout) rootView.findViewById(R.id.ll_voice_please);

        failText = (TextView) rootView.findViewById(R.id.tv_voice_fail);

        // 加载圆圈
        loadingCircle = (LoadingCircle) rootView.findViewById(R.id.cv_voice);

        // 语音录制按钮
        micImage = (ImageView) rootView.findViewById(R.id.iv_voice_mike);
        LogUtil.d(DensityUtil.dip2px(context, 114) + "");
        // The mic image is a centered 114 dip square.
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 114)
                , DensityUtil.dip2px(context, 114));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        micImage.setLayoutParams(layoutParams);

        // The three color frames get a larger centered 149 dip square.
        RelativeLayout.LayoutParams layoutParams2
                = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 149)
                , DensityUtil.dip2px(context, 149));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        colorDefaultImage.setLayoutParams(layoutParams);
        colorImage1.setLayoutParams(layoutParams2);
        colorImage2.setLayoutParams(layoutParams2);
        colorImage3.setLayoutParams(layoutParams2);

        startLayout = (RelativeLayout) rootView.findViewById(R.id.rl_voice_start);
        startLayout.setOnClickListener(this);

        // Frame animation that startRecognition shows on the mic image.
        colorAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_voice_color);

        // 弹出动画
        popupAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_toast_in);

        // Set before startRecognition, so visibility changes from now on restart or end
        // recognition.
        initialized = true;

        startRecognition();

        return rootView;
    }

    /**
     * 初始化对象并开始语音识别
     */
    public void startRecognition() {
        failText.setVisibility(View.INVISIBLE);

        micImage.setImageDrawable(colorAnimation);

        colorAnimation.start();

        micImage.setImageResource(0);

        // Read on each start, so a grammar id stored later is used on the next recognition.
        grammarId = AppPreferences.getInstance(context)
                .getString(grammarIdKey, null);

        // A new recognizer is created on each call; onClick and onStop work on the latest one.
        recognizer = SpeechRecognizer.createRecognizer(context);

        recognizer.setParameter("cloud_grammar", grammarId);
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("asr_ptt", "false");
        // Silence limits in milliseconds: 700 ms of silence after speech ends it, and 2000 ms
        // before any speech times out. Audio is sampled at 16000 Hz.
        recognizer.setParameter("vad_eos", "700");
        recognizer.setParameter("vad_bos", "2000");
        recognizer.setParameter("sample_rate", "16000");
        recognizer.startListening(recognizerListener);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Does nothing until initView has created a recognizer. While listening, the tap runs
            // the listener's end-of-speech handling; otherwise the prompt and loading circle are
            // hidden and a new recognition starts.
            case R.id.rl_voice_start:
                if (null != recognizer) {
                    if (recognizer.isListening()) {
                        // 正在识别中
                        recognizerListener.onEndOfSpeech();
                    } else {
                        pleaseLayout.setVisibility(View.INVISIBLE);
                        loadingCircle.setVisibility(View.GONE);

                        startRecognition();
                    }
                }
                break;


            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Cancels a running recognition when the fragment stops, so listening does not go on in
        // the background.
        if (null != recognizer) {
            recognizer.cancel();
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d(fragmentTag, "setUserVisibleHint=" + isVisibleToUser);
        // Becoming visible restarts recognition and becoming hidden runs the end-of-speech
        // handling, both only after initView.
        if (isVisibleToUser) {
            if (initialized) {
                startRecognition();
            }
        } else {
            if (initialized) {
                recognizerListener.onEndOfSpeech();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
