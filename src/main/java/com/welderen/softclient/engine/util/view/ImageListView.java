/*
 * A ListView that holds back image loading while the user scrolls. setAdapter stores the
 * ListViewUnit and the data list and installs an inner adapter. That adapter delegates row
 * building to the unit, and its getView requests an item's image only when isScroll is false. When
 * scrolling stops, onScrollStateChanged requests images for every visible row, so rows built
 * during the scroll get their images then. The list is held by reference, so callers call
 * refreshAdapter after changing it.
 */
package com.welderen.softclient.engine.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 图片处理优化视图
 * 
 * 
 * @param <E>
 *            类型为 List数组元素类型，即传入的java对象类型，为该对象的实例化类。
 * 
 */
public class ImageListView<E> extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 主要业务接口
	 * 
	 * 
	 */
	public interface ListViewUnit<E> {
		public View getView(int pos, View convertView, ViewGroup parent,
				LayoutInflater inflater, E obj);

		/**
		 * 加载指定位置元素的图片
		 * 
		 * @param pos
		 * @param msg
		 */

		public void getImage(int pos, E msg);

	}

	private ListViewUnit<E> mListViewUnit = null;

	public class ImageListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the element; the element is read from mList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows built while scrolling skip the image request; onScrollStateChanged requests
			// their images once scrolling stops.
			if (!isScroll)
				mListViewUnit.getImage(position, mList.get(position));

			return mListViewUnit.getView(position, convertView, parent,
					mInflater, mList.get(position));

		}

	}

	private List<E> mList = null;

	private LayoutInflater mInflater;

	public ImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageListView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		setOnScrollListener(this);

	}

	private boolean isScroll = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			isScroll = false;
			// Visible rows run from the first visible position across getChildCount() children;
			// with first visible 10 and 6 children, positions 10 to 15 are requested, and the size
			// check skips any past the end of the list.
			int start = view.getFirstVisiblePosition();

			int end = view.getChildCount();
			int pos;
			for (int i = 0; i < end; i++) {
				pos = i + start;
				if (pos < mList.size())
					mListViewUnit.getImage(pos, mList.get(pos));
			}
		} else {
			// Both touch scrolling and flinging count as scrolling here.
			isScroll = true;
		}
	}

	/**
	 * 刷新ListAdapter.如果数据有更新,需要调用该方法刷新
	 */
	public void refreshAdapter() {
		if (mBaseAdapter != null) {
			mBaseAdapter.notifyDataSetChanged();
		}
	}

	private BaseAdapter mBaseAdapter;

	/**
	 * 初始化adapter
	 * 
	 * @param p
	 *            业务接口 {@link ListViewUnit}
	 * @param list
	 *            数据源
	 */
	public void setAdapter(ListViewUnit<E> p, List<E> list) {
		mListViewUnit = p;
		mList = list;
		// Each call builds a new adapter that replaces the earlier one; refreshAdapter notifies
		// only the newest.
		mBaseAdapter = new ImageListAdapter();
		super.setAdapter(mBaseAdapter);
	}

}
