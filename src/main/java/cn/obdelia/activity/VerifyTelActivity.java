/*
 * Runs the screen where a user enters the SMS verification code for the phone number passed in the
 * launching intent. onCreate reads the intent extras, builds the views and wires the listeners,
 * then starts a countdown thread. That thread reaches the UI only through ActivityHandler and
 * posted tasks: message 0 greys out the resend view, ticks are posted while the shared countdown
 * field is at least 0, and message 1 restores the resend view. An SMS content observer registered
 * in onResume can fill in the code, and typing turns the submit button on or off. Submitting,
 * resending and binding each post a request whose reply goes to its own response handler.
 */
package cn.obdelia.activity;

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
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.EditInfoRequest;
import cn.obdelia.common.net.TelMsgRequest;
import cn.obdelia.common.net.VerifyCodeRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.SmsCodeObserver;
import cn.obdelia.widget.ConfirmDialog2;

import java.lang.ref.WeakReference;

import totem.util.AESHelper;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class VerifyTelActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
    
    String jsonData;
    String phoneNumber;     //手机号码
    /**
     * Falls back to 0 when the launching intent has no "startID" extra.
     */
    int startId;
    
    private HighlightImageButton leftButton;//左侧返回按钮
    private TextView titleView;             //标题文字
    private TextView phoneNumView;          //手机号码
    private EditText verifyCodeEdit;        //验证码编辑框
    private Button nextStepButton;  //下一步按钮
    TextView countTimeView;         //倒计时文本
    /**
     * Shared between threads: the countdown thread reads it in its loop condition, and on the main
     * thread ActivityHandler puts it back to 60 once it is -1.
     */
    int countdown = 60;             //倒计数
    private Handler handler;        //异步处理
    Thread countdownThread;         //倒计数线程
    
    //验证码监听
    private SmsCodeObserver smsObserver;
    
    /**
     * Holds the activity only weakly, so queued messages and the running countdown thread do not
     * keep a finished activity alive.
     */
    private static class ActivityHandler extends Handler{
        WeakReference<VerifyTelActivity> activityRef;
        
        public ActivityHandler(VerifyTelActivity activity){
            activityRef = new WeakReference<VerifyTelActivity>(activity);
        }
        
        //倒计时结束，按钮设置成初始状态，可点击触发
        //倒计时开始，按钮设置成等待状态
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, get() returns null and the message is dropped.
            if(activityRef.get() != null){
                VerifyTelActivity activity = activityRef.get();
                if(msg.what == 1){
                    // The resend view is restored only when the count is exactly -1. Resetting to
                    // 60 here lets a later countdown start from the full count.
                    if(activity.countdown == -1){
                        activity.countTimeView.setTextColor(activity.getResources().getColor(R.color.white));
                        activity.countTimeView.setText(App.getContext().getString(R.string.getverifycode));
                        activity.countTimeView.setBackgroundResource(R.drawable.bg_progaram_detail_reserve);
                        activity.countTimeView.setClickable(true);
                        activity.countdown = 60;
                    }
                }
                // Sent first by CountdownThread, so the resend view cannot be clicked while the
                // countdown runs.
                if(msg.what == 0){
                    activity.countTimeView.setClickable(false);
                    activity.countTimeView.setTextColor(activity.getResources().getColor(R.color.light_gray));
                    activity.countTimeView.setBackgroundResource(0);
                }
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifytel);

        phoneNumber = getIntent().getStringExtra("phNum");
        startId = getIntent().getIntExtra("startID", 0);
        jsonData = getIntent().getStringExtra("jsonData");
        
        initViews();       //初始化控件
        bindListeners();      //设置监听
        // The handler must exist before the thread starts, because run() sends through it at once.
        handler = new ActivityHandler(this);//消息处理，handler
        countdownThread = new CountdownThread();//线程，倒计数
        countdownThread.start();//开启线程
    }

    /**初始化所有控件*/
    private void initViews() {
        leftButton = (HighlightImageButton)findViewById(R.id.navigation_left_button);
        titleView = (TextView)findViewById(R.id.navigation_title_textView);
        titleView.setText("请填写验证码");
        phoneNumView = (TextView)findViewById(R.id.register_phNum_text);
        // Needs a phone number of at least 11 characters, or substring throws. For example,
        // 12345678901 is shown as "123 4567 8901".
        phoneNumView.setText(phoneNumber.substring(0, 3)+" "+phoneNumber.substring(3, 7)+" "+phoneNumber.substring(7, 11));//按3-4-4分段显示手机号
        verifyCodeEdit = (EditText)findViewById(R.id.register_entryverify_edittext);
        countTimeView = (TextView)findViewById(R.id.register_counttime_textview);
        nextStepButton = (Button)findViewById(R.id.registerverify_nextstep_imagebutton);
        nextStepButton.setText("完成");
        // Stays disabled until afterTextChanged sees a non-empty code.
        nextStepButton.setEnabled(false);
    }
    
    /**实现点击*/
    private void bindListeners() {
        //手动监听，各种点击
        leftButton.setOnClickListener(this);
        countTimeView.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        countTimeView.setOnClickListener(this);
        verifyCodeEdit.addTextChangedListener(this);
    }
    
    //绑定手机号，手机号加密后提交
    final void bindPhoneNumber(){
        EditInfoRequest infoRequest = new EditInfoRequest();
        //加密
        String encrypt = AESHelper.encrypt(phoneNumber, cn.obdelia.AppConfig.AES_KEY);
        infoRequest.setPh_num(encrypt);
        ApiRequests.post(infoRequest, new BindResponseHandler(this));
    }
    
    /**点击事件处理*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navigation_left_button://左侧按钮
            // Same rule as the back key in onKeyDown: an empty code field closes the screen at
            // once. Otherwise a dialog asks first, where "返回" finishes and "等待" only dismisses.
            if(verifyCodeEdit.getText().toString().length() == 0){
                this.finish();
            }else{
                final ConfirmDialog2 dialog2 = new ConfirmDialog2(this, getString(R.string.verifycode_delay_note));
                dialog2.setConfirmButton("返回", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        VerifyTelActivity.this.finish();
                    }
                });
                dialog2.setCancelButton("等待", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }
            break;
        case R.id.registerverify_nextstep_imagebutton://填完验证码后最终点击
            this.submitVerifyCode();
            break;
        // Reached only after message 1 has made the view clickable again, since message 0 turned
        // that off when the countdown began.
        case R.id.register_counttime_textview://获取验证码
            sendPhoneMessage(phoneNumber);//点击后，重新发送验证码
            break;
        }
    }
    
    /**重新发送短信验证码*/
    private void sendPhoneMessage(String phoneNum){
        TelMsgRequest request = new TelMsgRequest();
        request.setPh_num(phoneNum);
        ApiRequests.post(request, new VerifyTelHttpHandler(this));
    }
    
    /**提交验证码*/
    private void submitVerifyCode(){
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setPh_num(phoneNumber);
        request.setVerify_code(verifyCodeEdit.getText().toString().trim());
        // Uses send with the explicit "register/verify_code" path rather than post. The code is
        // trimmed, so surrounding spaces are not sent.
        ApiRequests.send("register/verify_code", request, new VerifyCodeResponseHandler(this));
    }
    
    /**返回键处理*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, including back, so the event is never reported as consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(verifyCodeEdit.getText().toString().length() == 0){
                this.finish();
            }else{
                final ConfirmDialog2 dialog2 = new ConfirmDialog2(this, getString(R.string.verifycode_delay_note));
                dialog2.setConfirmButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        VerifyTelActivity.this.finish();
                    }
                });
                dialog2.setCancelButton("等待", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }
        }
        return false;
    }

    //验证码监听注册
    @Override
    public void onResume() {
        super.onResume();
        // Drops the observer from an earlier resume, so repeated resumes never leave more than one
        // registered.
        if (smsObserver != null) getContentResolver().unregisterContentObserver(smsObserver);
        smsObserver = new SmsCodeObserver(VerifyTelActivity.this, new Handler(), verifyCodeEdit);
        // The true flag also reports changes under any descendant of the sms URI, not just the
        // root.
        getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true,
                smsObserver);
    }

    //验证码监听移除
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting breaks the thread out of its sleep, and run() then returns without sending
        // message 1.
        getContentResolver().unregisterContentObserver(smsObserver);
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
    }

    /**监听验证码输入*/
    @Override
    public void afterTextChanged(Editable s) {
        // This is the only place that decides whether submitting is allowed: an empty or null code
        // keeps the button disabled.
        if(!StringUtil.isNullOrEmpty(verifyCodeEdit.getText().toString()))nextStepButton.setEnabled(true);
        else nextStepButton.setEnabled(false);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // 18sp while empty and 25sp otherwise. Here s is the text before the edit, so
        // onTextChanged, which sees the new text, sets the final size. For example, deleting the
        // last digit sets 25 here, then 18 there.
        if(s.length() == 0)verifyCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        else verifyCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() == 0)verifyCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        else verifyCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
    }

    /**倒计时线程，计数的递减由投递到主线程的任务完成*/
    class CountdownThread extends Thread{
        /** The screen whose countdown view the ticks update. */
        final VerifyTelActivity outer = VerifyTelActivity.this;

        @Override
        public void run() {
            // Disables the resend view before the first tick is posted.
            handler.sendEmptyMessage(0);
            // countdown is only lowered by the posted ticks on the main thread; this loop ends
            // once it drops below 0, one post per second until then, or when onDestroy interrupts
            // it.
            while (countdown >= 0) {
                // Each pass posts one tick and waits a second. The thread itself never changes
                // countdown, so the loop ends only when main-thread code lowers it below 0.
                handler.post(new CountdownTick(this));
                try {
                    Thread.sleep(1000);//暂停一秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // On interrupt, the thread stops without restoring the resend view, which
                    // happens when onDestroy tears down the screen.
                    return;
                }
            }
            // Reached only after the loop has ended normally. ActivityHandler then resets the view
            // only if countdown is exactly -1.
            handler.sendEmptyMessage(1);
        }
    }
}
