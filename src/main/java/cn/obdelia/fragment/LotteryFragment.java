/*
 * Shows the user's lottery coupons as a list, plus a detail panel that replaces the list when an
 * item is selected. onCreateView inflates the layout, turns the navigation bar's right button into
 * a delete button and requests the list. LotteryListHandler fills details and the adapter,
 * LotteryItemSelectedListener fills the detail panel, and LotteryDeleteHandler handles deletions.
 * Back presses and delete-button updates arrive as broadcasts through LotteryReceiver, which is
 * registered only between onResume and onPause. These helper classes read the package-private view
 * fields directly; initViews sets them before the list request goes out.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.adapter.LotteryDetailAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.LotteryDeleteRequest;
import cn.obdelia.common.net.LotteryListRequest;
import cn.obdelia.common.net.LotteryListResponse;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

import totem.util.LogUtil;
import totem.widget.HighlightImageButton;

public class LotteryFragment extends Fragment implements View.OnClickListener {

	ListView lotteryListView;
	ScrollView detailScrollView;
	LinearLayout attrLayout;	
	LinearLayout convertLayout;
	RelativeLayout codeLayout;
	LinearLayout loadFailedLayout;
	TextView timeText;
	TextView codeText;
	Button convertButton;
	ImageView focusImage;

	View rootView;
	/**
	 * Ticket id to open automatically once the list loads. A value of 0 or below turns this off,
	 * and LotteryAutoClickTask resets it to 0 after one try.
	 */
	long lotteryId;
	/**
	 * Backs the detail panel and deletion. After a load with results it also holds one trailing
	 * empty entry, matching the adapter's list position for position.
	 */
	List<LotteryListResponse.LotteryDetail> details = new ArrayList<LotteryListResponse.LotteryDetail>();
	LotteryDetailAdapter adapter;
	
	public static LotteryFragment newInstance(long lotteryId) {
		LotteryFragment fragment = new LotteryFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("lotteryId", lotteryId);
		fragment.setArguments(bundle);	
		return fragment;	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments set by newInstance.
		lotteryId = getArguments().getLong("lotteryId");
	}

	private void loadLotteryList() {		
		// The handler shows loading while the request runs, then fills the list or shows the
		// failure view.
		ApiRequests.getEcoupons(new LotteryListRequest(), new LotteryListHandler(this));
	}
	
	/**
	 * position must be a valid index into details. The confirm dialog passes the adapter's
	 * selected position, and the delete button is shown only while that position is not -1.
	 */
	void deleteLottery(int position) {
		LotteryDeleteRequest request = new LotteryDeleteRequest();
		request.setTicket_id(details.get(position).getTicketId());
		LogUtil.d("toDeleteLottery", "" + details.get(position).getTicketId());
		// On success LotteryDeleteHandler relaunches the lottery screen, which shows the shortened
		// list.
		ApiRequests.send("personal/del_ecoupon", request, new LotteryDeleteHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		initViews(inflater);	
		loadLotteryList();		
		return rootView;	
	}

	private void initViews(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_lottery, null);
		// The host activity must be a BaseActivity. Its right navigation button gets the delete
		// icon and sends clicks to this fragment's onClick.
		HighlightImageButton deleteButton = (HighlightImageButton) ((BaseActivity)getActivity()).getNavigationRightButton();
		deleteButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_lottery_delete));
		((BaseActivity)getActivity()).getNavigationRightButton().setOnClickListener(this);
		
		lotteryListView = (ListView) rootView.findViewById(R.id.lv_lottery);

		loadFailedLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_lotterylist_failed_loading);
		// Tapping the failure view retries the list request.
		loadFailedLayout.setOnClickListener(this);

		adapter = new LotteryDetailAdapter(getActivity());

		detailScrollView = (ScrollView) rootView.findViewById(R.id.ll_detail);

		lotteryListView.setAdapter(adapter);
		
		focusImage = (ImageView) rootView.findViewById(R.id.iv_lottery_foucus);
		attrLayout = (LinearLayout) rootView.findViewById(R.id.ll_lottery_list_attr);
		codeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_lottery_code);
		timeText = (TextView) rootView.findViewById(R.id.tv_lottery_time_value);
		codeText = (TextView) rootView.findViewById(R.id.tv_lottery_code_value);
		convertLayout = (LinearLayout) rootView.findViewById(R.id.ll_lottery_convert);
		convertButton = (Button) rootView.findViewById(R.id.btn_lottery_convert);
		
		// Below API 11 the list clips its children.
		if (Build.VERSION.SDK_INT < 11) {
			lotteryListView.setClipChildren(true);
		}

	}

	private void navigateToHome() {
		Intent intent = new Intent(getActivity(), HomePageActivity.class);
		// Opens the home page at index 3, then finishes this activity with a slide-right
		// transition.
		intent.putExtra("homePageIndex", 3);
		startActivity(intent);
		getActivity().finish();		
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * Back handling: with an item selected, the detail panel closes, the list shows again, the
	 * adapter's expand is called and the delete button hides. With nothing selected (-1), the user
	 * goes to the home page.
	 */
	final void backOrHideDetail() {
		if (adapter.getSelectedPosition() != -1) {
			detailScrollView.setVisibility(View.GONE);
			lotteryListView.setVisibility(View.VISIBLE);
			adapter.expand();
			((BaseActivity)getActivity()).setRightButtonVisible(false);
		} else {
			navigateToHome();
		}
	}

	/**
	 * The delete button is visible only while an item is selected.
	 */
	final void updateDeleteButton() {
		if (adapter.getSelectedPosition() != -1) {
			((BaseActivity)getActivity()).setRightButtonVisible(true);
		} else {
			((BaseActivity)getActivity()).setRightButtonVisible(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_right_button:
			// Deleting first asks for confirmation; DeleteConfirmListener does the actual
			// deletion.
			final ConfirmDialog2 cd = new ConfirmDialog2(getActivity(),
					"确定要删除么?");
			final String sucessStr = "确定";
			cd.setConfirmButton(sucessStr, new DeleteConfirmListener(this, cd));
			cd.show();
			break;
		case R.id.ll_lotterylist_failed_loading:
			loadLotteryList();
			break;
		default:
			break;
		}

	}

	/**
	 * One receiver instance serves both registration and unregistration, so the onResume/onPause
	 * pair stays balanced.
	 */
	private BroadcastReceiver receiver = new LotteryReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("backclicked");
		// Listens for the "backclicked" action only from senders holding
		// AppConfig.BROADCAST_PERMISSION. Broadcasts sent while the fragment is paused are missed.
		getActivity().registerReceiver(receiver, filter, AppConfig.BROADCAST_PERMISSION, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(receiver);
	}
}
