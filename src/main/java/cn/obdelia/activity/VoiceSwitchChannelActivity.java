/*
 * Listens for a spoken channel name as soon as the screen opens, using an iFlytek SpeechRecognizer
 * set up with a cloud grammar id stored in AppPreferences. Results go to VoiceRecognizerListener,
 * and findChannelByAlias maps a name to the first ChannelInfo whose alias contains it. Tapping the
 * start area either starts a new recognition or ends the current speech, and onStop cancels any
 * recognizer.
 */
package cn.obdelia.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.LoadingCircle;

import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.SpeechRecognizer;

import java.util.Map;

import totem.util.DensityUtil;
import totem.util.LogUtil;

public class VoiceSwitchChannelActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView closeButton;
    private RelativeLayout startLayout;
    LinearLayout pleaseLayout;

    ImageView micImage;
    LoadingCircle loadingCircle;

    ImageView colorDefault;
    ImageView colorOne;
    ImageView colorTwo;
    ImageView colorThree;

    TextView failText;

    private String grammarId;

    SpeechRecognizer recognizer;
    RecognizerListener recognizerListener = new VoiceRecognizerListener(this);

    /**
     * Walks ChannelManager's map in its iteration order and returns the first entry whose non-null
     * alias contains name, or null if none does. Example: alias "News One HD" matches "News One".
     * An empty name matches the first non-null alias.
     */
    final ChannelInfo findChannelByAlias(String name) {
        for (Map.Entry<String, ChannelInfo> entry : ChannelManager.getInstance()
                .getChannelMap().entrySet()) {
            String alias = entry.getValue().getChannelAlias();
            if (alias != null && alias.contains(name))
                return entry.getValue();
        }
        return null;
    }

    AnimationDrawable frameAnim;
    Animation popupAnim;

    /**
     * Sizes are in dp. The mic and default images share one 114dp centred LayoutParams, and the
     * three colour rings use 149dp.
     */
    private void initViews() {

        colorDefault = (ImageView) findViewById(R.id.iv_color_deafult);
        colorOne = (ImageView) findViewById(R.id.iv_color_1);
        colorTwo = (ImageView) findViewById(R.id.iv_color_2);
        colorThree = (ImageView) findViewById(R.id.iv_color_3);

        pleaseLayout = (LinearLayout) findViewById(R.id.ll_voice_please);
        failText = (TextView) findViewById(R.id.tv_voice_fail);

        loadingCircle = (LoadingCircle) findViewById(R.id.cv_voice);
        micImage = (ImageView) findViewById(R.id.iv_voice_mike);

        LogUtil.d(DensityUtil.dip2px(this, 114.0F) + "");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 114.0F), DensityUtil.dip2px(this, 114.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        micImage.setLayoutParams(params);

        RelativeLayout.LayoutParams colorParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 149.0F), DensityUtil.dip2px(this, 149.0F));
        colorParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        colorDefault.setLayoutParams(params);
        colorOne.setLayoutParams(colorParams);
        colorTwo.setLayoutParams(colorParams);
        colorThree.setLayoutParams(colorParams);

        startLayout = (RelativeLayout) findViewById(R.id.rl_voice_start);
        closeButton = (ImageView) findViewById(R.id.navigation_left_button);

        startLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_voice_color);
        popupAnim = AnimationUtils.loadAnimation(this, R.anim.popup_toast_in);
    }

    /**
     * Builds a new recognizer on every call, setting the stored grammar id (null if it was never
     * saved), the "iat" domain, two vad values and a 16000 Hz sample rate, then starts listening
     * with the shared listener.
     */
    public void startRecognition() {

        // Any failure text from an earlier attempt is hidden before listening again.
        failText.setVisibility(View.INVISIBLE);

        micImage.setImageDrawable(frameAnim);
        frameAnim.start();

        micImage.setImageResource(0);

        grammarId = AppPreferences.getInstance(this)
                .getString("isr_keyword_grammar_id", null);

        recognizer = SpeechRecognizer.createRecognizer(this);
        recognizer.setParameter("cloud_grammar", grammarId);
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("asr_ptt", "false");
        recognizer.setParameter("vad_eos", "700");
        recognizer.setParameter("vad_bos", "2000");
        recognizer.setParameter("sample_rate", "16000");

        recognizer.startListening(recognizerListener);

    }


    /**
     * recognizer is always set here because onCreate calls startRecognition. While it is
     * listening, a tap calls the listener's onEndOfSpeech directly instead of starting again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_voice_start:
                if (!recognizer.isListening()) {
                    pleaseLayout.setVisibility(View.INVISIBLE);
                    loadingCircle.setVisibility(View.GONE);
                    startRecognition();
                }
                else
                    recognizerListener.onEndOfSpeech();
                break;
            case R.id.navigation_left_button:
                finish();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_switch_channel);


        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        // initViews must run first, since startRecognition uses the failText, micImage and
        // frameAnim it sets up. Listening starts as soon as the screen opens.
        initViews();
        startRecognition();
    }

    /**
     * Cancels any recognition in progress when the screen leaves view; the null check covers a
     * stop before any recognizer exists.
     */
    @Override
    protected void onStop() {
        if (recognizer != null)
            recognizer.cancel();
        System.gc();
        super.onStop();
    }

}
