package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.adapter.LuckyDrawAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.MyLuckyListRequest;
import cn.obdelia.datamodel.MyLuckyDrawItem;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.UploadView;

import java.util.List;

/**
 * 我的夺宝记录，上拉加载更多；点击一条记录进入夺宝详情（需要先绑定手机号）
 */
public class MyLuckyDrawListActivity extends BaseActivity implements View.OnClickListener,
		UploadView.OnPullDownListener {

	private static final int PAGE_SIZE = 10;

	UploadView uploadView;
	LuckyDrawAdapter adapter;
	/** 最近一页的夺宝记录 */
	List<MyLuckyDrawItem> luckyDrawItems;
	/** 没有夺宝记录时显示 */
	View noneView;
	/** 加载失败，点击重新加载 */
	View failedLoadingView;

	private void initViews() {
		setTitleText("我的夺宝");
		getNavigationLeftButton().setOnClickListener(this);
		noneView = findViewById(R.id.ll_my_lucky_draw_none);
		failedLoadingView = findViewById(R.id.ll_my_lucky_draw_failed_loading);
		failedLoadingView.setOnClickListener(this);
		uploadView = (UploadView) findViewById(R.id.uv_my_lucky_draw);
		adapter = new LuckyDrawAdapter(this, imageLoader);
		uploadView.getListView().setAdapter(adapter);
		uploadView.setOnPullDownListener(this);
	}

	/**
	 * Loads a page: from the start when refresh is true, else after the last record shown.
	 */
	private void loadLuckyDraws(boolean refresh) {
		MyLuckyListRequest request = new MyLuckyListRequest();
		if (!refresh && adapter.getCount() > 0) {
			request.setLast_id(adapter.getItems().get(adapter.getCount() - 1).getLotteryId());
		}
		request.setPage_size(PAGE_SIZE);
		ApiRequests.send("lottery/my_lottery", request, new MyLuckyDrawListHandler(this, refresh));
	}

	@Override
	public void onLoadMore() {
		loadLuckyDraws(false);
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
		case R.id.ll_my_lucky_draw_failed_loading:
			loadLuckyDraws(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lucky_draw_list);
		initViews();
		loadLuckyDraws(true);
	}
}
