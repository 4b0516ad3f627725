package cn.obdelia.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.obdelia.R;
import cn.obdelia.datamodel.AllAddress;

import com.alibaba.fastjson.JSON;
import com.wheel.ArrayWheelAdapter;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择框: three wheels (province, city, district) in a popup at the bottom of the screen,
 * filled from the area table (the JSON of AllAddress). Turning the province wheel refills the
 * cities, turning the city wheel refills the districts, and a finished turn of either starts the
 * district wheel at its first entry. "确定" reports the choice to the OnAreaSelectedListener.
 * The screen behind is dimmed while the popup shows.
 */
public class AreaPickerDialog {

	/**
	 * Told when the user confirms; the choice is then read with getSelectedValues.
	 */
	public interface OnAreaSelectedListener {
		void onAreaSelected();
	}

	private static final float DIM_ALPHA = 0.6f;

	final Activity activity;

	private final AllAddress allAddress;

	/** Province names in the order of the province wheel. */
	private String[] provinces;

	/** City names per province, parallel to provinces. */
	private List<List<String>> cityNames;

	/** City codes per province, parallel to cityNames; the districts are keyed by them. */
	private List<List<String>> cityCodes;

	/** District names of the selected city. */
	private String[] districts = new String[0];

	PopupWindow popupWindow;

	View popupView;

	/** The view the popup is shown over; cleared when it is cancelled. */
	View target;

	WheelView provinceWheel;

	WheelView cityWheel;

	/** The third wheel, holding the districts. */
	WheelView dayWheel;

	/** Undoes the dimming once the popup is gone, however it was closed. */
	PopupWindow.OnDismissListener listener;

	private OnAreaSelectedListener areaSelectedListener;

	/**
	 * @param addressJson the area table, as the server sends it and the address form keeps it
	 */
	public AreaPickerDialog(Activity activity, String addressJson) {
		this.activity = activity;
		this.allAddress = JSON.parseObject(addressJson, AllAddress.class);
	}

	/**
	 * Builds the wheels, selects the first province and shows the popup.
	 */
	public void initViews() {
		provinces = allAddress.getAllProvince();
		cityNames = allAddress.getAllCity(AllAddress.CITY_NAME_LIST);
		cityCodes = allAddress.getAllCity(AllAddress.CITY_CODE_LIST);

		popupView = View.inflate(activity, R.layout.popup_address_picker, null);
		provinceWheel = (WheelView) popupView.findViewById(R.id.wv_address_province);
		cityWheel = (WheelView) popupView.findViewById(R.id.wv_address_city);
		dayWheel = (WheelView) popupView.findViewById(R.id.wv_address_district);
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		dayWheel.setVisibleItems(5);

		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, provinces));
		updateCities(0);

		provinceWheel.addChangingListener(new WheelChangeListener(this));
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDistricts();
			}
		});
		WheelScrollListener scrollListener = new WheelScrollListener(this);
		provinceWheel.addScrollingListener(scrollListener);
		cityWheel.addScrollingListener(scrollListener);

		popupView.findViewById(R.id.tv_address_picker_cancel).setOnClickListener(new AreaPickerCancelListener(this));
		popupView.findViewById(R.id.tv_address_picker_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (areaSelectedListener != null) {
					areaSelectedListener.onAreaSelected();
				}
				new PopupDismissListener(AreaPickerDialog.this).onClick(v);
			}
		});

		listener = new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1.0f);
			}
		};
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(listener);

		target = activity.getWindow().getDecorView();
		setBackgroundAlpha(DIM_ALPHA);
		popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0);
	}

	public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
		this.areaSelectedListener = listener;
	}

	/**
	 * The province wheel has turned to newIndex: its cities replace the city wheel's, which starts
	 * at the first city.
	 */
	final void onWheelChanged(int newIndex) {
		updateCities(newIndex);
	}

	/**
	 * {province, city, district}; an entry is "" when its wheel is empty.
	 */
	public String[] getSelectedValues() {
		int province = provinceWheel.getCurrentItem();
		int city = cityWheel.getCurrentItem();
		int district = dayWheel.getCurrentItem();
		List<String> cities = cityNames.get(province);
		return new String[] {
				province < provinces.length ? provinces[province] : "",
				city < cities.size() ? cities.get(city) : "",
				district < districts.length ? districts[district] : "" };
	}

	private void updateCities(int province) {
		List<String> cities = province < cityNames.size() ? cityNames.get(province) : new ArrayList<String>();
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, cities.toArray(new String[cities.size()])));
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	/**
	 * Districts of the selected city, looked up by its code; a city without any gives an empty
	 * wheel.
	 */
	private void updateDistricts() {
		int province = provinceWheel.getCurrentItem();
		int city = cityWheel.getCurrentItem();
		List<String> names = new ArrayList<String>();
		if (province < cityCodes.size() && city < cityCodes.get(province).size()
				&& allAddress.getDistrict() != null) {
			List<List<String>> entries = allAddress.getDistrict().get(cityCodes.get(province).get(city));
			if (entries != null) {
				for (List<String> entry : entries) {
					names.add(entry.get(AllAddress.CITY_NAME_LIST));
				}
			}
		}
		districts = names.toArray(new String[names.size()]);
		dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, districts));
	}

	private void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}
}
