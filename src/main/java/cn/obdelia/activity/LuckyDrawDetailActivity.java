package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.WinnerListAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.LuckyDrawDetailRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.FadeInImageListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 夺宝详情：奖品图片和说明、我的夺宝号码、中奖名单（未开奖时显示提示）
 */
public class LuckyDrawDetailActivity extends BaseActivity implements View.OnClickListener {

	ScrollView scrollView;
	ImageView logoView;
	/** 夺宝说明 */
	TextView noteView;
	/** 我的夺宝号码 */
	TextView myNumNoteView;
	/** 中奖名单上方的分隔线 */
	View dividerView;
	/** 未开奖提示 */
	View noPublishView;
	/** 加载失败，点击重新加载 */
	View loadingView2;
	ListView winnerList;
	WinnerListAdapter winnerAdapter;
	DisplayImageOptions imageOptions;
	ImageLoadingListener imageListener = new FadeInImageListener();
	private long lotteryId;

	private void initViews() {
		setTitleText("夺宝详情");
		getNavigationLeftButton().setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.sv_lucky_draw_detail);
		logoView = (ImageView) findViewById(R.id.iv_lucky_draw_detail_logo);
		noteView = (TextView) findViewById(R.id.tv_lucky_draw_detail_note);
		myNumNoteView = (TextView) findViewById(R.id.tv_lucky_draw_detail_my_num);
		dividerView = findViewById(R.id.view_lucky_draw_detail_divider);
		noPublishView = findViewById(R.id.tv_lucky_draw_detail_no_publish);
		loadingView2 = findViewById(R.id.ll_lucky_draw_detail_failed_loading);
		loadingView2.setOnClickListener(this);
		winnerList = (ListView) findViewById(R.id.lv_lucky_draw_detail_winners);
		winnerAdapter = new WinnerListAdapter(this);
		winnerList.setAdapter(winnerAdapter);
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_no_image_luckydraw_little)
				.showImageOnFail(R.drawable.icon_no_image_luckydraw_little)
				.showImageOnLoading(R.drawable.icon_no_image_luckydraw_little)
				.build();
	}

	private void loadDetail() {
		LuckyDrawDetailRequest request = new LuckyDrawDetailRequest();
		request.setLottery_id(lotteryId);
		ApiRequests.send("lottery/lottery_detail", request, new LuckyDrawDetailHandler(this));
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
		case R.id.ll_lucky_draw_detail_failed_loading:
			loadDetail();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_draw_detail);
		lotteryId = getIntent().getLongExtra("lotteryId", 0);
		initViews();
		loadDetail();
	}
}
