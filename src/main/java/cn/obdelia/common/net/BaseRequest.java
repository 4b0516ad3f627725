/*
 * Shared base for requests; the user, area and device getters read current app preferences and
 * device state on every call rather than returning stored fields.
 */
package cn.obdelia.common.net;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;

import totem.util.Device;

public class BaseRequest {
	protected long user_id;
	protected int area_id;
	protected String token;
	protected String device_id;
	
	public int getArea_id() {
		// 未保存地区时返回0
		long areaId= App.getPreferences().getLong("AREA_ID", -1L);
		// Because -1 is the default, a stored value of -1 is also reported as 0; a stored 21
		// returns 21.
		if (areaId!=-1L) {
			return (int) areaId;
		}
			return 0;
	}


	public String getDevice_id() {
		return Device.getUniqueIdentifier(App.getContext());
	}


	public String getToken() {
		return token;
	}

	public long getUser_id() {
		return AppPreferences.getInstance(App.getContext()).getUid(0L);
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
