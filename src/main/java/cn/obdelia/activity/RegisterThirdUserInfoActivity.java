/*
 * Collects a profile for a user arriving from a third-party sign-in and registers that account
 * with the server. onCreate reads the provider data from the launching intent and prefills the
 * name, gender and avatar. The text watcher then checks the name's uniqueness on every edit to
 * colour its field. Pressing submit runs one more uniqueness check through NickNameSubmitHandler,
 * which calls submitRegister and then loginThirdParty; ThirdPartyLoginHandler saves the returned
 * account into AppPreferences and offers to bind a set-top box. Tapping the head image opens a
 * capture screen whose result replaces the avatar file that gets uploaded.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.DuplicateUsernameRequest;
import cn.obdelia.common.net.DuplicateUsernameResponse;
import cn.obdelia.common.net.ThirdPartyLoginRequest;
import cn.obdelia.common.net.ThirdPartyLoginResponse;
import cn.obdelia.datamodel.UserInfo;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.GoToBindStbDialog;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import totem.util.ChineseUtil;
import totem.util.Device;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;
import totem.widget.HeaderScrollView;

/**
 * Acts as the TextWatcher for both the username and invite-code fields and as the click listener
 * for the head image and submit button, so the callbacks below serve several views at once.
 */
public class  RegisterThirdUserInfoActivity  extends BaseActivity implements TextWatcher, View.OnClickListener{
    
