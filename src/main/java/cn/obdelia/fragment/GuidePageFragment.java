/*
 * One page of a guide pager. It inflates the page layout, finds its two image views and records
 * its page index from the arguments. onDestroy recycles the bitmap field if one is set.
 */
package cn.obdelia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obdelia.R;

public class GuidePageFragment extends Fragment {

	/**
	 * 引导展示的ImageView
	 */
	ImageView guideImageView;
	/**
	 * Image描述 图片
	 */
	ImageView guideDescImageView;
	/**
	 * 当前页码
	 */
	int pageIndex;
	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Arguments must be set before the view is created and must hold an int under "pageIndex".
		Bundle bundle = getArguments();
		pageIndex = bundle.getInt("pageIndex");
		View view = inflater.inflate(R.layout.item_guidefragmentpage, container, false);
		guideImageView = (ImageView) view.findViewById(R.id.guide_item_imageview);
		guideDescImageView = (ImageView) view.findViewById(R.id.image_guide_imgdesc);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only once, then the field is cleared so a later check skips it.
		// System.gc then asks for a collection.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
