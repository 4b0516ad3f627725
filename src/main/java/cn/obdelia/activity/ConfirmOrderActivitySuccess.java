/*
 * Shows the result screen after a successful exchange. onCreate reads the image, name, ids and
 * message from the launching intent and reports the order to the server once with no share type.
 * It then fills the views and sets up the share grid. Tapping the success panel opens either the
 * lottery page or the order detail, depending on ticketId. Request code 100 coming back with a
 * "shareType" sends a second report carrying that type. The public firstRewardState and
 * secondRewardState fields drive the labels that showRewardStates puts on the first two grid
 * cells.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.adapter.ShareOrderAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.InformServerShareResultRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;
import totem.widget.HighlightRelativeLayout;

public class ConfirmOrderActivitySuccess extends BaseActivity implements View.OnClickListener {

	private GridView shareGrid;
	private String imgUrl;
	private String shareName;
	private long orderId;
	private HighlightImageButton backButton;
	private HighlightRelativeLayout successLayout;
	public int firstRewardState;
	public int secondRewardState;
	private String resultMessage;
	private long ticketId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_confirm_order_success);
		finishAllActivities();
		imgUrl = getIntent().getStringExtra("imgUrl");
		shareName = getIntent().getStringExtra("name");
		// Defaults to -1 when the launching intent carries no "orderId".
		orderId = getIntent().getLongExtra("orderId", -1);
		// Read from the "tickedId" extra, with -1 if absent. initViews and onClick compare it with
		// 0L to choose between the coupon path and the order path.
		ticketId = getIntent().getLongExtra("tickedId", -1);
		resultMessage = getIntent().getStringExtra("resultMessage");

		// A null share type reports the order before any sharing has happened; the share type only
		// arrives later, through onActivityResult.
		informShareResult(orderId, null);
		LogUtil.d("success- ConfirmOrderActivitySuccess: orderId:" + orderId
				+ " shareName:" + shareName);
		// initViews must run first, since it assigns backButton, successLayout and
		// shareGrid, which the next two calls use.
		initViews();
		bindListeners();
		setupShareGrid();
	}

	private void initViews() {
		View navaView = findViewById(R.id.title_confirm_order_success);
		TextView title = (TextView) navaView
				.findViewById(R.id.navi_reward_textView);
		title.setText("兑换成功");
		backButton = (HighlightImageButton) navaView.findViewById(R.id.navi_reward_left_button);
		TextView sendProductTip = (TextView) findViewById(R.id.tv_send_product_tip);
		TextView seeOrder = (TextView) findViewById(R.id.tv_see_order);
		// Keeps the layout's default tip text when no message was passed in.
		if(!StringUtil.isNullOrEmpty(resultMessage)){
			sendProductTip.setText(resultMessage);
		}
		// A nonzero ticketId swaps the link text so it matches the lottery page that onClick opens
		// in the same case.
		if(0L != ticketId){
			seeOrder.setText("查看我的礼券");
		}
		
		successLayout = (HighlightRelativeLayout) findViewById(R.id.hr_confirm_order_success);
		shareGrid = (GridView) findViewById(R.id.gv_share_order_success);
		
	}
	private void bindListeners(){
		backButton.setOnClickListener(this);
		successLayout.setOnClickListener(this);
	}

	private void setupShareGrid() {
		ShareOrderAdapter adapter = new ShareOrderAdapter(this, shareGrid,
				getShareText(shareName), shareName, imgUrl, orderId);
		shareGrid.setAdapter(adapter);
	}
	
	private void finishWithAnimation(){
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * Sends only when preferences hold a uid other than -1, so no request is made without a stored
	 * user. The reply goes to ShareResultResponseHandler, which is bound to this activity.
	 */
	public void informShareResult(long orderId, String shareType) {
		long id = App.getPreferences().getUid(-1);
		if (id != -1) {
			ApiRequests.shareOrderResult(new InformServerShareResultRequest(
					orderId, shareType),
					new ShareResultResponseHandler(this));
		}
	}

	/**
	 * Walks the grid's current children. Child 0 follows firstRewardState and child 1 follows
	 * secondRewardState: 0 shows the gold-coin icon with the claimable text, and any other value
	 * shows the blue tick with the claimed text.
	 */
	protected void showRewardStates() {
		Drawable right = null;
		for (int i = 0; i < shareGrid.getChildCount(); i++) {
			TextView shareOrderCoins = (TextView) shareGrid.getChildAt(i)
					.findViewById(R.id.tv_share_order_coins);
			if (i == 0) {
				if (firstRewardState == 0) {
					right = getResources().getDrawable(
							R.drawable.gold_coin_small);
					shareOrderCoins.setText("可以领取40阅币");
				} else {
					right = getResources()
							.getDrawable(R.drawable.icon_right_blue);
					shareOrderCoins.setText("已领取40阅币");
				}
			} else if (i == 1) {
				if (secondRewardState == 0) {
					right = getResources().getDrawable(
							R.drawable.gold_coin_small);
					shareOrderCoins.setText("可以领取40阅币");
				} else {
					right = getResources()
							.getDrawable(R.drawable.icon_right_blue);
					shareOrderCoins.setText("已领取40阅币");
				}
			}
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its minimum size first.
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
			shareOrderCoins.setCompoundDrawables(right, null, null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with RESULT_OK and a non-null "shareType" extra causes a report;
		// data is read only inside that branch.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				String shareResult = data.getStringExtra("shareType");
				if (shareResult != null) {
					informShareResult(orderId, shareResult);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// While the loading popup is showing, back only dismisses it, and a second press is needed
		// to leave.
		if(PopupMessageHelper.isLoadingShown()){
			PopupMessageHelper.hideLoading();
		}else{
			finishWithAnimation();
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onStop() {
		// Hides the loading popup so it does not stay up after the screen stops being visible.
		PopupMessageHelper.hideLoading();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		
		Intent intent;
		switch (v.getId()) {
		case R.id.hr_confirm_order_success:
			
			// Same test as in initViews, so the link text and the destination always agree.
			if(0L != ticketId){
				intent = new Intent(this, LotteryActivity.class);
				intent.putExtra("lottery_id", ticketId);
			}else{
				intent = new Intent(this, OrderDetailActivity.class);
				intent.putExtra("orderId", orderId);
			}
			// Both paths tag the intent with this class's simple name and finish this screen, so
			// back from the next page does not return here.
			intent.putExtra("lastActivity", ConfirmOrderActivitySuccess.class.getSimpleName());
			startActivity(intent);
			finish();
			break;
		case R.id.navi_reward_left_button:
			finishWithAnimation();
			break;

		default:
			break;
		}
	}

}
