/*
 * Dialog announcing lottery numbers, built from R.layout.dialog_has_lottery_number at full width
 * and screen height. The constructor fills the count, user count, title and content texts and
 * shows a note when no phone number is stored. It then binds default listeners: confirm, cancel
 * and the root layout dismiss, while the info image and back text flip the card. Each flip has two
 * steps. flipToInfo or flipToHideInfo turns dialogLayout from 0 to 90 over 300 ms, then
 * LotteryFlipInListener or LotteryFlipOutListener changes infoLayout's visibility and turns it
 * from 270 to 360 over another 300 ms.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.AppConfig;

import totem.util.DensityUtil;
import totem.util.StringUtil;

public class LotteryResultDialog extends Dialog {
    RelativeLayout rootLayout;
    TextView backText;
    ImageView tempImage;
    TextView noteText;
    TextView getAgainText;
    RelativeLayout dialogLayout;
    ImageView infoImage;
    /**
     * Pivot of every flip, at half of dialogLayout's size; it is set only in flipToInfo and read
     * by flipToHideInfo and both end listeners.
     */
    float centerX;
    float centerY;
    private Button confirmButton;
    private Button cancelButton;
    private RelativeLayout infoLayout;
    private final int animDuration = 300;
    /**
     * 120dp converted to pixels once per dialog and passed as the depth of every flip rotation.
     */
    final float flipDepth = DensityUtil.dip2px(120.0f);
    private Context context;

    public LotteryResultDialog(Context context, String usercount, int lotterycount, String content, String title) {
        super(context, R.style.dialog);
        this.context = context;
        initContent(usercount, lotterycount, content, title);
        // Runs after initContent, which looks up every view these listeners are attached to.
        bindListeners();
    }

    private void initContent(String usercount, int lotterycount, String content, String title) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_has_lottery_number, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenHeight));
        this.confirmButton = (Button) findViewById(R.id.btn_dialog_confirm);
        this.cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
        this.infoLayout = (RelativeLayout) findViewById(R.id.layout_haslottery_info);
        ((TextView) findViewById(R.id.text_haslottery_lotterycount)).setText("你已获得" + lotterycount + "个抽奖号");
        ((TextView) findViewById(R.id.text_haslottery_usercount)).setText(usercount);
        ((TextView) view.findViewById(R.id.text_haslottery_title)).setText(title);
        ((TextView) view.findViewById(R.id.text_haslottery_content)).setText(content);
        this.infoImage = (ImageView) findViewById(R.id.image_haslottery_info);
        this.backText = (TextView) findViewById(R.id.text_haslottery_back);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootlayout_haslottery);
        this.dialogLayout = (RelativeLayout) findViewById(R.id.layout_haslottery_dialog);
        this.getAgainText = (TextView) findViewById(R.id.text_haslottery_getagain);
        this.tempImage = (ImageView) findViewById(R.id.image_temp);
        this.noteText = (TextView) findViewById(R.id.text_haslottery_note);
        // The note is shown only when no phone number is stored; otherwise it keeps its visibility
        // from the layout.
        if (StringUtil.isNullOrEmpty(App.getPreferences().getPhNum(""))) {
            this.noteText.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        this.confirmButton.setOnClickListener(new LotteryConfirmListener(this));
        this.cancelButton.setOnClickListener(new LotteryCancelListener(this));
        this.infoImage.setOnClickListener(new LotteryFlipToInfoListener(this));
        this.backText.setOnClickListener(new LotteryFlipToHideListener(this));
        // The root layout gets a dismiss listener too, so a click on it closes the dialog like the
        // buttons do.
        this.rootLayout.setOnClickListener(new LotteryCloseListener(this));
    }

    final void flipToInfo() {
        // Integer division happens before the float conversion; for example, width 301 gives
        // 150.0, not 150.5.
        this.centerX = this.dialogLayout.getWidth() / 2;
        this.centerY = this.dialogLayout.getHeight() / 2;
        System.out.println(this.centerX + "  " + this.centerY);
        Rotate3dAnimation animation = new Rotate3dAnimation(0.0f, 90.0f, this.centerX, this.centerY, this.flipDepth, true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.setDuration(300L);
        set.setFillAfter(true);
        // Accelerates into the edge-on point; the second half, started by the listener,
        // decelerates out.
        set.setInterpolator(new AccelerateInterpolator(1.0f));
        // When this set ends, LotteryFlipInListener shows infoLayout and runs the second half.
        set.setAnimationListener(new LotteryFlipInListener(this));
        this.dialogLayout.startAnimation(set);
    }

    final void flipToHideInfo() {
        // Uses the pivot saved by the last flipToInfo; before any flipToInfo, both values are
        // still 0.
        Rotate3dAnimation animation = new Rotate3dAnimation(0.0f, 90.0f, this.centerX, this.centerY, this.flipDepth, true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.setDuration(300L);
        set.setFillAfter(true);
        set.setInterpolator(new AccelerateInterpolator(1.0f));
        // When this set ends, LotteryFlipOutListener hides infoLayout and runs the second half.
        set.setAnimationListener(new LotteryFlipOutListener(this));
        this.dialogLayout.startAnimation(set);
    }

    public void hideGetAgainText() {
        // INVISIBLE keeps the text's space in the layout, unlike the GONE used by hideInfoLayout.
        this.getAgainText.setVisibility(View.INVISIBLE);
    }

    public void setConfirmButton(String title, View.OnClickListener listener) {
        this.confirmButton.setText(title);
        // Replaces the default dismiss listener, so the new one must dismiss the dialog itself if
        // needed.
        this.confirmButton.setOnClickListener(listener);
    }

    public void showInfoLayout() {
        this.infoLayout.setVisibility(View.VISIBLE);
    }

    public void setCancelButton(String title, final View.OnClickListener listener) {
        this.cancelButton.setText(title);
        this.cancelButton.setOnClickListener(listener);
    }

    public void hideInfoLayout() {
        // GONE also removes the layout's space, unlike INVISIBLE.
        this.infoLayout.setVisibility(View.GONE);
    }
}