    /**
     * Gives live feedback while typing: the name row turns red only when the server reports the
     * name as taken (isUnique other than 1); a network failure or unreadable reply resets it to
     * white, so the row never stays red without a clear answer.
     */
    class NickNameCheckHandler extends AsyncHttpResponseHandler {
        
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try{
                DuplicateUsernameResponse check = JSON.parseObject(content, DuplicateUsernameResponse.class);
                // Only the value 1 counts as unique; any other value, 0 included, marks the name
                // as taken.
                if(check.getData().getIsUnique() == 1){
                    nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
                }else{
                    nameLayout.setBackgroundResource(R.drawable.bg_eidtname_red);
                }
            }catch (Exception e) {
                e.printStackTrace();
                nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
            }
        }
        
    }
    
    /**
     * Final uniqueness check at submit time. Only isUnique == 1 goes on to register. A parse error
     * shows a data-format toast and no request is sent.
     */
    class NickNameSubmitHandler extends AsyncHttpResponseHandler {

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try{
                DuplicateUsernameResponse check = JSON.parseObject(content, DuplicateUsernameResponse.class);
                if(check.getData().getIsUnique() == 1){
                    //可以注册第三方
                    submitRegister();
                }else{
                    PopupMessageHelper.showMessageToast(RegisterThirdUserInfoActivity.this, "昵称已被占用");
                }
            }catch (Exception e) {
                e.printStackTrace();
                PopupMessageHelper.showMessageToastRes(RegisterThirdUserInfoActivity.this, R.string.data_format_error);
            }
        }
        
    }
    
    /**
     * Handles the registration reply; onStart and onFinish bracket the request with the activity's
     * loading indicator, so it hides whether the request succeeds or fails.
     */
    class ThirdPartyLoginHandler extends AsyncHttpResponseHandler {
        
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            PopupMessageHelper.showMessageToastRes(RegisterThirdUserInfoActivity.this, R.string.loading_server_failure);
        }
        
        @Override
        public void onFinish() {
            super.onFinish();
            RegisterThirdUserInfoActivity.this.hideLoading();
        }
        
        @Override
        public void onStart() {
            super.onStart();
            RegisterThirdUserInfoActivity.this.showLoading();
        }
        
        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            
            ThirdPartyLoginResponse loginResponse = null;
            
            try {
                loginResponse = JSON.parseObject(response, ThirdPartyLoginResponse.class);
                // Reading the message inside the try means a null parse result throws here and is
                // reported as a data-format error, rather than failing later at isSuccess.
                loginResponse.getMessage();
            } catch (Exception e) {
                PopupMessageHelper.showMessageToastRes(RegisterThirdUserInfoActivity.this, R.string.data_format_error);
                return;
            }
            
            if (loginResponse.isSuccess()){
                //友盟统计第三方注册
                MobclickAgent.onEvent(RegisterThirdUserInfoActivity.this, "regThirdSuccess", "第三方注册成功");
                
                UserInfo userInfo = loginResponse.getUserInfo();
                final AppPreferences prefs = AppPreferences.getInstance(RegisterThirdUserInfoActivity.this);
                // The uid is stored before RemoteController is opened, so the controller starts
                // after the new account id is already in preferences.
                prefs.setUid(userInfo.getUserId());
                RemoteController.getController().open();
                prefs.setNickname(userInfo.getUserName());
                prefs.setLoginType(userInfo.getLoginType());
                prefs.setGender(userInfo.getMale());
                prefs.setPhNum(userInfo.getPhNum());
                prefs.setBirthday(userInfo.getBirthday());
                prefs.setImgUrl(userInfo.getImgUrl());
                prefs.setImgUrls(userInfo.getImgUrlS());

                prefs.setQqId(userInfo.getQqId());
                prefs.setQqToken(userInfo.getQqToken());
                prefs.setQqName(userInfo.getQqName());

                prefs.setSinaId(userInfo.getSinaId());
                prefs.setSinaToken(userInfo.getSinaToken());
                prefs.setSinaName(userInfo.getSinaName());

                prefs.setWxId(userInfo.getWxId());
                prefs.setWxToken(userInfo.getWxToken());
                prefs.setWxName(userInfo.getWxName());
                
                // The coin amount is turned into a string by concatenating it with an empty
                // string, because it is stored as text.
                prefs.setRtvCoin(userInfo.getRcAmount()+"");
                prefs.setFirstBindStb(userInfo.getIsFirstBindStb());
                prefs.setBindStb(userInfo.getIsBindStb());
                prefs.setRcBonus(userInfo.getReBonus());
                
                //弹出是否绑定弹框
                showUnbindDialog();
            }else{
                PopupMessageHelper.showMessageToast(RegisterThirdUserInfoActivity.this, loginResponse.getMessage());
            }
        }
    }
    
    
    TextView titleView;            //title
    private HeaderScrollView headerScrollView;
    CircleImageView headImage;     //头像
    ImageView headBackground;
    EditText usernameEdit;          //用户名
    EditText inviteCodeEdit;        //邀请码
    RadioGroup sexGroup;            //性别
    Button submitButton;            //完成
    
    DatePickerDialog birthDatePicker;   //生日
    Intent jumpIntent;
    String jumpClassName;
    
    /**
     * Path of a photo taken through the capture screen; while it is null, the registration uploads
     * the provider's cached icon instead.
     */
    String photoPath;                  //photo
    String tempPath;
    String tempName;
    /**
     * Recycled in onDestroy along with blurBitmap.
     */
    Bitmap iconBitmap;
    
    Handler uiHandler = new RegisterThirdUserInfoHandler(this);
    
    
    /**
     * Upper bound on the username length as measured by ChineseUtil.getCount, enforced in
     * afterTextChanged.
     */
    int maxNameLength = 12; //用户名最大长度
    RelativeLayout nameLayout;//响应式布局显示红背景和白背景
    //获取第三方登录所需要的信息
    int thirdParty;
    String accessToken;
    String thirdPartyId;
    /**
     * Provider-side nickname from the intent; it prefills the name field and is also sent
     * unchanged as third_nick_name, even if the user edits the name.
     */
    String nickName;
    /**
     * Gender from the provider (1 or 2 pre-checks a radio button) and the fallback value sent when
     * neither radio is checked.
     */
    int gender;
    String iconUrl;
    Bitmap blurBitmap;
    String weixinUnionId;
    
    //读取清单中的meta-data
    public static String readMetaData(Context ctx, String key) {
        String metaData = null;
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    if (applicationInfo.metaData != null) {
                        metaData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }
    //第三方登录
    private void loginThirdParty(int thirdParty,String accessToken,String thirdPartyId,String nickname,int gender,String iconUrl){
        ThirdPartyLoginRequest loginRequest = new ThirdPartyLoginRequest();
        loginRequest.setAccess_token(accessToken);
        loginRequest.setThird_party(thirdParty);
        loginRequest.setThird_party_id(thirdPartyId);
        loginRequest.setGender(gender);
        loginRequest.setNick_name(nickname);
        loginRequest.setInvitation_code(inviteCodeEdit.getText().toString());
        // The channel meta-data value is sent as the user source; it is null when the manifest
        // does not define it.
        loginRequest.setUser_src(readMetaData(this, "UMENG_CHANNEL"));
        loginRequest.setThird_nick_name(nickName);
        loginRequest.setWeixin_union_id(weixinUnionId);
        //转成imagpath
        final String iconPath = ImageLoader.getInstance().getDiscCache().get(iconUrl).getAbsolutePath();
        LogUtil.d("iconPath"+iconPath);
        // Without a captured photo, only providers 1, 2 and 4 get the cached icon attached; any
        // other provider value sends no file.
        if (photoPath == null) {
            if (thirdParty == 1) {
                File file = new File(iconPath); 
                if (file != null) {
                    loginRequest.setFile(file);
                }
            }else if (thirdParty == 2) {
                File file = new File(iconPath); 
                if (file != null) {
                    loginRequest.setFile(file);
                }
            }else if(thirdParty == 4){
                File file = new File(iconPath); 
                if (file != null) {
                    loginRequest.setFile(file);
                }
            }
        }else{
            loginRequest.setFile(new File(photoPath));
        }
        ApiRequests.thirdLogin(loginRequest, new ThirdPartyLoginHandler());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_third_userinfo);
        //获取焦点
        findViewById(R.id.requestfocus).requestFocus();
        
        Intent intent = getIntent();
        // The extras are read before initViews, because initViews uses nickName, gender and
        // iconUrl to fill the views.
        thirdParty = intent.getIntExtra("thirdParty", 0);
        accessToken = intent.getStringExtra("accessToken");
        thirdPartyId = intent.getStringExtra("thidPartyId");
        nickName = intent.getStringExtra("name");
        gender=intent.getIntExtra("gender", 0);
        iconUrl = intent.getStringExtra("iconUrl");
        weixinUnionId=intent.getStringExtra("wxUnitionId");
        jumpClassName=getIntent().getStringExtra("toJumpClass");
        jumpIntent=getIntent().getParcelableExtra("intent");
        LogUtil.d("------->"+iconUrl);
        initViews();
        bindListeners();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled only if present and not already recycled, and the field is
        // nulled so a later check cannot touch a recycled bitmap.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        System.gc();
    }
    
    //初始化控件
    private void initViews(){
        headerScrollView= (HeaderScrollView) findViewById(R.id.register_scrollview);
        titleView = (TextView) findViewById(R.id.navigation_title_textView);
        titleView.setText("填写个人信息");
        headImage = (CircleImageView) findViewById(R.id.userhead_image);
        headBackground=(ImageView) findViewById(R.id.userheadbackground_imageview);
        nameLayout = (RelativeLayout) findViewById(R.id.perinfo_name_Layout);
        //设置个人头像
        headImage.setImageBitmap(BitmapUtil.readBitmap(RegisterThirdUserInfoActivity.this,R.drawable.personal_headshot_default));
        //模糊处理背景
        headBackground.setImageBitmap(BitmapUtil.readBitmap(RegisterThirdUserInfoActivity.this,R.drawable.blured_userheadshot_default));
        headerScrollView.setView(headBackground);
        //调用第三方返回的请求头像
        ImageLoader.getInstance().loadImage(iconUrl, new IconLoadingListener());
        
        usernameEdit = (EditText) findViewById(R.id.username_edittext);
        inviteCodeEdit = (EditText) findViewById(R.id.inviteCode_edittext);
        // This runs before bindListeners, so setting the prefilled name does not fire
        // afterTextChanged; onResume performs the first uniqueness check instead.
        usernameEdit.setText(nickName);
        
        //性别
        sexGroup = (RadioGroup) findViewById(R.id.perinfo_sex_group);
        RadioButton btnSexBoy = (RadioButton) sexGroup.findViewById(R.id.perinfo_sex_boy);
        RadioButton btnSexGirl = (RadioButton) sexGroup.findViewById(R.id.perinfo_sex_girl);
        
        // 1 selects boy and 2 selects girl; any other value leaves both unchecked.
        if(gender == 1){
            btnSexBoy.setChecked(true);
            btnSexGirl.setChecked(false);
        }else if(gender == 2){
            btnSexBoy.setChecked(false);
            btnSexGirl.setChecked(true);
        }
        //完成按钮
        submitButton = (Button) findViewById(R.id.perinfo_submit_button);
        // Stays disabled until the trimmed username is non-empty (see updateSubmitState).
        submitButton.setEnabled(false);
    }
    //设置监听
    private void bindListeners(){
        usernameEdit.addTextChangedListener(this);
        inviteCodeEdit.addTextChangedListener(this);
        headImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    
    /**
     * Keeps the button enabled only for a non-blank name; whitespace-only text counts as empty
     * because the text is trimmed first.
     */
    private void updateSubmitState(){
        if(StringUtil.isNullOrEmpty(usernameEdit.getText().toString().trim())){
            submitButton.setEnabled(false);
        }else{
            submitButton.setEnabled(true);
        }
    }
    //提交注册
    private void submitRegister(){
        // The name goes to the server untrimmed here, although the uniqueness check used the
        // trimmed value.
        String nickname = usernameEdit.getText().toString();
        int checked = sexGroup.getCheckedRadioButtonId();
        // The checked radio maps to 1 for boy and 2 for girl; with neither checked, the provider
        // gender is sent, for example 0 when the intent had no gender extra.
        loginThirdParty(thirdParty, accessToken, thirdPartyId, nickname,
                checked == R.id.perinfo_sex_boy ? 1 : checked == R.id.perinfo_sex_girl ? 2 : gender, iconUrl);
    }
 
    /**
     * 提示去绑定机顶盒
     */
    private void showUnbindDialog(){
    	GoToBindStbDialog unbindDialog = new GoToBindStbDialog(this);
		// The dialog cannot be dismissed with back or an outside tap, so the user must pick one of
		// its two buttons.
		unbindDialog.setCancelable(false);
		Window window = unbindDialog.getWindow();
	    window.setWindowAnimations(R.style.popupwindow_bindstb);
		unbindDialog.setConfirmButton("去绑定", new SelectCityClickListener(this,unbindDialog));
		unbindDialog.setCancelButton("取消", new ConfirmClickListener(this,unbindDialog));
		unbindDialog.show();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        updateSubmitState();
        //判断用户名的长度
        String usernameTemp = usernameEdit.getText().toString().trim();  
        // When the name is over the limit, the last character of the trimmed text is removed;
        // setText fires this watcher again, so characters keep being cut until the count is within
        // 12. For example, a pasted name counting 14 loses two characters over two passes.
        if (ChineseUtil.getCount(usernameTemp) > maxNameLength) {  
            String s = usernameTemp.substring(0, usernameTemp.length() - 1);  
            usernameEdit.setText(s);  
            // The cursor is moved to the end, because setText would otherwise put it at the start.
            usernameEdit.setSelection(usernameEdit.getText().toString().trim().length());  
        }
        
        //邀请码都为大写
        String inviteCodeTemp = inviteCodeEdit.getText().toString().trim();
        // Rewrites the field in upper case when StringUtil.isBigWrie rejects it; the setText
        // re-enters this watcher, and the upper-case text then passes, so the rewrite happens
        // once.
        if(!StringUtil.isBigWrie(inviteCodeTemp)){
            inviteCodeEdit.setText(inviteCodeTemp.toUpperCase());
            inviteCodeEdit.setSelection(inviteCodeEdit.getText().toString().trim().length());
        }
        
        // Each change with a non-blank name sends its own uniqueness request, so the row colour
        // comes from whichever reply arrives last.
        if(!StringUtil.isNullOrEmpty(usernameTemp)){
            checkNickName(usernameTemp);
        }else{
            nameLayout.setBackgroundResource(R.drawable.bg_eidtname_white);
        }
    }
    
    
    //提交最终用户名
    public void submitNickName(String nickname){
        DuplicateUsernameRequest request = new DuplicateUsernameRequest();
        request.setNick_name(nickname);
        ApiRequests.checkUsernameDuplicate(request, new NickNameSubmitHandler());
    }
    
    
    /**
     * If any tracked activity is a GuideActivity, the user goes to the home page; otherwise the
     * class named in the extra toJumpClass (resolved by reflection) and then any parcelable intent
     * extra are started, and both may open. Every tracked activity is then finished, and the list
     * is cleared only when isTransition is true.
     */
    public void finishRegister(boolean isTransition) {
        boolean isFromRegister = false;
        
        for (Activity activity : finishedActivities) {
            if (activity instanceof GuideActivity) {
                isFromRegister = true;
            }
        }
        
        if (isFromRegister) {
            //from welcome, register/login success, go homepage
            Intent intent = new Intent();
            intent.setClass(this, HomePageActivity.class);
            startActivity(intent);
        }else {
            if(!StringUtil.isNullOrEmpty(getIntent().getStringExtra("toJumpClass"))){
                Intent intent = new Intent();
                try{
                    intent.setClass(this, Class.forName(getIntent().getStringExtra("toJumpClass")));
                }catch(Exception e){
                    e.printStackTrace();
                }
                startActivity(intent);
            }
            Intent intent = (Intent)(getIntent().getParcelableExtra("intent"));
            if(intent != null)
                startActivity(intent);
        }
        
        for (Activity activity : finishedActivities) {
            activity.finish();
        }
        
        if (isTransition) {
            finishedActivities.clear();
        }
        
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        
    }

    /**
     * Sends a uniqueness request whose reply only recolours the name row and never submits
     * anything.
     */
    public void checkNickName(String name){
        DuplicateUsernameRequest request = new DuplicateUsernameRequest();
        request.setNick_name(name);
        ApiRequests.checkUsernameDuplicate(request, new NickNameCheckHandler());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (requestCode == 10000 && resultCode == RESULT_OK){
            photoPath = data.getData().getPath();
            LogUtil.e("testing...registerPerinfo..", photoPath);
            showLoadingResId(R.string.loading);
            // Compression runs on a background thread after the loading indicator is shown,
            // keeping the UI thread free.
            new Thread(new AvatarCompressTask(this)).start();
        } 
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userhead_image:
                // Checks free storage first, because the capture flow writes a photo file; the
                // camera check then decides whether the capture screen can open.
                if(!Device.isAvaiableSpace(2)){
                    Toast.makeText(RegisterThirdUserInfoActivity.this, "储存卡已拔出或存储空间不足，阅视头像，视频等功能将暂时不可用", Toast.LENGTH_SHORT).show();
                }else{
                    if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
                        startActivityForResult(new Intent(RegisterThirdUserInfoActivity.this,RegisterCaptureIconDialog.class), 10000);
                    }else{
                        PopupMessageHelper.showMessageToast(RegisterThirdUserInfoActivity.this, "请先安装拍照软件！");
                    }
                }
                break;
            case R.id.perinfo_submit_button://提交按钮
                String username = usernameEdit.getText().toString().trim();
                // A blank name shows a toast and returns focus to the field instead of sending a
                // request.
                if(!StringUtil.isNullOrEmpty(username)){
                    submitNickName(username);
                }else{
                    PopupMessageHelper.showMessageToast(this, getText(R.string.name_noempty).toString());
                    usernameEdit.requestFocus();
                    usernameEdit.setSelection(username.length());
                }
                break;
            case R.id.perinfo_birth_textview:
                birthDatePicker.show();
                break;
            default:
                break;
        }
    }
    
    /**
     * Shows the loading indicator when the provider icon starts loading; the complete, failed and
     * cancelled callbacks each hide it again.
     */
    class IconLoadingListener implements ImageLoadingListener {
        
        @Override
        public void onLoadingCancelled(String iconUrl, View arg1) {
            hideLoading();
        }
        
        @Override
        public void onLoadingComplete(String iconUrl, View view, Bitmap bitmap) {
            
            if (bitmap != null) {
                try {
                    // The blur runs before either view is updated, so if it throws, both the head
                    // and the background keep their default images.
                    Bitmap iconBitmapShow = BlurUtil.blurBitmap(bitmap);
                    headImage.setImageBitmap(bitmap);
                    headBackground.setImageBitmap(iconBitmapShow);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            hideLoading();
        }

        @Override
        public void onLoadingFailed(String iconUrl, View view, FailReason cause) {
            hideLoading();
        }
        
        @Override
        public void onLoadingStarted(String iconUrl, View view) {
            showLoading();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens an exit-confirmation dialog; super is not called, and the method returns
        // false for every key.
        if(keyCode  == KeyEvent.KEYCODE_BACK ){
            final ConfirmDialog2 dialog = new ConfirmDialog2(RegisterThirdUserInfoActivity.this,getString(R.string.exit_register));
            dialog.setConfirmButton("确定", new ShareAccountUnbindClickListener(this,dialog));
            dialog.setCancelButton("取消", new RegisterThirdCancelDialogListener(this,dialog));
            dialog.show();
        }
        return false;
    }

    
    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, which gives the prefilled provider nickname its
        // first uniqueness check and sets the button state.
        updateSubmitState();
        // This re-checks the current text of the edit field.
        String currentName = usernameEdit.getText().toString().trim();
        if(!StringUtil.isNullOrEmpty(currentName)){
            checkNickName(currentName);
        }
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        
        
    }
}
