/*
 * Runs the remote-control screen: arrow, OK, back, menu and volume keys plus a number dial shown
 * as a page of a vertical pager. Each arrow button feeds its own GestureDetector, whose listener
 * sets targetAngle, calls showNavigation and then sendKey; releases, taps, scrolls and flings post
 * runnables that hide navigationBackground. Digit clicks go through inputDigit into the digits
 * list, and ChannelNumberHandler sends the channel after a 1.5 s pause. createView finds every
 * view and must run before onResume binds listeners and fills the pager; onStop drops unsent
 * input.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.NewRemoteControlActivity;
import cn.obdelia.adapter.BannerPagerAdapter;
import cn.obdelia.base.BaseChannelFragment;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PlaybackUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import totem.widget.HighlightImageButton;
import totem.widget.VerticalViewPager;

/**
 * 遥控器界面
 */
public class RemoteControlFragment extends BaseChannelFragment implements
		OnClickListener, OnTouchListener {

	/**
	 * Pause after the last digit before the number is sent. Every digit restarts it, so typing 1,
	 * 2, 3 with short gaps sends 123 1.5 s after the 3.
	 */
	private static final long digitTimeoutMillis = 1500L;

	/**
	 * Rotation of navigationBackground for each arrow; the gesture listeners assign the same
	 * literals to targetAngle (left 0, up 90, right 180, down 270).
	 */
	private static final int leftAngle = 0;
	private static final int upAngle = 90;
	private static final int rightAngle = 180;
	private static final int downAngle = 270;
	/**
	 * Start angle of the next rotation, updated by showNavigation; it begins at the left angle.
	 */
	private int previousAngle = leftAngle;
	/**
	 * Written by a gesture listener's onDown just before showNavigation reads it.
	 */
	int targetAngle;

	Context context;
	private String fragmentTag = "ShortcutRemoteControlFragment";
	/**
	 * False while the dial pager moves and for 150 ms after it goes idle; the wheel button acts
	 * only while this is true.
	 */
	boolean pageSettled = true;
	/**
	 * Up to three typed digits in order. inputDigit drops a fourth, and the list is cleared when
	 * the number is handled or the fragment stops.
	 */
	List<Integer> digits = new ArrayList<Integer>();
	RemoteController controller;

	private View rootView;
	private Button zeroButton;
	private Button oneButton;
	private Button twoButton;
	private Button threeButton;
	private Button fourButton;
	private Button fiveButton;
	private Button sixButton;
	private Button sevenButton;
	private Button eightButton;
	private Button nineButton;
	private Button backButton;
	private Button menuButton;
	private Button upButton;
	private Button downButton;
	private Button leftButton;
	private Button rightButton;
	private Button okButton;
	private Button voiceUpButton;
	private Button voiceDownButton;
	private HighlightImageButton navigationLeftButton;
	private ScrollView remoteScroll;
	ImageView navigationBackground;
	private Vibrator vibrator;
	/**
	 * Read once in createView from the closeCoundAndVibrator preference; when true,
	 * vibrateIfEnabled does nothing.
	 */
	private boolean silentMode;
	private NewRemoteControlActivity activity;
	private Typeface typeface;
	/** 数字键盘 */
	private View dialView;
	/**
	 * Channel number first digit view.
	 */
	TextView firstNumber;

	/**
	 * Channel number second digit view.
	 */
	TextView secondNumber;

	/**
	 * Channel number third digit view.
	 */
	TextView thirdNumber;
	/**
	 * Rebuilt on every onResume with the dial as its only view.
	 */
	private List<View> pageViews;
	private VerticalViewPager verticalPager;
	private BannerPagerAdapter pagerAdapter;
	TextView hintText;
	private ImageButton showWheelButton;
	/**
	 * Created with the fragment, so it delivers on the looper of the constructing thread; only
	 * message 0 is used, for the delayed channel send.
	 */
	private Handler handler = new ChannelNumberHandler(this);

	public RemoteControlFragment() {
		super();
	}

	/**
	 * Applies the font loaded in createView to the ten digit buttons and the three digit views, so
	 * createView must already have run.
	 */
	private void applyTypeface() {
		zeroButton.setTypeface(typeface);
		oneButton.setTypeface(typeface);
		twoButton.setTypeface(typeface);
		threeButton.setTypeface(typeface);
		fourButton.setTypeface(typeface);
		fiveButton.setTypeface(typeface);
		sixButton.setTypeface(typeface);
		sevenButton.setTypeface(typeface);
		eightButton.setTypeface(typeface);
		nineButton.setTypeface(typeface);
		firstNumber.setTypeface(typeface);
		secondNumber.setTypeface(typeface);
		thirdNumber.setTypeface(typeface);
	}

	/**
	 * Called first on every key click and arrow press as feedback; the pulse is skipped when
	 * silentMode is set.
	 */
	final void vibrateIfEnabled() {
		if (silentMode) {
			return;
		}
		// 振动40毫秒
		long milliseconds = 40;
		vibrator.vibrate(milliseconds);
	}

	/**
	 * Digit buttons get click events; arrow buttons, the pager and the wheel button send touch
	 * events to onTouch. This is called on each onResume, and setting a listener again replaces
	 * the earlier one.
	 */
	private void bindListeners() {
		showWheelButton.setOnTouchListener(this);
		zeroButton.setOnClickListener(this);
		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		fourButton.setOnClickListener(this);
		fiveButton.setOnClickListener(this);
		sixButton.setOnClickListener(this);
		sevenButton.setOnClickListener(this);
		eightButton.setOnClickListener(this);
		nineButton.setOnClickListener(this);
		verticalPager.setOnTouchListener(this);
		upButton.setOnTouchListener(this);
		downButton.setOnTouchListener(this);
		leftButton.setOnTouchListener(this);
		rightButton.setOnTouchListener(this);
	}

	/**
	 * Inflates the remote layout and, separately, the dial layout, which is not attached here but
	 * becomes the pager page in onResume. Also reads the silent preference, picks the controller
	 * and loads the font, all of which later methods use.
	 */
	@Override
	public View createView() {
		context = this.getActivity();
		activity = (NewRemoteControlActivity) this.getActivity();
		silentMode = App.getPreferences()
				.getBoolean("closeCoundAndVibrator", false);
		rootView = View.inflate(context, R.layout.activity_romote_dialog, null);
		controller = RemoteController.selectController();
		vibrator = (android.os.Vibrator) (context
				.getSystemService(Context.VIBRATOR_SERVICE));
		backButton = (Button) rootView.findViewById(R.id.bt_remote_back);
		menuButton = (Button) rootView.findViewById(R.id.bt_remote_menu);
		navigationLeftButton = (HighlightImageButton) rootView
				.findViewById(R.id.navigation_left_button);
		upButton = (Button) rootView.findViewById(R.id.bt_remote_up);
		downButton = (Button) rootView.findViewById(R.id.bt_remote_down);
		leftButton = (Button) rootView.findViewById(R.id.bt_remote_left);
		rightButton = (Button) rootView.findViewById(R.id.bt_remote_right);
		okButton = (Button) rootView.findViewById(R.id.bt_remote_ok);
		voiceUpButton = (Button) rootView.findViewById(R.id.btn_remote_voice_up);
		voiceDownButton = (Button) rootView.findViewById(R.id.btn_remote_voice_down);
		navigationBackground = (ImageView) rootView
				.findViewById(R.id.iv_navigation_background);
		remoteScroll = (ScrollView) rootView.findViewById(R.id.sv_remote);
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Helvetica.otf");
		verticalPager = (VerticalViewPager) rootView
				.findViewById(R.id.verticlePager);
		dialView = LayoutInflater.from(context).inflate(
				R.layout.item_remote_control_dial, null);
		hintText = (TextView) dialView.findViewById(R.id.tv_hint);
		firstNumber = (TextView) dialView
				.findViewById(R.id.tv_remote_control_first_number);
		secondNumber = (TextView) dialView
				.findViewById(R.id.tv_remote_control_second_number);
		thirdNumber = (TextView) dialView
				.findViewById(R.id.tv_remote_control_third_number);
		showWheelButton = (ImageButton) dialView
				.findViewById(R.id.btn_remote_control_show_wheel);
		zeroButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_zero);
		oneButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_one);
		twoButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_two);
		threeButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_three);
		fourButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_four);
		fiveButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_five);
		sixButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_six);
		sevenButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_seven);
		eightButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_eight);
		nineButton = (Button) dialView
				.findViewById(R.id.btn_remote_control_digital_nine);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		voiceUpButton.setOnClickListener(this);
		voiceDownButton.setOnClickListener(this);
		navigationLeftButton.setOnClickListener(this);
		// 上下滑动遥控器背板，隐藏方向背景图片
		remoteScroll.setOnTouchListener(new ScrollTouchListener(this));
		return rootView;
	}

	/**
	 * One detector per arrow button, each with a listener that knows that direction's key and
	 * angle; onTouch feeds each detector only its own button's events.
	 */
	GestureDetector upGestureDetector = new GestureDetector(context,
			new UpGestureListener(this));

	GestureDetector rightGestureDetector = new GestureDetector(context,
			new RightGestureListener(this));

	GestureDetector downGestureDetector = new GestureDetector(context,
			new DownGestureListener(this));

	GestureDetector leftGestureDetector = new GestureDetector(context,
			new LeftGestureListener(this));

	/**
	 * Fades the background in while rotating it about its centre from previousAngle to
	 * targetAngle. For example, after left (0), a press on down turns it from 0 to 270.
	 * AnimationSet(false) lets each child keep its own interpolator.
	 */
	final void showNavigation() {
		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
		RotateAnimation rotateAnim = new RotateAnimation(previousAngle,
				targetAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(alphaAnim);
		set.addAnimation(rotateAnim);
		// Keeps the final angle after the animation ends. The animation stays attached, which is
		// why every hide calls clearAnimation before INVISIBLE: a view still holding an animation
		// is drawn even when invisible.
		set.setFillAfter(true);
		// Cancels a rotation that is still running before the new one starts.
		navigationBackground.clearAnimation();
		navigationBackground.startAnimation(set);
		navigationBackground.setVisibility(View.VISIBLE);
		// The next press rotates from this angle, so the background turns from wherever it last
		// stopped.
		previousAngle = targetAngle;
	}

	/**
	 * 输入频道号
	 * 
	 * @param number
	 *            数字
	 */
	public void inputDigit(int number) {
		// The first digit starts the 1.5 s timer. The second and third remove the queued message
		// and queue it again, so only one send is pending. With three digits held, further digits
		// are ignored until the handler clears the list.
		if (digits.size() == 0) {
			firstNumber.setText(String.valueOf(number));
			digits.add(number);
			handler.sendEmptyMessageDelayed(0, digitTimeoutMillis);
		} else if (digits.size() == 1) {
			secondNumber.setText(String.valueOf(number));
			digits.add(number);
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, digitTimeoutMillis);
		} else if (digits.size() == 2) {
			thirdNumber.setText(String.valueOf(number));
			digits.add(number);
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, digitTimeoutMillis);
		}
	}

	/**
	 * 发送按键
	 * 
	 * @param keycode
	 *            指令
	 * @param id
	 *            参数
	 */
	public void sendKey(String keycode, String id) {
		// Second gate after the callers' checkBindOrRedirect; returns without sending when
		// checkBindActivity is false.
		if (!PlaybackUtil.checkBindActivity(getActivity())) {
			return;
		}
		controller.sendKey(keycode, id);
	}

	@Override
	public void onClick(View v) {
		// Arrow buttons never reach this method; they only have touch listeners, so their keys go
		// out on press through the gesture listeners.
		switch (v.getId()) {
		// 初始化导航
		case R.id.navigation_left_button:
			// Closes the hosting activity, which createView casts to NewRemoteControlActivity.
			activity.closeWithAnimation();
			break;
		case R.id.bt_remote_ok:
			vibrateIfEnabled();
			// Each key is sent only when the bind check passes, and its analytics event is logged
			// only in that case.
			if (PlaybackUtil.checkBindOrRedirect((Context) RemoteControlFragment.this
					.getActivity())) {
				sendKey(RemoteController.getOkKey(), "");
				MobclickAgent.onEvent(context, "remote_control", "ok");
			}
			break;
		case R.id.btn_remote_voice_up:
			vibrateIfEnabled();
			if (PlaybackUtil.checkBindOrRedirect((Context) RemoteControlFragment.this
					.getActivity())) {
				sendKey(RemoteController.getVolumeUpKey(), "");
				MobclickAgent.onEvent(context, "remote_control", "VoiceUp");
			}
			break;
		case R.id.btn_remote_voice_down:
			vibrateIfEnabled();
			if (PlaybackUtil.checkBindOrRedirect((Context) RemoteControlFragment.this
					.getActivity())) {
				sendKey(RemoteController.getVolumeDownKey(), "");
				MobclickAgent.onEvent(context, "remote_control", "VoiceDown");
			}
			break;
		case R.id.bt_remote_menu:
			vibrateIfEnabled();

			if (PlaybackUtil.checkBindOrRedirect((Context) RemoteControlFragment.this
					.getActivity())) {
				sendKey(RemoteController.getHomeKey(), "");
				MobclickAgent.onEvent(context, "remote_control", "menu");
			}

			break;
		case R.id.bt_remote_back:
			vibrateIfEnabled();
			if (PlaybackUtil.checkBindOrRedirect((Context) RemoteControlFragment.this
					.getActivity())) {
				sendKey(RemoteController.getBackKey(), "");
				MobclickAgent.onEvent(context, "remote_control", "back");
			}
			break;

		case R.id.btn_remote_control_digital_one:
			vibrateIfEnabled();
			// Clears the prompt while typing; ResetHintRunnable restores it one second after the
			// number is handled.
			hintText.setText("");
			inputDigit(1);
			break;
		case R.id.btn_remote_control_digital_two:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(2);
			break;
		case R.id.btn_remote_control_digital_three:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(3);
			break;
		case R.id.btn_remote_control_digital_four:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(4);
			break;
		case R.id.btn_remote_control_digital_five:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(5);
			break;
		case R.id.btn_remote_control_digital_six:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(6);
			break;
		case R.id.btn_remote_control_digital_seven:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(7);
			break;
		case R.id.btn_remote_control_digital_eight:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(8);
			break;
		case R.id.btn_remote_control_digital_nine:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(9);
			break;
		case R.id.btn_remote_control_digital_zero:
			vibrateIfEnabled();
			hintText.setText("");
			inputDigit(0);
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Rebuilds the pager adapter on each resume with the dial as its only page, then selects item
	 * 1; the listeners and typeface depend on views from createView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 控件注册监听器
		bindListeners();
		applyTypeface();
		pageViews = new ArrayList<View>();
		pageViews.add(dialView);
		pagerAdapter = new BannerPagerAdapter(pageViews);
		verticalPager.setAdapter(pagerAdapter);
		verticalPager.setCurrentItem(1);
		verticalPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops a pending channel send and the digits typed for it, so no switch happens while the
		// fragment is stopped and the next digit starts a new number.
		handler.removeMessages(0);
		digits.clear();
		firstNumber.setText("");
		secondNumber.setText("");
		thirdNumber.setText("");
		// Restores the prompt that the digit buttons clear, so a returning user sees it instead of
		// a blank hint.
		hintText.setText("请输入频道号");
	}

	/**
	 * Routes each arrow button's events to its own detector. On ACTION_UP a hide runnable is
	 * posted, so the background disappears after the current event finishes. Returns false for
	 * every view, so buttons and the pager still handle the event themselves.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == upButton) {
			upGestureDetector.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				new Handler().post(new HideUpRunnable(this));
			}
		} else if (v == downButton) {
			downGestureDetector.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				new Handler().post(new HideDownRunnable(this));

			}
		} else if (v == leftButton) {
			leftGestureDetector.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				new Handler().post(new HideLeftRunnable(this));

			}
		} else if (v == rightButton) {
			rightGestureDetector.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				new Handler().post(new HideRightRunnable(this));

			}
		} else if (v == showWheelButton) {
			// The wheel button moves the pager from item 0 to item 1, but only when pageSettled is
			// true, so taps during or just after a scroll do nothing.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (pageSettled && verticalPager.getCurrentItem() == 0) {
					verticalPager.setCurrentItem(0);
					verticalPager.setCurrentItem(1);
				}
			}
		}

		return false;
	}

}
