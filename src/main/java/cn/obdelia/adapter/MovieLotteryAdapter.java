/*
 * Binds coupon details to list rows, reusing recycled row views through a holder stored as the
 * view's tag. Each row shows the name and the validity date in the default grey. It also shows a
 * struck-through price prefixed with ¥, plus an expired icon when isValid is -1. A new
 * MovieItemClickListener is attached on each bind and carries the current detail and holder, so a
 * tap acts on the row's present item.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.common.net.MovieLotteryListResponse.MovieLotteryDetail;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MovieLotteryAdapter  extends BaseAdapter{

	Context context;
	/**
	 * Filled by callers through getDetails(); getCount, getItem and getView read it directly.
	 */
	private List<MovieLotteryDetail> details = new ArrayList<MovieLotteryDetail>();
	private SimpleImageLoadingListener imageListener = new MovieImageFadeListener();
	
	public List<MovieLotteryDetail> getDetails() {
		return details;
	}

	public MovieLotteryAdapter(Context con) {
		context = con;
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
	public View getView(final int position, View view, ViewGroup parent) {
		MovieViewHolder holder = null;
		// A recycled view already carries its holder as the tag, so the lookups in MovieViewHolder
		// run only once per inflated view.
		if (view == null) {
			view = View.inflate(context, R.layout.item_movie_lottery, null);
			holder = new MovieViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (MovieViewHolder) view.getTag();
		}
		
		MovieLotteryDetail detail = details.get(position);
		if (detail != null) {
			holder.nameText.setText(detail.getVoucherName());//优惠劵名称
			
			// Resetting the colour on every bind clears a red flash left on a recycled view by a
			// tap less than 500 ms earlier.
			holder.validDateText.setTextColor(0xff333333);
			holder.validDateText.setText(detail.getValidDate());//优惠劵过期时间
			holder.priceText.setText("¥"+detail.getPrice());
			// Adds the strike-through flag and keeps the paint's other flags.
			holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
			
		}
		// isValid -1 shows the expired icon; 1 and 0 hide it and are handled by the click
		// listener.
		if (detail.getIsValid() == -1) {
			holder.expiredIcon.setVisibility(View.VISIBLE);
		} else {
			holder.expiredIcon.setVisibility(View.GONE);
		}
		
		// Replacing the listener on each bind keeps a recycled view from acting on the item it
		// showed before.
		holder.itemLayout.setOnClickListener(new MovieItemClickListener(this,detail,holder));
		
		return view;
	}

	static class MovieViewHolder {
		public TextView nameText;
		public TextView validDateText;
		public TextView priceText;
		public ImageView expiredIcon;
		public View itemLayout;
		public TextView priceNoteText;
		
		public MovieViewHolder(View view){
			nameText = (TextView) view.findViewById(R.id.tv_movie_name);
			validDateText = (TextView) view.findViewById(R.id.tv_movie_valid_date);
			priceText = (TextView) view.findViewById(R.id.tv_movie_price);
			priceNoteText = (TextView) view.findViewById(R.id.tv_movie_price_note);
			expiredIcon = (ImageView) view.findViewById(R.id.img_expired);
			itemLayout = view.findViewById(R.id.ll_movie_item);
		}
	}
		
	/**
	 * Same first-load fade as in LotteryDetailAdapter, but with its own static list of URIs that
	 * have already been shown.
	 */
	private static class MovieImageFadeListener extends SimpleImageLoadingListener {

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
