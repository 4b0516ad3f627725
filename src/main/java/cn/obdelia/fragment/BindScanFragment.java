/*
 * Drives the QR binding screen: a camera preview decodes a code, or the user types one, and
 * bindCode sends it with an area id to a remote controller. Results come back through
 * BindResultCallback as messages to uiHandler, which either calls onBindSuccess to move on or
 * shows the error and restarts scanning after a delay. When the launching intent has no areaCode,
 * the area comes from the code's parameters or from SelectCityActivity, and request 101 then
 * completes the bind with the remembered scannedText. The camera opens only once onResume has run
 * and the preview surface exists, and it closes in onPause.
 */
package cn.obdelia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.AppPreferences;
import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.QRCodeScanResultActivity;
import cn.obdelia.activity.SelectCityActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.remote.StbRemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.UrlParamParser;
import cn.obdelia.widget.OverbindedDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.umeng.analytics.MobclickAgent;
import com.zxing.CameraManager;
import com.zxing.CaptureActivityHandler;
import com.zxing.InactivityTimer;
import com.zxing.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import totem.util.Device;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 扫码绑定用户盒子
 */
public class BindScanFragment extends Fragment implements SurfaceHolder.Callback {

	/**
	 * Created in openCamera and dropped in onPause, so each resume builds a new decoding handler.
	 */
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists; it decides whether onResume opens the camera at once
	 * or waits for surfaceCreated.
	 */
	private boolean surfaceReady;
	/**
	 * decodeFormats and characterSet are reset to null in each onResume before being handed to a
	 * new CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Cleared in onResume when the ringer is not in normal mode, which also stops initBeep from
	 * creating the player.
	 */
	private boolean playBeep;
	private boolean vibrate;
	RemoteController bindApi;
	private AppPreferences appState;
	BaseActivity activity;
	private View rootView;
	private ImageButton leftButton;
	private TextView titleText;
	boolean isScanActivity;
	private TextView rightText;

	private LinearLayout noCameraTip;
	private LinearLayout scanContainer;
	private Button confirmButton;
	private Intent intentExtra;
	private String jumpClass;
	/**
	 * Built on first use in showBindDialog and reused afterwards.
	 */
	OverbindedDialog bindDialog;
	/** 用于绑定的输入框 */
	EditText codeInput;
	/**
	 * Comes from the launching intent's "id" extra and is -1 when absent; jumpAfterBind treats -1
	 * or null as no preset area.
	 */
	private Long areaId;
	/**
	 * When non-empty, bindCode skips the city lookup and binds directly with areaId and this code.
	 */
	private String areaCode;
	/**
	 * The last code given to bindCode, kept so onActivityResult can finish the bind after a city
	 * is picked.
	 */
	private String scannedText;
	Context context;
	private boolean isFromReg;
	
	/**
	 * Message 1 means bind success and message 2 means failure, with the optional text in obj.
	 */
	Handler uiHandler = new BindScanHandler(BindScanFragment.this);
	
