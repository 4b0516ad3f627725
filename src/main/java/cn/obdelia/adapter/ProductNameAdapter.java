/*
 * Shows the buyers of a product, one row per BuyNameModel with avatar, nickname and order date.
 * getBuyNames hands out the backing list itself, so entries added through it are what getCount and
 * getView read. Avatars load through the shared BaseActivity image loader with a
 * ProductNameImageListener that falls back to a default headshot.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.BuyNameModel;

import java.util.ArrayList;

public class ProductNameAdapter extends BaseAdapter {
	
	Context context;
	private ArrayList<BuyNameModel> buyNames = new ArrayList<BuyNameModel>();
	
	public ProductNameAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<BuyNameModel> getBuyNames() {
		return buyNames;
	}
	
	@Override
	public int getCount() {
		return buyNames.size();
	}

	@Override
	public Object getItem(int position) {
		return buyNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created only when a row is inflated; recycled rows bring theirs in the
		// tag, so the cast below finds one.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_product_name_list, null);
			ProductNameHolder holder = new ProductNameHolder(convertView);
			convertView.setTag(holder);
		}

		final ProductNameHolder holder = (ProductNameHolder) convertView.getTag();

		// The listener captures this row's holder so a failed load puts the default picture into
		// the right ImageView.
		BaseActivity.imageLoader.displayImage(buyNames.get(position).getImgUrlS(), holder.avatarView,
				new ProductNameImageListener(this, holder));
		holder.nameView.setText(buyNames.get(position).getNickName());
		holder.timeView.setText(buyNames.get(position).getOrderDate());
		return convertView;
	}
	
	class ProductNameHolder {

		public ImageView avatarView;
		public TextView nameView;
		public TextView timeView;

		public ProductNameHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_product_user_name);
			timeView = (TextView) view.findViewById(R.id.tv_product_exchange_time);
			avatarView = (ImageView) view.findViewById(R.id.iv_product_user_pic);		
		}
	}

}
