/*
 * Lets the user edit a share text and post it, with a cached image, to the SinaWeibo platform
 * through ShareSDK. onCreate reads the content, image URL and share type from the Intent, fills
 * the editor and wires the buttons and text watcher. The right button runs the platform's showUser
 * action, and ShareSDK answers through onComplete, onError or onCancel. Completion on SinaWeibo
 * starts the one-key share, while other outcomes are posted as Messages whose arg1 code (0 error,
 * 1 success, 2 cancel) handleMessage turns into toasts. Only success closes the screen.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

import java.util.HashMap;

import totem.util.ChineseUtil;
import totem.util.StringUtil;

public class ShowLotteryScoreActivity extends BaseActivity implements Handler.Callback,
        TextWatcher, View.OnClickListener, PlatformActionListener {

    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private EditText shareEditText;
    /**
     * Snapshot of the editor text taken at each click and later passed by onComplete to
     * shareToSinaWeibo.
     */
    private String shareText;
    private ImageView shareImageView;
    private String shareContent;
    private String imageUrl;
    /**
     * Set only when the image loader's disc cache held imageUrl while initViews ran;
     * shareToSinaWeibo attaches an image only when it is set.
     */
    private String imagePath;
    /**
     * Defaults to 0 when the Intent lacks the extra, and 0 is the value that both sets the title
     * and lets the right button share.
     */
    private int shareType;
    /**
     * Created in onCreate, so handleMessage runs on that thread, where it shows toasts and
     * finishes the screen.
     */
    Handler messageHandler;


    /**
     * Compared with ChineseUtil.getCount of the text, not with the raw String length.
     */
    private final int maxTextLength = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareprogram);
        ShareSDK.initSDK(this);
        Intent inintent = this.getIntent();
        shareContent = inintent.getStringExtra("shareContent");
        imageUrl = inintent.getStringExtra("programImgUrl");
        shareType = inintent.getIntExtra("shareType", 0);
        messageHandler = new Handler(this);
        // Looks up the views and must run before bindListeners, which attaches listeners to
        // them.
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
    }

    /**
     * Enables the send button only while the editor holds text. It then trims the text and removes
     * trailing characters until ChineseUtil.getCount is at most 120. Writing the shorter text back
     * re-enters this method, but the text is then within the limit, so modify stays false and it
     * is not rewritten again. The cursor is moved to the new end.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtil.isNullOrEmpty(shareEditText.getText().toString())) {
            rightButton.setEnabled(true);
        } else {
            rightButton.setEnabled(false);
        }
        String str = shareEditText.getText().toString().trim();
        boolean modify = false;
        while (ChineseUtil.getCount(str) > maxTextLength) {
            str = str.substring(0, str.length() - 1);
            modify = true;
        }
        if (modify) {
            shareEditText.setText(str);
            shareEditText.setSelection(shareEditText.getText().toString()
                    .trim().length());
        }
    }

    private void initViews() {
        leftButton = (Button) findViewById(R.id.navigation_left_button);
        rightButton = (Button) findViewById(R.id.navigation_right_button);
        shareEditText = (EditText) findViewById(R.id.sharetext_edittext);
        shareImageView = (ImageView) findViewById(R.id.shareimg_toshare);
        titleView = (TextView) findViewById(R.id.navigation_title_textView);
        // With no content the screen closes, but bindListeners still runs on the views found
        // above.
        if (shareContent == null) {
            PopupMessageHelper.showMessageToast(this, "无可分享内容");
            finish();
        } else {
            shareEditText.setText(shareContent);
            shareEditText.setSelection(shareContent.length());
            // The cache lookup runs right after displayImage, so imagePath is set only if the file
            // is already cached at that moment.
            imageLoader.displayImage(imageUrl, shareImageView);
            if (imageUrl != null
                    && imageLoader.getDiscCache().get(imageUrl) != null) {
                imagePath = imageLoader.getDiscCache().get(imageUrl)
                        .getAbsolutePath();
            }

            switch (shareType) {
                case 0:
                    titleView.setText("分享到新浪微博");
                    break;
                default:
                    break;
            }
        }
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        shareEditText.addTextChangedListener(this);
    }

    /**
     * The left button only closes the screen. For share type 0 the right button shows the loading
     * indicator and calls showUser(null) on SinaWeibo with this class as listener; a throw there
     * hides the indicator and shows a failure toast.
     */
    @Override
    public void onClick(View v) {
        shareText = shareEditText.getText().toString();
        switch (v.getId()) {
            case R.id.navigation_left_button:
                finish();
                break;
            case R.id.navigation_right_button:
                switch (shareType) {
                    case 0:
                        try {
                            ShareSDK.initSDK(this);
                            cn.sharesdk.framework.Platform weibo = cn.sharesdk.framework.ShareSDK
                                    .getPlatform(this, SinaWeibo.NAME);
                            weibo.setPlatformActionListener(this);
                            hideKeyboard();
                            showLoadingResId(R.string.loading);
                            weibo.showUser(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading();
                            PopupMessageHelper
                                    .showMessageToast(
                                            this,
                                            "分享失败");
                        }

                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Posts code 2 so handleMessage deals with the cancel on the Handler's thread.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = messageHandler.obtainMessage();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }

    /**
     * For SinaWeibo, finishing showUser leads on to the post in shareToSinaWeibo instead of
     * reporting success; other platforms post code 1.
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        ShareSDK.initSDK(this);
        if (SinaWeibo.NAME.equals(platform.getName())) {
            shareToSinaWeibo(shareText);
        } else {
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Clears the platform's stored account, ignoring any failure of that step, then posts code 0.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        try {
            ShareSDK.initSDK(this);
            platform.removeAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = messageHandler.obtainMessage();
        msg.arg1 = 0;
        msg.arg2 = action;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }


    /**
     * Success closes the screen. Cancel and error only hide the indicator and leave the screen
     * open for another try.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                finish();
                PopupMessageHelper.showMessageToast(this, "分享成功");
                break;
            case 2:
                hideLoading();
                PopupMessageHelper.showMessageToast(this, "分享取消");
                break;
            case 0:
                hideLoading();
                PopupMessageHelper.showMessageToast(this, "分享失败");
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Back does nothing while the loading indicator is visible; otherwise the screen closes with a
     * slide transition.
     */
    @Override
    public void onBackPressed() {
        if (getLoadingVisibility() != View.VISIBLE) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
            super.onBackPressed();
        }
    }

    /**
     * Posts silently to SinaWeibo with a fixed title link and the edited text followed by a fixed
     * link and attribution. The cached image is attached only when both imagePath and imageUrl are
     * non-empty, and any Throwable is only printed.
     */
    private void shareToSinaWeibo(String shareText) {
        try {
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            // 分享时Notification的图标和文字
            oks.setNotification(R.drawable.icon_sina_click, "SPV新浪");
            oks.setTitle("观影分享");
            oks.setTitleUrl("http://www.sampleview.example");
            oks.setText(shareText + "http://www.sampleview-site.example (分享来自@观影天地)");
            if (!StringUtil.isNullOrEmpty(imagePath)
                    && !StringUtil.isNullOrEmpty(imageUrl)) {
                oks.setImagePath(imagePath);
            }
            oks.setSilent(true);
            oks.setPlatform(SinaWeibo.NAME);
            oks.setCallback(new ShowLotteryScorePlatformListener(this));
            oks.show(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
