/*
 * Lists lottery details as rows 120 dp tall and animates one tapped row to fill the screen.
 * getView builds a fresh view per position, records it in the views map and attaches an
 * ItemClickListener that measures the row's natural height. A tap posts CollapseAnimator, which
 * resizes rows frame by frame through the shared height and step fields and then trims the data to
 * the tapped item. expand() restores the full list and posts ExpandAnimator, which runs the
 * animation back. The last item in details is drawn as an empty trailing row rather than content.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.LotteryListResponse;
import cn.obdelia.common.net.LotteryListResponse.LotteryDetail;
import cn.obdelia.common.net.LotteryListResponse.LotteryDetail.Desc;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.LogUtil;

public class LotteryDetailAdapter extends BaseAdapter{

	Context context;
	/**
	 * Items currently shown; after a selection it holds only the selected item, and it is filled
	 * by callers through getDetails().
	 */
	List<LotteryDetail> details = new ArrayList<LotteryDetail>();
	/**
	 * Copied once from details by the first getView call that finds it empty, and read back by
	 * expand().
	 */
	private List<LotteryListResponse.LotteryDetail> fullDetails = new ArrayList<LotteryListResponse.LotteryDetail>(); 
	
	/**
	 * Binds to the looper of the thread that builds the adapter, so the animators' view changes
	 * run there and the adapter must be built on the main thread.
	 */
	Handler handler = new Handler();
	int collapsedHeight = DensityUtil.dip2px(120);
	int expandedHeight = DensityUtil.dip2px(120);
	/**
	 * Frames left in the current animation; each animator run takes one, and 15 frames make a full
	 * collapse or expand.
	 */
	int animationSteps = 15;//动画速度
	/**
	 * -1 means no row is selected; a tap only starts an animation while it is -1.
	 */
	int selectedPosition = -1;
	/**
	 * Maps position to row view. The animators walk indexes 0 to size-1 and look each one up, so
	 * the keys must run without gaps from 0.
	 */
	HashMap<Integer, View> views = new HashMap<Integer, View>();
	LotteryItemCallback callback;
	private SimpleImageLoadingListener imageListener = new LotteryImageFadeListener();
	
	public interface LotteryItemCallback {
		public void onItemSelected(int itemID);
	}
	
	public List<LotteryDetail> getDetails() {
		return details;
	}

	public LotteryDetailAdapter(Context con) {
		context = con;
		LogUtil.d(DensityUtil.px2dip(180)+"");
	}
	
	public void setListener(LotteryItemCallback l) {
		callback = l;
	}
	
	/**
	 * Sets the selected row to start at screen height plus 120 dp and the others at 1 px, so
	 * ExpandAnimator brings all of them back to 120 dp.
	 */
	public void expand() {//点击显示所有
		details.clear();
		details.addAll(fullDetails);
		expandedHeight = AppConfig.screenHeight + DensityUtil.dip2px(120);
		collapsedHeight = 1;
		animationSteps = 15;
		handler.post(new ExpandAnimator(this));
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Assumes details is already filled when the first row is drawn, since this is the only
		// place fullDetails gets its items.
		if (fullDetails.size() == 0) {
			fullDetails.addAll(details);
		}
		// convertView is ignored and a new view is inflated each time, so every entry stored in
		// views is a distinct View.
		convertView = View.inflate(context, R.layout.activity_lottery_detail, null);
		LotteryViewHolder holder = new LotteryViewHolder(convertView);
		convertView.setTag(holder);
		
		// The entry is registered before the ItemClickListener below is built, because its
		// constructor looks the row up in views.
		views.put(position, convertView);
		// New rows take the current collapsedHeight, which is 120 dp normally and smaller while an
		// animation runs.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, collapsedHeight));
		// Every position except the last shows content. With 5 details, positions 0 to 3 are
		// filled and position 4 is the blank trailing row.
		if (position < details.size() -1) {
			holder = (LotteryViewHolder) convertView.getTag();
			holder.focusImage.setOnClickListener(new ItemClickListener(position));
			holder.focusImage.setVisibility(View.VISIBLE);
			holder.attrContainer.setVisibility(View.VISIBLE);
			holder.codeLayout.setVisibility(View.VISIBLE);
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.titleText.setVisibility(View.VISIBLE);
			
			final LotteryDetail detail = details.get(position);
			//填充数据更新
			BaseActivity.imageLoader.displayImage(detail.getImgUrl(), holder.focusImage,imageListener);
			String startTime = (String) DateFormat.format("yyyy-MM-dd", detail.getStartTime());
			String endTime = (String) DateFormat.format("yyyy-MM-dd", detail.getEndTime());
			holder.timeText.setText(startTime+"至"+endTime);
			
			int ruleType = detail.getRuleType();
			// ruleType 1 hides the code row and shows the convert button as expired once the
			// current time passes getEndTime(), which is compared as epoch milliseconds.
			if (ruleType == 1) {//ruleType 1 设置兑换按钮
				holder.codeLayout.setVisibility(View.GONE);
				if(System.currentTimeMillis() > detail.getEndTime()){
					holder.convertButton.setBackgroundResource(R.drawable.bg_program_detail_reserve_p);
					holder.convertButton.setText("已过期");
				}else{
					holder.convertButton.setBackgroundResource(R.drawable.bg_progaram_detail_tvon);
					holder.convertButton.setText("立即兑换");
				}
				
				holder.convertButton.setOnClickListener(new ConfirmOrderClickListener(this,detail));
				
			} else if (ruleType == 2) {//ruleType 2 显示编号
				holder.codeLayout.setVisibility(View.VISIBLE);
				String[] codes = detail.getTicketCode().split(","); 
				StringBuilder codeBuilder = new StringBuilder();
				for (int i = 0; i < codes.length; i++) {
					codeBuilder.append(codes[i]+" ");
				}
				holder.codeText.setText(codeBuilder);
			}

			ArrayList<Desc> attrList = new ArrayList<LotteryListResponse.LotteryDetail.Desc>();
			attrList.clear();
			attrList.addAll(detail.getTicketDesc());
			if (attrList.size()>0) {
				holder.attrContainer.removeAllViews();
				
				for (int i = 0; i < attrList.size(); i++) {
					View view = View.inflate(context, R.layout.item_program_detail_introduce, null);
					TextView keyText = (TextView) view.findViewById(R.id.tv_program_detail_introduce_key);
					TextView valueText = (TextView) view.findViewById(R.id.tv_program_detail_introduce_value);
					
					String key = attrList.get(i).getKey();
					String value = attrList.get(i).getValue();
					
					if (key.length() == 2) {
						key = new String(key.charAt(0)+"　　"+key.charAt(1));
					}
					// Values longer than 20 characters get 15 px of extra line spacing.
					if (value.length()>20) {
						valueText.setLineSpacing(15, 1);
					}
					keyText.setText(key);
					valueText.setText(value);
	
					holder.attrContainer.addView(view);
				}
				
			}
		} else {//到尽头的
			
			holder = (LotteryViewHolder) convertView.getTag();
			// The blank trailing row is stretched to MATCH_PARENT only when there are at most four
			// details.
			if (details.size() <= 4) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			}
			// Clearing the listener keeps the blank row from starting a collapse.
			holder.focusImage.setOnClickListener(null);
			holder.focusImage.setVisibility(View.GONE);
			holder.attrContainer.setVisibility(View.GONE);
			holder.convertLayout.setVisibility(View.GONE);
			holder.codeLayout.setVisibility(View.GONE);
			holder.timeLayout.setVisibility(View.GONE);
			holder.titleText.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	/**
	 * Holds the row's position and the natural height that LayoutListener measures;
	 * CollapseAnimator reads both.
	 */
	class ItemClickListener implements View.OnClickListener{

		final LotteryDetailAdapter adapter = LotteryDetailAdapter.this;
		int position;
		int height;
		
		public ItemClickListener(int pos) {
			position = pos;
			// The row is briefly set to MATCH_PARENT and watched by LayoutListener, then put back
			// to collapsedHeight. The listener records the height after the next layout.
			views.get(pos).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			views.get(pos).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this,LotteryDetailAdapter.this));
			views.get(pos).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, collapsedHeight));
		}

		@Override
		public void onClick(View v) {
			// Each tap resets the heights and step count. A collapse starts only when no row is
			// selected, so taps during a selection change nothing else.
			expandedHeight = DensityUtil.dip2px(120);
			collapsedHeight = DensityUtil.dip2px(120);
			animationSteps = 15;//动画速度
			if(selectedPosition == -1)
			{
				selectedPosition = position;
				handler.post(new CollapseAnimator(this));
			}
		}
		
	}
	
	
	/**
	 * convertLayout and dividerLine are only touched for the blank trailing row.
	 */
	private static class LotteryViewHolder {
		private ImageView focusImage;
		private LinearLayout attrContainer;
		private TextView timeText;
		private TextView codeText;
		private Button convertButton;
		private TextView titleText;
		private LinearLayout convertLayout;
		private RelativeLayout timeLayout;
		private RelativeLayout codeLayout;
		private View dividerLine;
		public LotteryViewHolder(View view){
			focusImage = (ImageView) view.findViewById(R.id.iv_lottery_foucus);
			attrContainer = (LinearLayout) view.findViewById(R.id.ll_lottery_list_attr);
			codeLayout = (RelativeLayout) view.findViewById(R.id.rl_lottery_code);
			timeText = (TextView) view.findViewById(R.id.tv_lottery_time_value);
			codeText = (TextView) view.findViewById(R.id.tv_lottery_code_value);
			convertLayout = (LinearLayout) view.findViewById(R.id.ll_lottery_convert);
			timeLayout = (RelativeLayout) view.findViewById(R.id.rl_lottery_time);
			titleText = (TextView) view.findViewById(R.id.tv_lottery_detail_title);
			convertButton = (Button) view.findViewById(R.id.btn_lottery_convert);
			dividerLine = view.findViewById(R.id.view_line_2);
		}
	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading.
	 */
	private static class LotteryImageFadeListener extends SimpleImageLoadingListener {

		/**
		 * The list is static, so it is shared by every adapter instance in the process and gains
		 * one entry per new URI.
		 */
		static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
			}
		}
	}
	
}
