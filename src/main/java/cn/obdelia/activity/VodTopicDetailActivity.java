/*
 * Shows one VOD topic. onCreate reads the topic ID and name from the launching Intent, binds the
 * views, and on KitKat and later pads the navigation bar and pager around translucent system bars.
 * It then wires the back button and requests the topic's program list through ApiClient. As the
 * BlurCallback, it receives a bitmap, blurs and processes it, and installs it as the background,
 * cross-fading from any earlier one.
 */
package cn.obdelia.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.ScreenConfig;
import cn.obdelia.adapter.ProgramPagerAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TopicListRequest;
import cn.obdelia.ui.BackgroundLoader.BlurCallback;
import cn.obdelia.net.ApiClient;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.ImageUtil;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.SoftReference;

/**
 * 按点播专题点击分类查看的详细信息
 */
public class VodTopicDetailActivity extends BaseActivity implements BlurCallback{
	ViewPager viewPager;
	LinearLayout indicatorLayout;
	ProgramPagerAdapter pagerAdapter;
	/**
	 * Zero when the Intent has no topicId extra, and loadProgramList still sends that zero.
	 */
	private long topicId;
	private String topicName;
	private ImageView backgroundImage;
	private RelativeLayout navigationLayout;
	private RelativeLayout wholeLayout;
	
	private ImageView navigationLeftButton;
	private TextView titleTextView;
	
	
	/**
	 * 加载一个专题的节目列表
	 * @param special_id 专题ID
	 */
	private void loadProgramList(long special_id) {
		TopicListRequest request = new TopicListRequest();
		request.setSpecial_id(special_id);
		// The reply is handled by a ProgramListCallback built with this activity.
		ApiClient.sendRequest("newvod/special_prog_list", request, new ProgramListCallback(this));
	}
	
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    // On sets the flag with OR; off clears only that bit with AND NOT, so other window flags
	    // stay as they were until setAttributes applies them.
	    if (on) {
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    win.setAttributes(winParams);
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		// The extras fall back to 0 and null when absent; a null title leaves the text view empty.
		this.topicId = getIntent().getLongExtra("topicId", 0);
		this.topicName = getIntent().getStringExtra("topicName");
		backgroundImage = (ImageView)findViewById(R.id.iv_bg);
		titleTextView = (TextView)findViewById(R.id.navigation_title_textView);
		titleTextView.setText(topicName);
		navigationLayout = (RelativeLayout)findViewById(R.id.navigation);
		navigationLeftButton = (ImageView)findViewById(R.id.navigation_left_button);
		
		// Sizes the background 300 pixels wider and 600 taller than the screen size in
		// ScreenConfig. The cast requires the image's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)backgroundImage.getLayoutParams();
		params.height=ScreenConfig.screenHeight+600;
		params.width=ScreenConfig.screenWidth+300;
		backgroundImage.setLayoutParams(params);
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		indicatorLayout = (LinearLayout)findViewById(R.id.indicator);
		wholeLayout = (RelativeLayout)findViewById(R.id.whole);

	}
	
	/**
	 * 设置点击事件
	 */
	private void initListeners(){
		navigationLeftButton.setOnClickListener(new NavigationClickListener(this));
	}
	
	/** 设置沉浸系统栏 */
	private void setupSystemBars(){
		// Below KitKat nothing is made translucent and no margins are added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);

			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);

			// set a custom tint color for the status bar
			tintManager.setStatusBarTintResource(R.color.transparent);

			SystemBarTintManager.SystemBarConfig config = tintManager
					.getConfig();

			// The window now draws under the status bar, so the navigation bar is pushed down by
			// the status bar height and the pager is raised by the navigation bar height. Both
			// views must already be bound by initViews.
			RelativeLayout.LayoutParams navigationLayoutParams = (RelativeLayout.LayoutParams) navigationLayout
					.getLayoutParams();
			navigationLayoutParams.topMargin = config.getStatusBarHeight();
			navigationLayout.setLayoutParams(navigationLayoutParams);

			RelativeLayout.LayoutParams viewPagerLayoutParams = (RelativeLayout.LayoutParams) viewPager
					.getLayoutParams();
			viewPagerLayoutParams.bottomMargin = config.getNavigationBarHeight();
			viewPager.setLayoutParams(viewPagerLayoutParams);
		}
	}
	
	
	/**
	 * 设置模糊背景
	 * @param bitmap
	 */
	public void setBackgroundBitmap(Bitmap bitmap){
		// The first bitmap is set directly because there is no old drawable to fade from.
		if(backgroundImage.getDrawable() == null){
        	backgroundImage.setImageBitmap(bitmap);
        }
    	else{
    		crossfadeImage(backgroundImage,bitmap);
    	} 
	}
	
	/**
	 * 让新旧背景渐变
	 * @param newBackgroundImage
	 * @param newBitmap
	 */
  	public void crossfadeImage(ImageView newBackgroundImage, Bitmap newBitmap) {
		Drawable oriDrawable = backgroundImage.getDrawable();
		Drawable newDrawable = new BitmapDrawable(getResources(),newBitmap);
		
		// The current drawable is layer 0 and the new bitmap is layer 1, so startTransition(1000)
		// fades between them over 1000 ms. A later call nests this TransitionDrawable as its own
		// layer 0.
		TransitionDrawable td = new TransitionDrawable(new Drawable[] {oriDrawable,newDrawable});
		
		newBackgroundImage.setImageDrawable(td);
        td.startTransition(1000);
    }
	
	@Override
	public void applyBlurredBackground(Bitmap bitmap) {
		SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(bitmap);
		// Blurs with BlurUtil at 0.4, runs the result through ImageUtil.processBitmap, then lets
		// setBackgroundBitmap choose a direct set or a cross-fade.
		Bitmap gaussiyaBmp = BlurUtil.blur(softRef.get(),0.4f);
		gaussiyaBmp = ImageUtil.processBitmap(gaussiyaBmp);
		setBackgroundBitmap(gaussiyaBmp);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod_toppic_detail);
		
		// setContentView must come first so findViewById finds the views. initViews must then
		// precede the other calls, which use its fields and its topicId.
		initViews();
		setupSystemBars();
		initListeners();
		loadProgramList(topicId);
	}
}
