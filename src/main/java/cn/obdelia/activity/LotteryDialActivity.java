package cn.obdelia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.LotteryDialInfoResponse;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.DialSharePopup;
import cn.obdelia.widget.LotteryDialog;
import cn.obdelia.widget.RoundPlanView;
import cn.obdelia.widget.RoundTurnplateView;

import totem.util.LogUtil;

/**
 * 幸运大转盘：每天有免费次数，之后每次消耗阅币。 While the draw is asked for, the wheel turns; the
 * answer's prize index then decides where it stops (slice index at the arrow on top), the arrow
 * blinks and the result dialog opens. Handler messages: 100 counts the coins down, 1 and 3 blink
 * the arrow, 1000 restores the page after the dialog.
 */
public class LotteryDialActivity extends BaseActivity implements View.OnClickListener {

	/** Full turns of the final spin before it stops on the prize. */
	private static final int SPIN_TURNS = 5;

	Context context;
	Handler handler = new LotteryDialHandler(this);

	/** 剩余阅币 */
	TextView coinCountView;
	/** 每次消耗或免费次数 */
	private TextView costView;
	/** 转盘上方的指针 */
	View arrowView;
	/** 开始抽奖按钮 */
	View switchButton;
	/** 奖品转盘 */
	RoundTurnplateView turnplateView;
	/** 转盘外圈的彩灯 */
	RoundPlanView planView;
	/** Cover under the share popup, which shows it while open. */
	private View shareMask;

	int turnplateWidth;
	int turnplateHeight;
	int sliceWidth;
	int sliceHeight;

	/** Arrow blinks done (message 3). */
	int spinCount;
	/** Coin countdown steps done (message 100). */
	int spinTotal;
	/** Prize index of the last draw; -1 after a failed one. */
	int resultIndex;
	/** Slice the wheel stands on. */
	int rotateCount;
	/** Slices of the wheel. */
	int prizeCount = 8;
	/** 免费抽奖次数 */
	int freeTimes;
	/** 每次抽奖消耗的阅币 */
	long spinCost;
	/** 剩余阅币 */
	long remainCoin;
	/** Angle of the slice the wheel stood on before the draw, where the final spin starts. */
	int lastTarget;
	boolean noInternet;
	boolean loadFailed;

	Dialog resultDialog;
	/**
	 * 金币音效。 Reset when the result dialog is closed with its button, which stops the sound.
	 */
	MediaPlayer resultView = new MediaPlayer();

	/** Coins before the draw and whether it was paid, to tell what the draw brought. */
	private long coinsBeforeDraw;
	private boolean paidDraw;

	private void initViews() {
		setTitleText("幸运大转盘");
		getNavigationLeftButton().setOnClickListener(this);
		coinCountView = (TextView) findViewById(R.id.tv_lottery_dial_coin);
		costView = (TextView) findViewById(R.id.tv_lottery_dial_cost);
		arrowView = findViewById(R.id.iv_lottery_dial_arrow);
		switchButton = findViewById(R.id.btn_lottery_dial_start);
		switchButton.setOnClickListener(this);
		turnplateView = (RoundTurnplateView) findViewById(R.id.turnplate_lottery_dial);
		planView = (RoundPlanView) findViewById(R.id.plan_lottery_dial);
		shareMask = findViewById(R.id.view_lottery_dial_share_mask);
		turnplateView.getViewTreeObserver().addOnGlobalLayoutListener(new LotteryPanelFirstLayoutListener(this));
		planView.getViewTreeObserver().addOnGlobalLayoutListener(new LotteryWheelFirstLayoutListener(this));
	}

	/**
	 * 获取剩余阅币和免费次数
	 */
	void loadDrawInfo() {
		ApiRequests.getDrawInfo(new BaseRequest(), new LotteryDialInfoHandler(this));
	}

	/**
	 * 显示剩余阅币和本次抽奖的花费
	 */
	void showCoinsAndCost() {
		coinCountView.setText("" + remainCoin);
		if (freeTimes > 0) {
			costView.setText("免费抽奖" + freeTimes + "次");
		} else {
			costView.setText("每次消耗" + spinCost + "阅币");
		}
	}

	final void onInfoLoaded(LotteryDialInfoResponse.LotteryDialInfo info) {
		if (info == null) {
			return;
		}
		spinCost = info.getCoinCount();
		freeTimes = info.getFreeTime();
		remainCoin = info.getRemainCoin();
		showCoinsAndCost();
	}

