/*
 * Builds one child per adapter item with a 0.5dp full-width divider after each, including the
 * last. setAdapter clears old children first, and an empty adapter leaves the layout empty.
 */
package totem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.obdelia.R;
import totem.util.DensityUtil;

public class MyLinearLayout extends LinearLayout {
	private Context context;

	public MyLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.removeAllViews();
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 0.5f));
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convert view or parent is given, so the adapter creates every row fresh.
			addView(adapter.getView(i, null, null));
			View des = new View(context);
			des.setLayoutParams(params);
			des.setBackgroundColor(getResources().getColor(R.color.gray1));
			addView(des);
		}
	}
}
