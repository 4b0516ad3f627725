package cn.obdelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.AllAreaResponse;
import cn.obdelia.common.net.SelectCityRequest;
import cn.obdelia.datamodel.Area;
import cn.obdelia.datamodel.Areas;
import cn.obdelia.net.ApiRequests;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 选择所在城市（电视运营地区），绑定机顶盒的第一步。选中后打开绑定帮助页；
 * 带 "hmsr" 打开时（扫码时码里没有地区）只把所选地区的 id 作为 "areaId" 返回给调用方。
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One button per area. The touch listener on each button does the selection.
	 */
	static class CityAdapter extends BaseAdapter {
		final Context context;
		final SelectCityActivity activity;
		List<Area> areas = new ArrayList<Area>();

		CityAdapter(SelectCityActivity activity) {
			this.activity = activity;
			this.context = activity;
		}

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
			}
			Button button = (Button) convertView.findViewById(R.id.btn_select_city_item);
			button.setText(areas.get(position).getAreaName());
			button.setOnTouchListener(new CityItemTouchListener(this, button, position));
			return convertView;
		}
	}

	/**
	 * Set when the screen only picks an area for the caller: the area type the scanned code named.
	 */
	String hmsrTag;
	Button locateButton;
	List<String> areaNames = new ArrayList<String>();
	Map<String, Area> areaByName = new HashMap<String, Area>();
	CityLocationClient locationClient;

	private HighlightImageButton backButton;
	private ListView cityListView;
	private View failedView;
	private CityAdapter cityAdapter;

	private boolean isFromReg;
	private String jumpClass;
	private Intent extraIntent;

	private void initViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		((TextView) findViewById(R.id.navigation_title_textView)).setText("选择城市");
		locateButton = (Button) findViewById(R.id.btn_select_city_locate);
		cityListView = (ListView) findViewById(R.id.lv_select_city);
		failedView = findViewById(R.id.ll_select_city_failed);
		cityAdapter = new CityAdapter(this);
		cityListView.setAdapter(cityAdapter);
		locationClient = new CityLocationClient(this);
		backButton.setOnClickListener(this);
		locateButton.setOnTouchListener(new SelectCityTouchListener(this));
		failedView.setOnClickListener(new SelectCityRetryClickListener(this));
	}

	/**
	 * 加载地区列表。失败页一直在列表下面，解析成功才隐藏，所以请求失败后点它可以重试。
	 */
	void loadAreas() {
		failedView.setVisibility(View.VISIBLE);
		locateButton.setText("定位中...");
		ApiRequests.send("controller/new_all_area", new SelectCityRequest(), new SelectCityHttpHandler(this));
	}

	/**
	 * Fills the city list from the all-area reply. With a hmsr tag only the areas of the group of
	 * that area type are offered, when such a group exists.
	 */
	void parseAreas(String json) {
		AllAreaResponse response;
		try {
			response = JSON.parseObject(json, AllAreaResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (response == null || !response.isSuccess() || response.getData() == null) {
			return;
		}
		List<Area> areas = new ArrayList<Area>();
		for (Areas group : response.getData()) {
			if (group.getAreaList() == null) {
				continue;
			}
			if (!StringUtil.isNullOrEmpty(hmsrTag) && hmsrTag.equals(group.getAreaTypeName())) {
				areas.clear();
				areas.addAll(group.getAreaList());
				break;
			}
			areas.addAll(group.getAreaList());
		}
		areaNames.clear();
		areaByName.clear();
		for (Area area : areas) {
			areaNames.add(area.getAreaName());
			areaByName.put(area.getAreaName(), area);
		}
		cityAdapter.areas = areas;
		cityAdapter.notifyDataSetChanged();
		failedView.setVisibility(View.GONE);
	}

	/**
	 * 打开绑定帮助页，选中的地区和绑定完成后的去向一起带过去。本页留在 finishedActivities 里，绑定完成时一并关闭。
	 */
	void jumpToBindHelp(String areaName, long areaId, String imgUrl, String areaCode) {
		Intent intent = new Intent(this, STBBindHelpActivity.class);
		intent.putExtra("areaName", areaName);
		intent.putExtra("id", areaId);
		intent.putExtra("areaImageUrl", imgUrl);
		intent.putExtra("areaCode", areaCode);
		intent.putExtra("isFromReg", isFromReg);
		if (!StringUtil.isNullOrEmpty(jumpClass)) {
			intent.putExtra("toJumpClass", jumpClass);
		}
		if (extraIntent != null) {
			intent.putExtra("intent", extraIntent);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		if (!finishedActivities.contains(this)) {
			finishedActivities.add(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navigation_left_button) {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		hmsrTag = getIntent().getStringExtra("hmsr");
		isFromReg = getIntent().getBooleanExtra("isFromReg", false);
		jumpClass = getIntent().getStringExtra("toJumpClass");
		extraIntent = (Intent) getIntent().getParcelableExtra("intent");
		initViews();
		loadAreas();
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		if (finishedActivities.contains(this)) {
			finishedActivities.remove(this);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
