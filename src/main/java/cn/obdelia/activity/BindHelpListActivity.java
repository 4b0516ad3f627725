/*
 * Shows bind help as tabbed pages. onCreate binds a ViewPager to HelpPagerAdapter and the tab
 * indicator, then requests "controller/province_area" with BindHelpListHandler. The adapter takes
 * page count and titles from areas but page views from pageViews, so both lists must grow
 * together, index for index, and the adapter must be notified after they change.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.datamodel.BindHelpList;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.ProductListTabPageIndicator;

import java.util.ArrayList;

import totem.widget.indicator.PageIndicator;

public class BindHelpListActivity extends BaseActivity {

	/**
	 * Each page object is the View itself, which is why isViewFromObject compares by identity.
	 */
	public class HelpPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// The count comes from areas while instantiateItem indexes pageViews at the same
			// position, so pageViews needs at least as many entries.
			return areas.size();
		}
		@Override
		public CharSequence getPageTitle(int position){
			return areas.get(position).getAreaName();
		}
	}

	PageIndicator tabIndicator;
	ArrayList<BindHelpList> areas = new ArrayList<BindHelpList>();
	ArrayList<View> pageViews = new ArrayList<View>();
	HelpPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private void loadHelpList() {
		
		ApiRequests.send("controller/province_area", new BaseRequest(), new BindHelpListHandler(this));
	}

	private void initViews() {
		// The field is typed as PageIndicator, but this cast requires the layout view to be a
		// ProductListTabPageIndicator.
		tabIndicator = (ProductListTabPageIndicator) findViewById(R.id.indicator_bind_help);
		viewPager = (ViewPager) findViewById(R.id.viewpager_bindhelp_list);
		pagerAdapter = new HelpPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		setTitleWithBack("如何绑定？");
		getNavigationLeftButton().setOnClickListener(new BindHelpCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bind_help_list);
		initViews();
		loadHelpList();

	}

}
