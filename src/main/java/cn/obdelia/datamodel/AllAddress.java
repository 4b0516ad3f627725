/*
 * Holds province, city and district tables bound from the JSON keys area0, area1 and area2, and
 * turns the first two into position-aligned lists. getAllProvince and getAllCity sort the province
 * keys the same way, so element i of the province array matches list i of city names or codes.
 * Both read province with no null check, so it must be set first.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AllAddress {
	@JSONField(name = "area0")
	public HashMap<String, String> province;

	/**
	 * Each key, shared with province, maps to city entries, each a list holding the name at
	 * CITY_NAME_LIST and the code at CITY_CODE_LIST.
	 */
	@JSONField(name = "area1")
	public HashMap<String, List<List<String>>> city;
	
	@JSONField(name = "area2")
	public HashMap<String, List<List<String>>> district;
	/**
	 * 名称在每项数据中的下标
	 */
	public static final int CITY_NAME_LIST = 0;
	
	/**
	 * 代码在每项数据中的下标
	 */
	public static final int CITY_CODE_LIST = 1;

	public HashMap<String, String> getProvince() {
		return province;
	}

	public HashMap<String, List<List<String>>> getCity() {
		return city;
	}

	public HashMap<String, List<List<String>>> getDistrict() {
		return district;
	}

	/**
	 * 取出每项数据中的名称或代码，顺序和arr一致
	 * 
	 * @param arr
	 *            包含id，name的数据
	 * @param index
	 *            0 表示 name 1 表示 id
	 */
	private List<String> getNamesOrCode(List<List<String>> arr, int index) {
		// A null arr yields an empty list, so a province with no city entry still fills its slot;
		// an entry with fewer than index+1 items throws IndexOutOfBoundsException.
		List<String> list = new ArrayList<String>();
		if (arr != null) {
			for (int i = 0; i < arr.size(); i++) {
				list.add(arr.get(i).get(index));
			}
		}
		return list;
	}

	/**
	 * 返回的顺序和排序后的province的key是一致的
	 * 
	 * @param name_or_code
	 *            0 表示 name 1 表示 id
	 */
	public List<List<String>> getAllCity(int name_or_code) {
		List<List<String>> result = new ArrayList<List<String>>();
		Object[] keys = province.keySet().toArray();
		// Keys sort as strings, so "10" comes before "2"; getAllProvince sorts the same way, which
		// keeps the results aligned.
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			List<List<String>> list1 = city.get(keys[i]);
			List<String> list2 = getNamesOrCode(list1, name_or_code);
			result.add(list2);
		}
		return result;
	}

	public String[] getAllProvince() {
		String[] result = new String[province.size()];
		Object[] keys = province.keySet().toArray();
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			result[i] = province.get(keys[i]);
		}
		return result;
	}

	public void setCity(HashMap<String, List<List<String>>> city) {
		this.city = city;
	}

	public void setDistrict(HashMap<String, List<List<String>>> district) {
		this.district = district;
	}

	public void setProvince(HashMap<String, String> province) {
		this.province = province;
	}

	@Override
	public String toString() {
		return "AllAddressNew [province=" + province + ", city=" + city
				+ ", district=" + district + "]";
	}

}
