/*
 * Shows a lottery result dialog whose texts, icon and buttons the caller fills in, with an
 * optional coin rain. Asking for the rain builds a pool of invisible coin images once, then posts
 * message 1 to a LotteryHandler. That handler animates the pool group by group through
 * animateCoins until every group has run. Each coin hides itself when its fall ends. The host
 * LotteryDialActivity, when present, plays the coin sound during the rain and stops it on cancel.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.LotteryDialActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import totem.util.DensityUtil;
import totem.util.LogUtil;

/**
 * 抽奖dialog
 *
 */
public class LotteryDialog extends Dialog {

    /**
     * Null when the one-argument constructor gets a context that is not a LotteryDialActivity;
     * both places that use it check for null.
     */
    private LotteryDialActivity activity;
    private Button okButton;
    private Button flauntButton;
    private TextView everydayTip;
    private TextView result1;
    private TextView result2;
    private TextView result3;
    private RelativeLayout root;
    private LinearLayout upBg;
    private ImageView resultIcon;
    private int lotteryType = 0;//抽奖类型
    /**
     * Null until the first rain and again after releaseCoins. LotteryHandler reads its size to
     * split it into groups.
     */
    List<ImageView> coinViews;
    /**
     * Measured width of upBg, or 280dp if it was not yet measured; set only while building the
     * pool and used as the range for coin start positions.
     */
    private int width;
    /**
     * Next group for LotteryHandler, counting up to its group count and then reset to 0.
     */
    int animationIndex = 0;
    Handler handler = new LotteryHandler(this);
    private Random random = new Random();
    /**
     * LotteryHandler re-polls every 200 ms until this is true. No code here sets it back to false,
     * not even releaseCoins.
     */
    boolean coinsReady = false;


    public LotteryDialog(Context context) {
        super(context, R.style.dialog);
        this.activity = context instanceof LotteryDialActivity ? (LotteryDialActivity) context : null;
        initViews();
    }
    /**
     * The activity is cast without a check, so it must be a LotteryDialActivity. lotteryType is
     * stored before initViews, which reads it.
     */
    public LotteryDialog(Activity activity ,int lotteryType) {
        super(activity, R.style.dialog);
        this.activity = (LotteryDialActivity) activity;
        this.lotteryType = lotteryType;
        initViews();
    }

    /**
     * Starts one fall for each coin in [startIndex, endIndex). The local width shadows the field
     * and holds a random start x in [15dp, field width - 5dp), so the field width must exceed 20dp
     * or nextInt throws. Each coin starts 20 to 69 px up, drifts 0 to 4 px sideways and ends 50dp
     * below root's bottom. The j counter lengthens each later coin of a call by 10 ms: a group of
     * three runs 500, 510 and 520 ms.
     */
    void animateCoins(int startIndex, int endIndex) {
        for (int i = startIndex, j = 0; i < endIndex; i++) {
            ImageView coin = coinViews.get(i);

            float width = random.nextInt(this.width - DensityUtil.dip2px(20)) + DensityUtil.dip2px(15);
            float fromY = (-1) * (20 + random.nextInt(50));
            TranslateAnimation anim2 = new TranslateAnimation(
                    width,
                    width + random.nextInt(5),
                    fromY,
                    root.getBottom() + DensityUtil.dip2px(50)
            );

            // Keeps the coin at its end point until HideAfterAnimationListener makes it invisible.
            anim2.setFillAfter(true);
            anim2.setDuration(500 + 10 * (j++));
            anim2.setAnimationListener(new HideAfterAnimationListener(this, coin));
            coin.startAnimation(anim2);
            // The coin sound plays once, when the group holding index 3 runs.
            if (i == 3 && activity != null) {
                activity.playCoinSound();
            }
        }

    }