	/**
	 * Rewinds the beep after each play so the next start plays it from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(
			BindScanFragment.this);

	/**
	 * Opens the camera driver on the given surface and creates the decoding handler if none
	 * exists. An IOException or RuntimeException shows the no-camera tip instead.
	 */
	private void openCamera(SurfaceHolder holder) {
		try {
			MobclickAgent.onEvent(context, "bindQRScan", "扫描二维码");
			CameraManager.get().openDriver(holder);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this,
						decodeFormats, characterSet);
			}
		} catch (IOException | RuntimeException e) {
			if (noCameraTip != null && scanContainer != null) {
				noCameraTip.setVisibility(View.VISIBLE);
				scanContainer.setVisibility(View.VISIBLE);
			}
		}

	}

	private void initViews(View v) {
		scanContainer = (LinearLayout) v.findViewById(R.id.ll_qrcode_scan_cin);
		viewfinderView = (ViewfinderView) v.findViewById(R.id.viewfinder_view);
		leftButton = (ImageButton) v.findViewById(R.id.navigation_left_button);
		rightText = (TextView) v.findViewById(R.id.navigation_right_text);
		titleText = (TextView) v
				.findViewById(R.id.navigation_title_textView);
		titleText.setText("绑定机顶盒");
		// isScanActivity must already be set by onCreateView: it shows "how to bind" in the scan
		// activity and "skip" when launched from registration.
		if (isScanActivity) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("如何绑定");
		} else if (isFromReg) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("跳过");
		}
		codeInput = (EditText) v.findViewById(R.id.et_qrcode_code);
		confirmButton = (Button) v.findViewById(R.id.btn_qrcode_confirm);
		noCameraTip = (LinearLayout) v.findViewById(R.id.no_camera_tip);
	}

	/**
	 * Must run after initViews, because every view it touches is looked up there.
	 */
	private void initListeners() {
		rightText.setOnClickListener(new BindHelpClickListener(BindScanFragment.this));
		leftButton.setOnClickListener(new BackClickListener(BindScanFragment.this));
		confirmButton.setOnClickListener(new BindScanConfirmClickListener(BindScanFragment.this));
		confirmButton.setTextColor(Color.parseColor("#007aff"));
		// Caps input at 100 characters, the same bound GroupingTextWatcher checks with s.length()
		// < 100.
		codeInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						100) });

		codeInput.addTextChangedListener(new GroupingTextWatcher(BindScanFragment.this));

	}

	/**
	 * Builds and prepares the beep player once, and only while beeping is enabled. On an
	 * IOException the player is dropped and scans stay silent.
	 */
	private void initBeep() {
		if (playBeep && beepPlayer == null) {
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor assetFileDescriptor = getResources()
					.openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(
						assetFileDescriptor.getFileDescriptor(),
						assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
				assetFileDescriptor.close();
				beepPlayer.setVolume(0.1F, 0.1F);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		// A global app preference mutes both the beep and the vibration, whatever playBeep and
		// vibrate say.
		if (!AppPreferences.getInstance(context).isCloseCoundAndVibrator()) {
			if (playBeep && beepPlayer != null) {
				beepPlayer.start();
			}

			if (vibrate) {
				Vibrator vibratorVirator = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
				vibratorVirator.vibrate(200L);
			}
		}
	}

	/**
	 * Resumes decoding after a failed or dismissed bind. It does nothing while the camera is
	 * closed, since captureHandler is then null.
	 */
	final void restartPreview() {
		if (captureHandler != null)
			captureHandler.restartPreviewAndDecode();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Stores the new area id and reloads the channel list. With no preset areaCode it broadcasts
	 * showBindSuccess, opens the home page at tab 0 and finishes this activity. With an areaCode
	 * it opens the scan result screen, forwarding toJumpClass, the nested intent and isFromReg,
	 * and leaves this activity open.
	 */
	public void onBindSuccess(long areaId) {
		MobclickAgent.onEvent(context, "bindSuccess", "绑定成功");
		appState.setAreaId(areaId);

		ChannelManager.getInstance().loadChannelList();

			if(StringUtil.isNullOrEmpty(areaCode)){
				Intent tv = new Intent("showBindSuccess");
				getActivity().sendBroadcast(tv);

				Intent intent = new Intent();
				intent.putExtra("homePageIndex", 0);
				intent.setClass(getActivity(), HomePageActivity.class);
				
				startActivity(intent);
				getActivity().finish();
			}else{
				Intent intent = new Intent();
				intent.setClass(context, QRCodeScanResultActivity.class);
				if(!StringUtil.isNullOrEmpty(jumpClass)){
					intent.putExtra("toJumpClass", jumpClass);
				}
				if(intentExtra != null){
					intent.putExtra("intent", intentExtra);
				}
				intent.putExtra("isFromReg", isFromReg);
				startActivity(intent);
			}

		activity.overridePendingTransition(
				R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 扫码成功后的反馈处理
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Feedback runs before the text is checked, so even an empty decode beeps and vibrates.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String qrCode = result.getText();
		if (qrCode.equals("")) {
			if (captureHandler != null) {
				captureHandler.restartPreviewAndDecode();
			}
			Toast.makeText(context, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			LogUtil.i("qrCode:" + qrCode);
			scannedText = qrCode;
			bindCode(qrCode);
		}
	}

	/**
	 * 使用二维码进行绑定
	 * 
	 * @param code
	 *            二维码内容
	 */
	public void bindCode(String code) {
		// 选择城市返回后用同一个码完成绑定
		scannedText = code;

		LogUtil.v("selectAreaId:" + areaId);
		LogUtil.v("selectAreaCode:" + areaCode);

		// Registered again on every call so this bind's results reach this fragment's uiHandler.
		bindApi.setBindTvListener(new BindResultCallback(
				BindScanFragment.this));

		if (Device.hasInternet(context)) {

			// The loading view stays up until BindScanHandler or ShowBindErrorTask hides it.
			// Without internet it is never shown.
			activity.showLoadingResId(R.string.loading);
			if (TextUtils.isEmpty(areaCode)) {
				if (code.contains("sampleco")) {
					HashMap<String, String> params = (HashMap<String, String>) UrlParamParser
							.parseParams(code);

					String hmsr = params.get("hmsr");
					// This local String shadows the areaId field.
					String areaId = params.get("areaId");

					// Example: with the marker and areaId=0 the user picks a city; with areaId=12
					// it binds at once with "12"; with no areaId it posts failure 2.
					if ("0".equals(areaId)) {
						Intent intent = new Intent(getActivity(),
								SelectCityActivity.class);
						intent.putExtra("hmsr", hmsr);
						(BindScanFragment.this)
								.startActivityForResult(intent, 101);
					} else {
						if (!StringUtil.isNullOrEmpty(areaId)) {
							bindApi.bindStb(code, areaId, "");
						} else {
							Message msg = uiHandler.obtainMessage();
							msg.obj = "二维码兼容错误";
							msg.what = 2;
							uiHandler.sendMessage(msg);
						}
					}

				} else {
					// Codes without the marker always go through the city picker, with a fixed
					// hmsr.
					Intent intent = new Intent(getActivity(),
							SelectCityActivity.class);
					intent.putExtra("hmsr", "shanghai");
					(BindScanFragment.this)
							.startActivityForResult(intent, 101);
				}

			} else {
				// One specific area code binds through the StbRemoteController singleton; any
				// other binds through bindApi.
				if ("shanghai.sampleco.example".equals(areaCode)) {
					StbRemoteController.getInstance().bindStb(code,
							String.valueOf(areaId), areaCode);
				}else{
					bindApi.bindStb(code,
							String.valueOf(areaId), areaCode);
				}
				
			}

		} else {
			PopupMessageHelper.showMessageToast(getActivity(), getResources()
					.getString(R.string.failed_to_loading));
		}
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	/**
	 * The dialog is built only once, so imgUrl is used only on the first call and later calls show
	 * that first image again. Its cancel button dismisses it and restarts scanning.
	 */
	public void showBindDialog(String imgUrl) {
		if (bindDialog == null) {
			bindDialog = new OverbindedDialog(activity, imgUrl);
			bindDialog.getWindow().setWindowAnimations(
					R.style.popupwindow_check);
			bindDialog.setCancelButton("知道了", new DismissDialogClickListener(BindScanFragment.this));
		}
		if (!bindDialog.isShowing()) {
			bindDialog.show();
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * Leaves the bind flow. With a real preset areaId and no GuideActivity in
	 * BaseActivity.finishedActivities, it starts toJumpClass and/or the nested intent from the
	 * launching intent. Otherwise it opens the home page. Either way it finishes every listed
	 * activity, clears the list and finishes this one.
	 */
	public void jumpAfterBind() {
		
		boolean isFromLogin = false;
		// The comparison with -1L unboxes the Long, so the null check must come first.
		if(areaId != null && areaId != -1L){		
			for(Activity a:BaseActivity.finishedActivities){
				if(a instanceof GuideActivity){
					isFromLogin = true;
				}
			}
		}else{
			isFromLogin = true;
		}
		if(!isFromLogin){
		
		if (!StringUtil.isNullOrEmpty(getActivity().getIntent().getStringExtra("toJumpClass"))) {
			Intent intent = new Intent();
			try {
				intent.setClass(context, Class.forName(getActivity().getIntent().getStringExtra("toJumpClass")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivity(intent);
		}
		Intent extraIntent = (Intent)getActivity().getIntent().getParcelableExtra("intent");
		if(extraIntent != null){
			startActivity(extraIntent);
		}
		}else{
			Intent intent = new Intent();
			intent.setClass(context, HomePageActivity.class);
			startActivity(intent);		
		}

		// This runs after the next screen starts, so the earlier screens of the flow close behind
		// it.
		for(Activity a:BaseActivity.finishedActivities){
			a.finish();
		}
		BaseActivity.finishedActivities.clear();
		getActivity().finish();
		
	}

	/**
	 * Completes a bind that bindCode handed to the city picker, using the remembered scannedText,
	 * the chosen areaId and an empty area code. A cancelled or data-less result binds nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 101:
				// Codes with the marker bind through the StbRemoteController singleton; all others
				// bind through bindApi.
				if (scannedText.contains("sampleco")) {
					String areaId = data.getStringExtra("areaId");
					String headerUrl = scannedText;
					StbRemoteController.getInstance().bindStb(headerUrl, areaId,
							"");
				} else {
					String areaId = data.getStringExtra("areaId");
					bindApi.bindStb(scannedText, areaId, "");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads the launch extras once: "id" (default -1), areaCode, isFromReg, toJumpClass and a
	 * nested intent. CameraManager.init must run before CameraManager.get() is used in openCamera
	 * and onPause.
	 */
	@Override
	public void onCreate(Bundle bundleState) {
		super.onCreate(bundleState);
		context = getActivity();
		activity = (BaseActivity) getActivity();
		bindApi = RemoteController.getController();
		appState = App.getPreferences();
		CameraManager.init(activity.getApplication());
		surfaceReady = false;
		inactivityTimer = new InactivityTimer(getActivity());
		
		areaId = getActivity().getIntent().getLongExtra("id", -1L);
		areaCode = getActivity().getIntent().getStringExtra("areaCode");
		isFromReg = getActivity().getIntent().getBooleanExtra("isFromReg", false);
		
		jumpClass = getActivity().getIntent().getStringExtra("toJumpClass");
		intentExtra = (Intent)getActivity().getIntent().getParcelableExtra("intent");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host class name picks the layout and sets isScanActivity, which initViews and
		// BindHelpClickListener read.
		if ("cn.obdelia.activity.ScanActivity".equals(getActivity().getClass()
				.getName())) {
			isScanActivity = true;
			rootView = inflater.inflate(R.layout.fragment_qrcode_scan, null,
					false);
		} else {
			isScanActivity = false;
			rootView = inflater.inflate(R.layout.fragment_qrcode_scan_old,
					null, false);
		}
		initViews(rootView);
		initListeners();
		return rootView;
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops decoding and nulls the handler so the next openCamera builds a fresh one, then
		// closes the camera driver.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onResume() {
		super.onResume();
		SurfaceView surface = (SurfaceView) rootView
				.findViewById(R.id.preview_view);
		SurfaceHolder holder = surface.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it once the surface appears.
		if (surfaceReady) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Any ringer mode other than normal turns the beep off for this resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Must follow the playBeep decision, because initBeep only builds the player while
		// playBeep is true.
		initBeep();
		vibrate = true;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag stops a repeated callback from opening the camera twice.
		if (!surfaceReady) {
			surfaceReady = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume wait for a new surface before opening the camera.
		surfaceReady = false;
	}
}
