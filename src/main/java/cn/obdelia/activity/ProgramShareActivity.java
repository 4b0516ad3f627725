/*
 * Lets the user edit a share message for a program and send it to Sina Weibo, WeChat friends or
 * WeChat Moments, with the platform chosen by the shareType extra. onCreate reads the intent
 * extras, adds the program and episode ids to the landing link, fills the editor and the title,
 * and the right button starts the share. Weibo takes two steps: showUser first authorizes, then
 * onComplete passes the text kept in shareText to shareToWeibo. WeChat shares in one call. The
 * PlatformActionListener callbacks post a message to handler whose arg1 is 0 for error, 1 for
 * success and 2 for cancel, and handleMessage turns it into a toast on the UI thread.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import totem.util.ChineseUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

public class ProgramShareActivity extends BaseActivity implements Handler.Callback,
                TextWatcher, View.OnClickListener, PlatformActionListener{
       
        private String programTitle;
        private String imageUrl;
        //所要分享的平台之业务
        private int shareType;
        /**
         * Read only when isShareOrder is true, in which case it replaces the default text built
         * from the program title.
         */
        private String shareContent;

        /**
         * Set by the package lookup in initViews. When it is false, both WeChat branches of
         * onClick stop with a toast before touching ShareSDK.
         */
        private boolean hasWechat;

        private EditText shareEditText;
        private Button leftButton;
        private Button rightButton;

        /**
         * onCreate appends the program and episode query parameters exactly once, so all three
         * platforms share the same full link.
         */
        private String shareUrl="http://apin.example:8080/api/share/prog/page";

        /**
         * Rebuilt from the editor on every click. onComplete reads it later for the second Weibo
         * step, so it holds the text from the most recent click.
         */
        private String shareText;

        /**
         * Disk-cache file of imageUrl, set only if the image is already cached when initViews
         * runs. Otherwise it stays null and Weibo shares text without an image.
         */
        String imagePath;

        private final int TYPE_WEIBO = 0;
        private final int TYPE_WECHAT = 1;
        private final int TYPE_WECHAT_MOMENTS = 2;
        
        /**
         * Created on the main thread in onCreate, so callbacks posted from any thread are handled
         * by handleMessage on the UI thread.
         */
        Handler handler;

		/**
		 * When true, fillOrderShare replaces the default text with shareContent and preloads the
		 * image.
		 */
		private boolean isShareOrder=false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_shareprogram);

                LogUtil.e("ShareSDK");
                Intent intent = getIntent();
                programTitle = intent.getStringExtra("programTitle");
                imageUrl = intent.getStringExtra("programImgUrl");
                shareType = intent.getIntExtra("shareType", 100);
                isShareOrder = intent.getBooleanExtra("isShareOrder",false);
                shareContent = intent.getStringExtra("shareContent");

                long programId = intent.getLongExtra("programId", 0);
                long episodeId = intent.getLongExtra("episodeId", 0);

                //分享内容的跳转链接
                shareUrl = shareUrl + "?prog_id=" + programId + "&&episode_id="
                                + episodeId;
                handler = new Handler(this);

                // initViews must run first, because it sets the fields used by bindListeners and
                // fillOrderShare. Its setText happens before the watcher is added, so it skips the
                // length check in afterTextChanged, while the setText in fillOrderShare does
                // trigger that check.
                initViews();
                bindListeners();

                fillOrderShare();

        }

        /**
         * 分享订单时填入分享内容并加载图片
         */
        private void fillOrderShare() {
                if (isShareOrder) {
                        shareEditText.setText(shareContent);
                        // Puts the cursor after the inserted text.
                        shareEditText.setSelection(shareEditText.getText().length());
                        if (!TextUtils.isEmpty(imageUrl)) {
                                // Order shares start loading imageUrl through ImageLoader, with a
                                // ProgramShareImageLoadListener built on this activity.
                                ImageLoader.getInstance().loadImage(imageUrl, new ProgramShareImageLoadListener(this));
                        }
                }
        }

        /**
         * 初始化界面控件
         */
        private void initViews() {
                leftButton = (Button) findViewById(R.id.navigation_left_button);
                rightButton = (Button) findViewById(R.id.navigation_right_button);
                shareEditText = (EditText) findViewById(R.id.sharetext_edittext);
                ImageView sharetoImg = (ImageView) findViewById(R.id.shareimg_toshare);
                TextView titleTextView = (TextView) findViewById(R.id.navigation_title_textView);

                // getApplicationInfo throws NameNotFoundException when the WeChat package is
                // absent, and that exception is the only signal used to decide.
                try{
                    // 检查微信是否已安装
                    this.getPackageManager().getApplicationInfo("com.tencent.mm",
                                    PackageManager.GET_SHARED_LIBRARY_FILES);
                    hasWechat = true;
            } catch (PackageManager.NameNotFoundException e) {
            	 hasWechat = false;
                    e.printStackTrace();
            }
                // The share_text_pre template holds an "XXX" placeholder, which is replaced with
                // the program title.
                String shareTextContent = getText(R.string.share_text_pre).toString();

                // Without a title there is nothing to share, so the activity finishes without
                // filling the text or the title.
                if (programTitle == null) {
                	PopupMessageHelper.showMessageToast(this, "无可分享内容");
                        finish();
                } else {
                        shareTextContent = shareTextContent.replace("XXX", programTitle);
                        shareEditText.setText(shareTextContent);
                        shareEditText.setSelection(shareTextContent.length());
                        
                        imageLoader.displayImage(imageUrl, sharetoImg);

                        // Only an image already in the disk cache yields a file path. If the
                        // download has not finished, imagePath stays null.
                        if(imageUrl!=null&&imageLoader.getDiscCache().get(imageUrl)!=null){
                                imagePath = imageLoader.getDiscCache().get(imageUrl).getAbsolutePath();
                        }

                        // 按照分享的平台区分标题
                        switch (shareType) {
                        case TYPE_WECHAT:
                                titleTextView.setText("分享到微信好友");
                                break;
                        case TYPE_WECHAT_MOMENTS:
                                titleTextView.setText("分享到微信朋友圈");
                                break;
                        case TYPE_WEIBO:
                                titleTextView.setText("分享到新浪微博");
                                break;
                        default:
                                break;
                        }

                }
                
                
        }

        /**
         * 设置监听
         */
        private void bindListeners() {
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
                shareEditText.addTextChangedListener(this);
        }

        /**
         * 返回时处理
         */
        @Override
        public void onBackPressed() {
                // Back is ignored while the loading indicator is visible, so the user cannot leave
                // during a share in progress.
                if (getLoadingVisibility() != View.VISIBLE) {
                        finish();
                        overridePendingTransition(
                                        R.anim.slide_left_in,
                                        R.anim.slide_right_out);
                        super.onBackPressed();
                }
        }

        @Override
        public boolean handleMessage(Message msg) {
                // arg1 carries the outcome set by the callbacks; what is always 2 and is not read
                // here. Failure keeps the screen open so the user can retry, while success and
                // cancel close it.
                switch (msg.arg1) {
                case 0: {
                        PopupMessageHelper.hideLoading();
                        // 失败
                        PopupMessageHelper.showMessageToast(this, "分享失败");
                }
                        break;
                case 1: {
                        // 成功
                        finish();
                        PopupMessageHelper.hideLoading();
                        PopupMessageHelper.showMessageToast(this, "分享成功");
                }
                        break;
                case 2: {
                        finish();
                        PopupMessageHelper.hideLoading();
                        // 取消
                        PopupMessageHelper.showMessageToast(this, "分享取消");
                }
                        break;
                default:
                        break;
                }

                // Returning false lets the Handler's own handleMessage run too.
                return false;
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
        }

        @Override
        public void onResume() {
                super.onResume();

                // Clears any loading indicator still showing when the activity returns to the
                // foreground.
                hideLoading();
        }

        /*
         * 分享到新浪微博
         */
        private void shareToWeibo(String shareText) {

                try {

                        OnekeyShare oks = new OnekeyShare();
                        //新浪微博通知
                        oks.setNotification(R.drawable.icon_sina_click, "示例新浪");

                        oks.setTitle("示例分享");

                        oks.setTitleUrl(shareUrl);
                        //分享文字内容
                        oks.setText(shareText+shareUrl);

                        // An image is attached only when both the cached file path and the source
                        // URL are non-empty.
                        if(!StringUtil.isNullOrEmpty(imagePath)&&!StringUtil.isNullOrEmpty(imageUrl)){
                                oks.setImagePath(imagePath);
                        }

                        // Silent mode shares at once without OnekeyShare's own edit page, since
                        // the text was already edited on this screen.
                        oks.setSilent(true);

                        oks.setPlatform(SinaWeibo.NAME);

                        // Results of this second step go to a ProgramSharePlatformListener, not to
                        // this class's own callbacks, so onComplete is not entered again.
                        oks.setCallback(new ProgramSharePlatformListener(this));
                        oks.show(this);

                } catch (Throwable e) {
                        e.printStackTrace();
                }
        }

        /**
         * gen params of wechatmoments
         * @param shareText
         * @return
         */
        private Platform.ShareParams buildMomentsShareParams(String shareText){
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();

                // For Moments the message goes in title, while the friends variant below puts it
                // in text. Both share the landing link as a webpage with imageUrl as the picture.
                sp.shareType = Platform.SHARE_WEBPAGE;

                sp.title = shareText;

                sp.url = shareUrl;

                sp.imageUrl = imageUrl;
                return sp;
        }

        /**
         * gen params of wechat
         * @param shareText
         * @return
         */
        private Platform.ShareParams buildWechatShareParams(String shareText){
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.shareType = Platform.SHARE_WEBPAGE;

                sp.text = shareText;

                sp.url = shareUrl;

                sp.imageUrl = imageUrl;
                return sp;
        }

        @Override
        public void onClick(View arg0) {

                // The suffix is added to a copy, never written back to the editor, so repeated
                // clicks do not stack it. It is also added when the left button is pressed.
                shareText = shareEditText.getText().toString();
                shareText = shareText + "(分享来自@示例应用)";

                switch (arg0.getId()) {
                case R.id.navigation_left_button: {
                        hideKeyboard();
                        finish();
                }
                        break;
                case R.id.navigation_right_button: {
                        switch (shareType) {
                        case TYPE_WEIBO:
                                try{
                                	// For Weibo, showUser(null) only authorizes and fetches the
                                	// current user. The actual share starts in onComplete once
                                	// that succeeds.
                                	ShareSDK.initSDK(this);
                                	Platform platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        							platform.setPlatformActionListener(this);
                                	hideKeyboard();
                                	PopupMessageHelper.showLoading(this);
                                	platform.showUser(null);
                                } catch(Exception e) {
                                	e.printStackTrace();
                                	hideLoading();
                                }
                                break;
                        case TYPE_WECHAT_MOMENTS:
						{
                                if(!hasWechat){
                                    PopupMessageHelper.showMessageToast(this, "请先安装微信");
                                    return;
                                }
                                
                                try{
                                    ShareSDK.initSDK(this);
                                	Platform.ShareParams shareParams = buildMomentsShareParams(shareText);
                                	Platform platform = ShareSDK.getPlatform(this, WechatMoments.NAME);
        							platform.setPlatformActionListener(this);
                                	hideKeyboard();
                                	showLoadingResId(R.string.loading);
        							// The outcome arrives later in onComplete, onError or
        							// onCancel, which post it to handler.
        							platform.share(shareParams);		
                                }  catch(Throwable e) {
                                	e.printStackTrace();
                                }
						}
                                break;
                        case TYPE_WECHAT: {
                        	
                                if(!hasWechat){
                                	PopupMessageHelper.showMessageToast(this, "请先安装微信");
                                    return;
                                }
                                                //微信好友类型
                                try{
                                    ShareSDK.initSDK(this);
                                	Platform.ShareParams shareParams = buildWechatShareParams(shareText);
                                	Platform platform = ShareSDK.getPlatform(this,Wechat.NAME);
        							platform.setPlatformActionListener(this);
                                	hideKeyboard();
                                	showLoadingResId(R.string.loading);
        							platform.share(shareParams);		
                                }  catch(Throwable e) {
                                	e.printStackTrace();
                                	hideLoading();
                                }  
                        }
                                break;
                        default:
                                break;
                        }

                }
                        break;

                default:
                        break;
                }
        }

        @Override
        public void afterTextChanged(Editable arg0) {

                // The share button is enabled only while the editor is not empty.
                if (StringUtil.isNullOrEmpty(shareEditText.getText().toString())) {
                        rightButton.setEnabled(false);
                } else {
                        rightButton.setEnabled(true);
                }

                boolean editTextChanged = false;
                // 超过120个字符时从末尾截断
                String inputText = shareEditText.getText().toString().trim();
                // The text is trimmed, then its last character is dropped one at a time until
                // ChineseUtil.getCount reports at most 120.
                while (ChineseUtil.getCount(inputText) > 120) {
                        editTextChanged = true;
                        inputText = inputText.substring(0, inputText.length() - 1);
                }
                // setText is called only after a cut. It re-enters afterTextChanged, and on that
                // second pass the count is already within the limit, so the loop does not repeat
                // endlessly.
                if (editTextChanged) {
                        shareEditText.setText(inputText);
                        shareEditText.setSelection(shareEditText.getText().toString().trim().length());
                }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                        int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

		@Override
		public void onCancel(Platform platform, int arg1) {
			
			 // arg1 2 marks a cancel for handleMessage, and arg2 keeps the platform's action code.
			 Message msg = handler.obtainMessage();
             msg.what = 2;
             msg.arg1 = 2;
             msg.arg2 = arg1;
             msg.obj = platform;
             handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform platform, int arg1,
				HashMap<String, Object> arg2) {
			
			ShareSDK.initSDK(this);
			// For Weibo this callback ends the authorization started by showUser, so the real
			// share begins here. For WeChat it is the share result, reported as success with arg1
			// 1.
			if (SinaWeibo.NAME.equals(platform.getName())){
				shareToWeibo(shareText);  
            }else{
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.arg1 = 1;
                msg.arg2 = arg1;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
		}

		@Override
		public void onError(Platform platform, int arg1, Throwable arg2) {
			
			 try{
				 ShareSDK.initSDK(this);
	             // Removing the stored account means the next attempt authorizes again. Any
	             // failure here is only logged, and the error message is posted regardless.
	             platform.removeAccount();
	         }catch(Exception e){
	         	  e.printStackTrace();
	         }
			 Message msg = handler.obtainMessage();
             msg.what = 2;
             msg.arg1 = 0;
             msg.arg2 = arg1;
             msg.obj = platform;
             handler.sendMessage(msg);
		}
}
