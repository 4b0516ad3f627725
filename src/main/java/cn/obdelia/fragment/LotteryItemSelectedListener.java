/*
 * Fills the detail panel when the adapter reports a selected position. It swaps the list for the
 * detail scroll view and shows the delete button. It then shows the chosen detail's image, its
 * validity dates, either a convert button or redeem codes depending on rule type, and a key/value
 * description list. It reaches the fragment through the list handler that created it.
 */
package cn.obdelia.fragment;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.LotteryDetailAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.LotteryListResponse;

import java.util.ArrayList;
import java.util.List;

import totem.util.LogUtil;

class LotteryItemSelectedListener implements LotteryDetailAdapter.LotteryItemCallback {
	final LotteryListHandler lotteryHandler;
	LotteryItemSelectedListener(LotteryListHandler lotteryHandler) {
		this.lotteryHandler = lotteryHandler;
	}

	@Override
	public void onItemSelected(int position) {
		lotteryHandler.fragment.detailScrollView.setVisibility(View.VISIBLE);
		lotteryHandler.fragment.lotteryListView.setVisibility(View.INVISIBLE);
		
		((BaseActivity)lotteryHandler.fragment.getActivity()).setRightButtonVisible(true);
		// position indexes fragment.details, which is in the same order as the adapter's list.
		LotteryListResponse.LotteryDetail loc = lotteryHandler.fragment.details.get(position);

		LogUtil.d(loc.toString());

		BaseActivity.imageLoader.displayImage(loc.getImgUrl(),
				lotteryHandler.fragment.focusImage);
		// Start and end times are epoch milliseconds formatted with the yyyy-MM-dd pattern, then
		// joined with "至".
		String startTime = (String) DateFormat.format("yyyy-MM-dd",
				loc.getStartTime());
		String endTime = (String) DateFormat.format("yyyy-MM-dd",
				loc.getEndTime());

		lotteryHandler.fragment.timeText.setText(startTime + "至" + endTime);
		// Rule type 1 shows the convert area and rule type 2 shows the codes area. Any other type
		// leaves both areas as the previous selection left them.
		if (loc.getRuleType() == 1) {
			lotteryHandler.fragment.codeLayout.setVisibility(View.GONE);
			lotteryHandler.fragment.convertLayout.setVisibility(View.VISIBLE);
			long curTime = System.currentTimeMillis();
			// After the end time has passed, the button gets the expired background and text and
			// is made unclickable. Otherwise it gets a listener for this detail.
			if (curTime > loc.getEndTime()) {
				lotteryHandler.fragment.convertButton
						.setBackgroundResource(R.drawable.bg_program_detail_reserve_p);
				lotteryHandler.fragment.convertButton.setClickable(false);
				lotteryHandler.fragment.convertButton.setText("已过期");
			} else {
				lotteryHandler.fragment.convertButton
						.setBackgroundResource(R.drawable.bg_progaram_detail_tvon);
				lotteryHandler.fragment.convertButton.setText("立即兑换");
				lotteryHandler.fragment.convertButton.setClickable(true);
				lotteryHandler.fragment.convertButton
						.setOnClickListener(new ConvertClickListener(this, loc));
			}

		} else if (loc.getRuleType() == 2) {
			lotteryHandler.fragment.convertLayout.setVisibility(View.GONE);
			lotteryHandler.fragment.codeLayout.setVisibility(View.VISIBLE);
			// Comma-separated codes are joined with spaces, so "A,B" becomes "A B " with a
			// trailing space.
			String[] code = loc.getTicketCode().split(",");
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < code.length; i++) {
				result.append(code[i] + " ");
			}
			lotteryHandler.fragment.codeText.setText(result);
		}

		List<LotteryListResponse.LotteryDetail.Desc> attrList = new ArrayList<LotteryListResponse.LotteryDetail.Desc>();
		attrList.clear();
		attrList.addAll(loc.getTicketDesc());

		/**
		 * 动态向简介显示区域加入数据
		 */
		lotteryHandler.fragment.attrLayout.removeAllViews();
		// Rows from the previous selection are removed first so they don't pile up; one row is
		// then inflated for each description entry.
		if (attrList.size() > 0) {
			for (int i = 0; i < attrList.size(); i++) {
				View view = View.inflate(lotteryHandler.fragment.getActivity(),
						R.layout.item_program_detail_introduce, null);
				TextView attrKey = (TextView) view
						.findViewById(R.id.tv_program_detail_introduce_key);
				TextView attrValue = (TextView) view
						.findViewById(R.id.tv_program_detail_introduce_value);
				String rawKey = attrList.get(i).getKey();
				String rawValue = attrList.get(i).getValue();
				String formatKey = rawKey;
				// A two-character key gets two full-width spaces between its characters, so it
				// takes the width of four characters.
				if (rawKey.length() == 2) {
					/**
					 * 只有2个字的键，在两字之间插入两个全角空格
					 */
					formatKey = new String(rawKey.charAt(0) + "\u3000\u3000"
							+ rawKey.charAt(1));
				}
				// Values longer than 20 characters get 15 extra pixels of line spacing.
				if (rawValue.length() > 20) {
					attrValue.setLineSpacing(15, 1.0f);
				}
				attrKey.setText(formatKey);
				attrValue.setText(rawValue);
				lotteryHandler.fragment.attrLayout.addView(view);
			}
		}
	}
}