	/**
	 * 抽奖。 A paid draw counts the shown coins down while the wheel turns.
	 */
	private void draw() {
		if (loadFailed) {
			loadDrawInfo();
			PopupMessageHelper.showMessageToastRes(this, R.string.loading_server_failure);
			return;
		}
		if (freeTimes <= 0 && remainCoin < spinCost) {
			PopupMessageHelper.showMessageToast(this, "阅币不足");
			return;
		}
		switchButton.setClickable(false);
		coinsBeforeDraw = remainCoin;
		paidDraw = freeTimes <= 0;
		if (paidDraw) {
			spinTotal = 0;
			handler.sendEmptyMessage(100);
		} else {
			freeTimes--;
		}
		startRotation();
		ApiRequests.getDrawResult(new BaseRequest(), new LotteryDialResultHandler(this));
	}

	/**
	 * Turns the wheel evenly from the slice it stands on until the answer comes.
	 */
	private void startRotation() {
		int from = -rotateCount * (360 / prizeCount);
		RotateAnimation rotation = new RotateAnimation(from, from - 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setDuration(600);
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setInterpolator(new LinearInterpolator());
		turnplateView.startAnimation(rotation);
	}

	final void cancelRotation() {
		turnplateView.clearAnimation();
	}

	/**
	 * Stops the coin countdown and shows the coins again: a failed draw costs nothing.
	 */
	final void cancelSpin() {
		handler.removeMessages(100);
		spinTotal = 0;
		if (!paidDraw) {
			freeTimes++;
		}
		coinCountView.setText("" + remainCoin);
	}

	/**
	 * Final spin: several turns that slow down and stop with the prize slice under the arrow.
	 */
	final void startSpin() {
		cancelRotation();
		int target = SPIN_TURNS * 360 + rotateCount * (360 / prizeCount);
		RotateAnimation spin = new RotateAnimation(-lastTarget, -target, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(4000);
		spin.setFillAfter(true);
		spin.setInterpolator(new DecelerateInterpolator());
		spin.setAnimationListener(new LotteryAnimationEndListener(this));
		turnplateView.startAnimation(spin);
	}

	/**
	 * 显示抽奖结果。 Index 0 is another free draw; otherwise the coins gained are the difference
	 * between the coins the server reports now and those before the draw, less its cost.
	 */
	final void showResultDialog() {
		final long gained = remainCoin - (coinsBeforeDraw - (paidDraw ? spinCost : 0));
		LotteryDialog dialog;
		if (gained > 0) {
			dialog = new LotteryDialog(this, 0);
			dialog.setResults("恭喜您获得", "" + gained, "阅币");
			dialog.setResultBackground(R.drawable.icon_obtain_coin_lottery);
			dialog.setOkButton("确定", new LotteryResultDialogListener(this));
			dialog.setFlauntButton("炫耀一下", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultDialog.dismiss();
					new DialSharePopup(LotteryDialActivity.this, shareMask, gained + "阅币").show();
				}
			});
		} else {
			dialog = new LotteryDialog(this, 1);
			if (resultIndex == 0) {
				dialog.setResults("恭喜您获得", "1次", "免费抽奖机会");
			} else {
				dialog.setResults("很遗憾", "", "谢谢参与");
			}
			dialog.setOkButton("确定", new LotteryDialogDismissListener(this));
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				handler.sendEmptyMessage(1000);
			}
		});
		resultDialog = dialog;
		dialog.show();
		if (gained > 0) {
			dialog.setCoinRain(true);
		}
	}

	/**
	 * 播放金币音效。 LotteryDialog calls this when its coins start to fall.
	 */
	public void playCoinSound() {
		try {
			resultView.reset();
			AssetFileDescriptor sound = getResources().openRawResourceFd(R.raw.report_success);
			resultView.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
			sound.close();
			resultView.prepare();
			resultView.start();
		} catch (Exception e) {
			LogUtil.e("coin sound: " + e.getMessage());
		}
	}

	public void stopCoinSound() {
		if (resultView.isPlaying()) {
			resultView.stop();
		}
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			finishWithAnimation();
			break;
		case R.id.btn_lottery_dial_start:
			draw();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_dial);
		initViews();
		loadDrawInfo();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		planView.stop();
		resultView.release();
		super.onDestroy();
	}
}
