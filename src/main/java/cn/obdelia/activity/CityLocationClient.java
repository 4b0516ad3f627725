package cn.obdelia.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import totem.util.LogUtil;

/**
 * 选择城市页的定位：取系统最近一次的位置，反查出所在城市，把按钮文字换成城市列表里对应的地区名。
 * 找不到位置、反查失败或城市不在列表里时显示"定位失败"。
 */
class CityLocationClient {

	final SelectCityActivity activity;
	private Thread worker;

	CityLocationClient(SelectCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Looks the city up off the UI thread; the button is updated on the UI thread.
	 */
	void start() {
		if (worker != null && worker.isAlive()) {
			return;
		}
		activity.locateButton.setText("定位中...");
		final List<String> names = new ArrayList<String>(activity.areaNames);
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				final String areaName = findAreaName(locateCity(), names);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!activity.isFinishing()) {
							activity.locateButton.setText(areaName != null ? areaName : "定位失败");
						}
					}
				});
			}
		});
		worker.start();
	}

	void stop() {
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}

	/**
	 * The city of the freshest last-known fix of any provider, or null.
	 */
	private String locateCity() {
		try {
			LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			Location best = null;
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			if (best == null || !Geocoder.isPresent()) {
				return null;
			}
			List<Address> addresses = new Geocoder(activity, Locale.CHINA).getFromLocation(best.getLatitude(),
					best.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				return null;
			}
			Address address = addresses.get(0);
			// Municipalities report the city as the admin area only.
			return address.getLocality() != null ? address.getLocality() : address.getAdminArea();
		} catch (Exception e) {
			LogUtil.e("CityLocationClient", "locate failed: " + e);
			return null;
		}
	}

	/**
	 * The area name that the city belongs to: "北京市" matches the area "北京".
	 */
	private String findAreaName(String city, List<String> names) {
		if (city == null) {
			return null;
		}
		for (String name : names) {
			if (city.startsWith(name) || name.startsWith(city)) {
				return name;
			}
		}
		return null;
	}
}
