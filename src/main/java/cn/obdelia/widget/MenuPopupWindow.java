/*
 * Shows a 180dp-wide drop-down menu below a given view, listing rows that each have a title and a
 * count badge. Rows come from setItems as maps with a "title" and an Integer "num". Rows whose
 * title contains "同款" or "投票" get an icon and a row click listener that opens SimilarBuyActivity
 * or VoteActivity with the stored program and episode IDs. Row clicks through the ListView go to
 * MenuItemClickListener, which reports the position to listener.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import totem.util.DensityUtil;

/**
 * 菜单 PopupWindow
 */
public class MenuPopupWindow  {

	/**
	 * Starts as an empty list, so the menu shows no rows until setItems. setItems stores the
	 * caller's list object itself.
	 */
	private List<Map<String, Object>> items;
	PopupWindow popupWindow;
	/**
	 * Not used for layout here; VoteClickListener passes it on as the avalibleScreenHeight extra.
	 */
	int screenHeight;
	private LayoutInflater inflater;
	/**
	 * May stay null; MenuItemClickListener checks for that before calling it.
	 */
	OnMenuItemClickListener listener;
	HomePageActivity activity;
	/**
	 * Passed on as extras by both the buy and the vote row listeners, along with episodeId.
	 */
	long programId;
	long episodeId;

	public MenuPopupWindow(Activity activity,long programId,long episodeId,int screenHeight) {
		// Cast without a check, so the caller must pass a HomePageActivity or this throws
		// ClassCastException.
		this.activity = (HomePageActivity) activity;
		this.programId = programId;
		this.episodeId = episodeId;
		this.screenHeight = screenHeight;
		items = new ArrayList<Map<String, Object>>();
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = inflater.inflate(R.layout.popmenu, null);

		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new MenuAdapter());
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		
		// Fixed 180dp wide; the height follows the list's content.
		popupWindow = new PopupWindow(view, DensityUtil.dip2px(180), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		popupWindow.setAnimationStyle(R.style.popup_anim_relative_info);
	}
	
	
	public void show(View view){
		popupWindow.showAsDropDown(view, 0, 0);
		popupWindow.update();
	}
	
	/**
	 * 设置数据
	 * @param items
	 */
	public void setItems(List<Map<String, Object>> items){
		this.items = items;
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	/**
	 * Reads items on every call. setItems does not notify the adapter, so a replaced list shows up
	 * only when the ListView next asks for rows.
	 */
	final class MenuAdapter extends BaseAdapter{

		// 外部菜单，供点击监听器使用
		final MenuPopupWindow menu = MenuPopupWindow.this;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView through the ViewHolder stored in its tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder holder=null;
			int num;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_popmenu, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.title = (TextView) convertView.findViewById(R.id.text_stbpopinfo_title);
				holder.icon = (ImageView) convertView.findViewById(R.id.image_stbpopinfo_image);
				holder.num = (Button) convertView.findViewById(R.id.btn_stbpopinfo_num);
				holder.root = (RelativeLayout) convertView.findViewById(R.id.layout_popmenu_root);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = items.get(position);
			// Each map needs a non-null "title" and an Integer "num". A missing entry throws
			// NullPointerException, and a value of another type throws ClassCastException.
			String itemtitle = map.get("title").toString();
			num = (Integer) map.get("num");

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.num.getLayoutParams();
			// Two or more characters get the wider badge. For example, 7 gives 20dp by 20dp, while
			// 12, or -1, gives 29dp by 20dp.
			if(String.valueOf(num).length() > 1){
				params.width = DensityUtil.dip2px(29);
				params.height = DensityUtil.dip2px(20);
				holder.num.setBackgroundResource(R.drawable.bg_popinfo_num1);
			}else{
				params.width = DensityUtil.dip2px(20);
				params.height = DensityUtil.dip2px(20);
				holder.num.setBackgroundResource(R.drawable.bg_popinfo_num);
			}
			holder.title.setText(itemtitle);
			holder.num.setText(String.valueOf(num));
			// Cleared first because a recycled row may still carry the icon and click listener of
			// an earlier "同款" or "投票" title.
			holder.icon.setImageDrawable(null);
			holder.root.setOnClickListener(null);
			holder.root.setClickable(false);
			// The two checks run in turn, so a title holding both words ends with the vote icon
			// and listener.
			if(holder.title.getText().toString().contains("同款")){
                holder.icon.setImageResource(R.drawable.icon_popinfo_tkg);
                holder.root.setOnClickListener(new ProgramBuyClickListener(this));
            }
			if(holder.title.getText().toString().contains("投票")){
				holder.icon.setImageResource(R.drawable.icon_popinfo_vote);
				holder.root.setOnClickListener(new VoteClickListener(this));
			}

			return convertView;
		}
		
		private final class ViewHolder{
			TextView title;
			ImageView icon;
			Button num;
			RelativeLayout root;
		}
	}

	public interface OnMenuItemClickListener { 
		public void onSelected(int index);
	}
	
}