    private void initViews() {
        setContentView(R.layout.lottery_detail_tip_dialog);

        root = (RelativeLayout) findViewById(R.id.rl_dialog);
        upBg = (LinearLayout) findViewById(R.id.ll_lottery_dialog_up_bg);
        okButton = (Button) findViewById(R.id.bt_ok_lottery);
        flauntButton = (Button) findViewById(R.id.bt_flaunt_lottery);
        result1 = (TextView) findViewById(R.id.tv_lottery_result1);
        result2 = (TextView) findViewById(R.id.tv_lottery_result2);
        result3 = (TextView) findViewById(R.id.tv_lottery_result3);
        everydayTip = (TextView) findViewById(R.id.tv_lottery_everyday_tip);
        resultIcon = (ImageView) findViewById(R.id.iv_lottery_dialog_result_tip);
        // Types 0 and 2 keep the layout defaults; any other type hides the flaunt button and the
        // daily tip.
        switch (lotteryType) {
            case 2:
            case 0:
                break;
            default:
                flauntButton.setVisibility(View.GONE);
                everydayTip.setVisibility(View.GONE);

                break;
        }
        afterInit();

    }

    private void afterInit() {
    }

    /**
     * Builds the pool only while coinViews is null, so the first rain, or the first after
     * releaseCoins, creates it and later rains reuse it. Each call posts message 1 after 600 ms to
     * start the group loop.
     */
    private void startCoinRain() {
        if (null == coinViews) {
            coinViews = new ArrayList<>();
            width = upBg.getMeasuredWidth();
            int height = upBg.getMeasuredHeight();
            // Before layout the measured size is 0, so fixed 280dp by 360dp values are used;
            // height is only logged.
            if (width == 0 || height == 0) {
                width = DensityUtil.dip2px(280);
                height = DensityUtil.dip2px(360);
                LogUtil.d("width:" + width + " height:" + height);
            }
            // 循环上限每次重新随机
            for (int i = 0; i < random.nextInt(20) + 200; i++) {
                ImageView img = new ImageView(getContext());
                img.setVisibility(View.INVISIBLE);

                // nextInt() may be negative, and a negative odd value gives -1 here, so odd values
                // always take the large coin and even ones the small.
                if (random.nextInt() % 2 == 0) {
                    img.setBackgroundResource(R.drawable.gold_coin_small);
                } else {
                    img.setBackgroundResource(R.drawable.gold_coin);
                }
                root.addView(img);
                coinViews.add(img);
            }
            coinsReady = true;
        }

        handler.sendEmptyMessageDelayed(1, 600);
    }

    public void hideTip() {
        everydayTip.setVisibility(View.GONE);

    }

    public void setResultBackground(int resId) {
        resultIcon.setBackgroundResource(resId);
    }
    public void setOkButton(String str,View.OnClickListener listener) {
        okButton.setText(str);
        okButton.setOnClickListener(listener);

    }

    public void setResults(String s1,String s2,String s3) {
        result1.setText(s1);
        result2.setText(s2);
        result3.setText(s3);
        LogUtil.d("setTvResult:"+s1+s2+s3);
    }

    /**
     * Only true starts a rain; false does nothing and does not stop one already running.
     */
    public void setCoinRain(boolean coinRain) {
        if (coinRain)
            startCoinRain();
    }

    public void showFlauntButton() {
        flauntButton.setVisibility(View.VISIBLE);

    }

    public void setFlauntButton(String str,View.OnClickListener listener) {
        flauntButton.setText(str);
        flauntButton.setOnClickListener(listener);
    }
    public void hideFlauntButton() {
        flauntButton.setVisibility(View.GONE);

    }

    /**
     * After this, the next setCoinRain(true) builds a new pool. A handler message still queued
     * finds coinViews null and stops.
     */
    public void releaseCoins() {
        if (null != coinViews) {
            coinViews.clear();
            coinViews = null;
        }
    }

    @Override
    public void cancel() {
        LogUtil.d("cancel-------");
        if (activity != null) {
            activity.stopCoinSound();
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        LogUtil.d("dismiss-------");
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

}
