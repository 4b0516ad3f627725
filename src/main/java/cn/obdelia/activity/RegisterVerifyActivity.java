/*
 * Shows the phone number being verified, starts a 60-second resend countdown, and sends the typed
 * six-character SMS code to the server. The starterID extra picks the register flow or the
 * account-recovery flow. A background CountdownThread posts a tick each second and messages the
 * static ActivityHandler, which locks and later unlocks the resend view. onResume registers a
 * finish broadcast receiver and an SMS content observer given the code field, and onDestroy stops
 * the countdown and unregisters both. Once any code has been typed, both the back key and the
 * navigation button ask for confirmation before leaving.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TelMsgRequest;
import cn.obdelia.common.net.VerifyCodeRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.SmsCodeObserver;
import cn.obdelia.widget.ConfirmDialog2;

import java.lang.ref.WeakReference;

import totem.widget.HighlightImageButton;

/**
 * @class RegisterVerifyActivity
 * @function verify the entered phone number by sms code, for registering or finding the account
 */
public class RegisterVerifyActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Seconds left before a resend is allowed. CountdownThread keeps ticking while it is zero or
     * more, and ActivityHandler restores the resend view and resets it to 60 only when it reads
     * exactly -1.
     */
    int countdown = 60;
    private Handler uiHandler;
    private HighlightImageButton leftButton;
    private TextView titleView;
    private TextView phoneNumView;
    TextView countTimeView;
    private Button nextButton;
    EditText codeEdit;
    /**
     * Action matched by the filter built in onResume; broadcasts carrying it are delivered to
     * registerReceiver, a FinishReceiver built with this screen.
     */
    private String finishAction = "registeroverandfinishall";
    private BroadcastReceiver registerReceiver = new FinishReceiver(this);
    String phoneNum;
    private SmsCodeObserver smsObserver;// 短信监听
    String jumpClass;
    Intent parcelIntent;
    /**
     * Read from the starterID extra, which defaults to 0: 0 selects the register endpoints and 1
     * the findaccount endpoints in sendVerifyCode and submitVerifyCode.
     */
    int flowType;
    Thread countdownThread;

    /**
     * Keeps only a weak reference to the screen, so queued messages do not hold it in memory; a
     * message that arrives after the screen is collected is ignored.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<RegisterVerifyActivity> activityRef;

        public ActivityHandler(RegisterVerifyActivity activity) {
            this.activityRef = new WeakReference<RegisterVerifyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.activityRef.get() != null) {
                RegisterVerifyActivity activity = this.activityRef.get();
                // CountdownThread sends message 1 after its loop ends. The view is unlocked only
                // if the countdown reached -1, so a 1 seen at any other value changes nothing.
                if (msg.what == 1) {
                    if (activity.countdown == -1) {// 倒计时结束，恢复可点击
                        activity.countTimeView.setTextColor(activity.getResources()
                                .getColor(R.color.white));
                        activity.countTimeView.setText(App.getContext().getString(R.string.getverifycode));
                        activity.countTimeView
                                .setBackgroundResource(R.drawable.bg_progaram_detail_reserve);
                        activity.countTimeView.setClickable(true);
                        activity.countdown = 60;
                    }
                }
                // Message 0 is the first thing CountdownThread sends; it locks and greys the
                // resend view before the first tick is posted.
                if (msg.what == 0) {// 倒计时开始，不可点击
                    activity.countTimeView.setClickable(false);
                    activity.countTimeView.setTextColor(activity.getResources().getColor(
                            R.color.light_gray));
                    activity.countTimeView.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * Disables the resend view, posts one tick per second, then re-enables it. The loop ends once
     * countdown drops below zero, or without re-enabling when onDestroy interrupts it; this thread
     * never changes countdown itself.
     */
    class CountdownThread extends Thread {
        /** The screen whose countdown view the ticks update. */
        final RegisterVerifyActivity activity = RegisterVerifyActivity.this;

        @Override
        public void run() {
            uiHandler.sendEmptyMessage(0);// 恢复为不可点击
            while (countdown >= 0) {
                // Each tick is posted to the main thread as a CountdownRunnable holding this
                // thread; the loop condition is read again after every one-second sleep.
                RegisterVerifyActivity.this.uiHandler.post(new CountdownRunnable(this));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                    return;
                }

            }
            uiHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifytel);
        flowType = getIntent().getIntExtra("starterID", 0);
        // This must be read before initViews, which formats phoneNum into the header.
        phoneNum = getIntent().getStringExtra("phNum");
        // Views are looked up in initViews, so it must run before bindListeners attaches
        // listeners to them.
        initViews();
        bindListeners();
        // The handler must exist before the thread starts, because run() uses uiHandler at once;
        // built here on the main thread, it delivers its messages on the UI thread.
        uiHandler = new ActivityHandler(this);
        countdownThread = new CountdownThread();
        countdownThread.start();
        jumpClass = getIntent().getStringExtra("toJumpClass");
        parcelIntent = getIntent().getParcelableExtra("intent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishedActivities.contains(this)) {
            finishedActivities.remove(this);
        }
        if (countdownThread != null) {
            // The interrupt wakes the sleep in CountdownThread, which then returns without posting
            // more ticks.
            countdownThread.interrupt();
        }
        // The receiver is only registered in onResume, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, hence the catch.
        try {
            this.unregisterReceiver(registerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.getContentResolver().unregisterContentObserver(smsObserver);
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With nothing typed the screen closes at once; once any character is in the field, a
            // ConfirmDialog2 asks whether to go back or keep waiting for the code.
            if (codeEdit.getText().toString().length() == 0) {
                finish();
            } else {
                ConfirmDialog2 dialog = new ConfirmDialog2(this,
                        getString(R.string.verifycode_delay_note));
                dialog.setConfirmButton("返回", new RegisterVerifyBackClickListener(this, dialog));
                dialog.setCancelButton("等待", new RegisterVerifyBackKeyWaitListener(this, dialog));
                dialog.show();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(finishAction);
        // Registered again on every resume. Only senders holding AppConfig.BROADCAST_PERMISSION
        // can reach it, and the null scheduler runs onReceive on the main thread.
        this.registerReceiver(registerReceiver, filter, AppConfig.BROADCAST_PERMISSION, null);

        // Any observer from an earlier resume is unregistered first, so at most one watches the
        // SMS provider at a time.
        if (smsObserver != null) {
            this.getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = new SmsCodeObserver(RegisterVerifyActivity.this, new Handler(), codeEdit);
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                smsObserver);

    }

    private void initViews() {
        leftButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
        titleView = (TextView) findViewById(R.id.navigation_title_textView);
        titleView.setText("请填写验证码");
        phoneNumView = (TextView) findViewById(R.id.register_phNum_text);
        // Splits the number 3-4-4, e.g. 13812345678 becomes "138 1234 5678". phoneNum must be
        // non-null and at least 11 characters or substring throws, and any characters after the
        // eleventh are not shown.
        phoneNumView.setText(phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " "
                + phoneNum.substring(7, 11));
        codeEdit = (EditText) findViewById(R.id.register_entryverify_edittext);
        countTimeView = (TextView) findViewById(R.id.register_counttime_textview);
        nextButton = (Button) findViewById(R.id.registerverify_nextstep_imagebutton);
        nextButton.setEnabled(false);
    }

    private void sendVerifyCode(String phoneNum) {
        TelMsgRequest telrequest = new TelMsgRequest();
        telrequest.setPh_num(phoneNum);
        String url = "";
        // A flowType other than 0 or 1 leaves the path empty and the request is still sent;
        // SendCodeResponseHandler receives the reply.
        if (flowType == 0) {
            url = "register/send_code";
        } else if (flowType == 1) {
            url = "findaccount/send_code";
        }
        ApiRequests.send(url, telrequest, new SendCodeResponseHandler(this));
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        countTimeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
    }

    private void submitVerifyCode() {
        String url = "";
        if (flowType == 0) {
            url = "register/verify_code";
        } else if (flowType == 1) {
            url = "findaccount/verify_code";
        }
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setPh_num(phoneNum);
        // Trimmed before sending, while the six-character check in afterTextChanged counts the
        // untrimmed text.
        request.setVerify_code(codeEdit.getText().toString().trim());
        ApiRequests.send(url, request, new VerifyResponseHandler(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = codeEdit.getText().toString().length();
        // Exactly six characters enable the next step; five or seven disable it.
        if (length == 6) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This callback sees the text before the edit, while onTextChanged sees it after. Both set
        // 18sp for an empty field and 25sp otherwise, so the size follows whether a change fills
        // or clears the field.
        if (s.length() == 0) {
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_left_button:
                // Same rule as the back key, but leaving directly adds a slide animation, and the
                // dialog uses ExitClickListener and RegisterVerifyBackButtonWaitListener instead.
                if (codeEdit.getText().toString().length() == 0) {
                    finish();
                    this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                } else {
                    ConfirmDialog2 dialog = new ConfirmDialog2(this,
                            getString(R.string.verifycode_delay_note));
                    dialog.setConfirmButton("返回", new ExitClickListener(this, dialog));
                    dialog.setCancelButton("等待", new RegisterVerifyBackButtonWaitListener(this, dialog));
                    dialog.show();
                }
                break;
            case R.id.register_counttime_textview:
                // Reachable only while countTimeView is clickable, which ActivityHandler controls;
                // this click requests a new code but does not restart the countdown itself.
                sendVerifyCode(phoneNum);
                break;
            case R.id.registerverify_nextstep_imagebutton:
                submitVerifyCode();
                break;
            default:
                break;
        }
    }

}
