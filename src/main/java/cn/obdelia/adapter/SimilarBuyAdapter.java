/*
 * Lists similar goods, each cell with a title, a price and an image. The image is sized to the
 * screen width less 20dp. Its height comes from the item's stated width and height, or from a
 * fixed 0.8 ratio when the width is 0. Images load through the shared ImageLoader with a
 * placeholder and no caching.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.common.net.SimilarBuyResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.LogUtil;

public class SimilarBuyAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, so the adapter shows zero rows before setGoods is called.
	 */
	List<SimilarBuyResponse.Goods> goods = new ArrayList<SimilarBuyResponse.Goods>();
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;

	public SimilarBuyAdapter(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		// Memory and disc caching are both off. The same placeholder drawable shows while loading,
		// on failure and for an empty URL.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(false).showImageForEmptyUri(R.drawable.imageloader)
				.showImageOnFail(R.drawable.imageloader)
				.showImageOnLoading(R.drawable.imageloader).build();
	}

	/**
	 * Replaces the list reference without notifying the view, so the caller must call
	 * notifyDataSetChanged afterwards. Passing null makes getCount throw.
	 */
	public void setGoods(List<SimilarBuyResponse.Goods> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimilarBuyHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_similarbuy, null);
			holder = new SimilarBuyHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SimilarBuyHolder) convertView.getTag();
		}

		holder.titleView.setText(goods.get(position).getAwardName());
		holder.priceView.setText(goods.get(position).getAwardPrice());
		LinearLayout.LayoutParams ivParams = null;
		int awdWidth = goods.get(position).getAwardWidth();
		int awdHeight = goods.get(position).getAwardHeight();
		// A width of 0 means no size is known. Example: a 1080px screen with dip2px(20) = 60 gives
		// width 1020 and height (int)(1020 * 0.8) = 816, and the image is center-cropped into that
		// box.
		if (awdWidth == 0) {
			int width = AppConfig.screenWidth - DensityUtil.dip2px(20f);
			int height = (int) (width * 0.8f);
			// The cast assumes the image's parent in item_similarbuy is a LinearLayout.
			ivParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
			ivParams.width = width;
			ivParams.height = height;
			holder.imageView.setLayoutParams(ivParams);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LogUtil.d(position + "  " + awdWidth + "  " + awdHeight + "  "
					+ width + "   " + height);
		} else {
			int width = AppConfig.screenWidth - DensityUtil.dip2px(20f);
			// Keeps the item's aspect ratio, and awdWidth is nonzero in this branch. The float
			// cast keeps the fraction: width 1020 with an item of 400 by 300 gives 1020 * 300 /
			// 400 = 765. FIT_XY then stretches the image to exactly that box.
			int height = (int) ((float) width * awdHeight / awdWidth);
			ivParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
			ivParams.width = width;
			ivParams.height = height;
			holder.imageView.setLayoutParams(ivParams);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LogUtil.d(position + "  " + awdWidth + "  " + awdHeight + "  "
					+ width + "   " + height);
			LogUtil.d(holder.imageView.getLayoutParams().width + "  "
					+ holder.imageView.getLayoutParams().height);
		}
		// The image loads on every bind, with no URL check like the one the channel adapter uses,
		// since caching is disabled anyway.
		ImageLoader.getInstance().displayImage(goods.get(position).getPicUrl(),
				holder.imageView, displayOptions);
		return convertView;
	}

	/**
	 * Caches the image, title and price views of a row for reuse through the view tag.
	 */
	class SimilarBuyHolder {
		ImageView imageView;
		TextView titleView;
		TextView priceView;

		public SimilarBuyHolder(View v) {
			imageView = (ImageView) v.findViewById(R.id.image_similarbuy_goods);
			titleView = (TextView) v.findViewById(R.id.text_similarbuy_title);
			priceView = (TextView) v.findViewById(R.id.text_similarbuy_price);
		}
	}
}
