package cn.obdelia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.AllChannelRequest;
import cn.obdelia.common.net.AllChannelResponse;
import cn.obdelia.common.net.ChangeChannelRequest;
import cn.obdelia.common.net.VodRecordRequest;
import cn.obdelia.datamodel.ChannelCategory;
import cn.obdelia.fragment.SwitchChannelFragment;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import totem.util.FileUtil;
import totem.util.LogUtil;

/**
 * The channel catalogue of the area the bound box belongs to (controller/newest_all_channel):
 * categories in server order, plus every channel by id. Lookups return null for an unknown
 * channel. The last list received is cached in the app's files, so initChannelsAll can fill the
 * catalogue before the server answers, or asks the server when there is no cache. Switching a channel goes to the box through
 * RemoteController.
 */
public class ChannelManager {

	private static final String TAG = "ChannelManager";

	/**
	 * Private file holding the last channel list response body.
	 */
	private static final String CACHE_FILE = "channels_temp";

	private static ChannelManager instance;

	/**
	 * Replaced as a whole when a new list arrives, so readers on other threads never see a half
	 * built catalogue.
	 */
	private volatile List<ChannelCategory> categories = new ArrayList<ChannelCategory>();

	/**
	 * Every channel by channel id, in server order. A channel listed in several categories (the
	 * common-use one and its own) is kept as its first occurrence.
	 */
	private volatile HashMap<String, ChannelInfo> channelMap = new LinkedHashMap<String, ChannelInfo>();

	/**
	 * Body of the response the catalogue was built from; an identical reload changes nothing.
	 */
	private String loadedContent;

	/**
	 * Rebuilt on the main thread whenever a changed list arrives.
	 */
	private SwitchChannelFragment channelListener;

	public static synchronized ChannelManager getInstance() {
		if (instance == null) {
			instance = new ChannelManager();
		}
		return instance;
	}

	/**
	 * Requests the channel list for the current user and area. A changed list replaces the
	 * catalogue, is cached and is handed to the channel listener; a failure keeps the old one.
	 */
	public void loadChannelList() {
		ApiRequests.getAllChannels(new AllChannelRequest(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				if (applyChannelList(content)) {
					FileUtil.writeFile(App.getContext(), CACHE_FILE, content);
					notifyChannelListener();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				LogUtil.e(TAG, "channel list request failed: " + error);
			}
		});
	}

	/**
	 * Fills the catalogue when nothing has been loaded yet: from the cached list, else from the
	 * server. It reads a file, so callers run it off the main thread.
	 */
	public void initChannelsAll() {
		if (hasChannels()) {
			return;
		}
		String cached = FileUtil.readFile(App.getContext(), CACHE_FILE);
		if (cached != null && applyChannelList(cached)) {
			notifyChannelListener();
		} else {
			loadChannelList();
		}
	}

	/**
	 * Forgets the catalogue and its cache (logout, last box unbound).
	 */
	public synchronized void resetChannels() {
		categories = new ArrayList<ChannelCategory>();
		channelMap = new LinkedHashMap<String, ChannelInfo>();
		loadedContent = null;
		FileUtil.deleteFile(App.getContext(), CACHE_FILE);
	}

	public boolean hasChannels() {
		return !categories.isEmpty();
	}

	public void setChannelListener(SwitchChannelFragment listener) {
		channelListener = listener;
	}

	/**
	 * A copy of each category with its own channel list, so callers may filter or reorder the
	 * lists without changing the catalogue. The ChannelInfo objects are shared.
	 */
	public List<ChannelCategory> getChannelCategories() {
		List<ChannelCategory> copies = new ArrayList<ChannelCategory>();
		for (ChannelCategory category : categories) {
			ChannelCategory copy = new ChannelCategory();
			copy.setTypeCode(category.getTypeCode());
			copy.setTypeName(category.getTypeName());
			copy.setChannelInfoList(category.getChannelInfoList() == null ? new ArrayList<ChannelInfo>()
					: new ArrayList<ChannelInfo>(category.getChannelInfoList()));
			copies.add(copy);
		}
		return copies;
	}

	/**
	 * Every channel by channel id.
	 */
	public HashMap<String, ChannelInfo> getChannelMap() {
		return channelMap;
	}

	/**
	 * The catalogue's channel with this id, or null for an id it doesn't hold. A null id (the "add"
	 * and filler cells of the channel grid) gets a blank channel.
	 */
	public ChannelInfo getChannelById(String channelId) {
		return channelId == null ? new ChannelInfo() : channelMap.get(channelId);
	}

	public ChannelInfo getChannelByServiceId(String serviceId) {
		for (ChannelInfo info : channelMap.values()) {
			if (serviceId != null && serviceId.equals(info.getServiceId())) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Channel whose channel number has the value num ("007" matches 7).
	 */
	public ChannelInfo getChannelByNum(int num) {
		for (ChannelInfo info : channelMap.values()) {
			try {
				if (info.getChannelNum() != null && Integer.parseInt(info.getChannelNum().trim()) == num) {
					return info;
				}
			} catch (NumberFormatException e) {
				// not a numbered channel
			}
		}
		return null;
	}

	/**
	 * The box reports the HD service id while it plays the HD variant of a channel. This maps it
	 * back to the channel's own service id; any other id comes back unchanged.
	 */
	public String getServiceIdFromHd(String serviceId) {
		for (ChannelInfo info : channelMap.values()) {
			if (serviceId != null && serviceId.equals(info.getHdServiceId())) {
				return info.getServiceId();
			}
		}
		return serviceId;
	}

	/**
	 * Switches the box to the channel, addressed the way the area's box expects: "commons" by
	 * service id (the HD one when HD is preferred), "shanghai" by channel number, any other area
	 * by network!ts|service in hex. Shows the channel popup first. Nothing is sent without a
	 * bound box or for a channel missing from the catalogue.
	 */
	public void switchChannel(Context context, String channelId, String channelName, String imgUrl) {
		if (!PlaybackUtil.checkBindOrRedirect(context)) {
			return;
		}
		ChannelInfo info = channelMap.get(channelId);
		if (info == null) {
			PopupMessageHelper.showMessageToast(context, "频道数据异常！");
			return;
		}
		PopupMessageHelper.showImagePopup(context, channelName, imgUrl);
		String areaType = AppPreferences.getInstance(context).getAreaType();
		if ("commons".equals(areaType)) {
			RemoteController.getController().switchChannel(
					PlaybackUtil.resolveHdServiceId(context, info.getServiceId()));
		} else if ("shanghai".equals(areaType)) {
			RemoteController.selectController().switchChannel(info.getChannelNum());
		} else {
			try {
				String serviceId = Integer.toHexString(Integer.parseInt(info.getNetWorkId())) + "!"
						+ Integer.toHexString(Integer.parseInt(info.getTsId())) + "|"
						+ Integer.toHexString(Integer.parseInt(info.getServiceId()));
				RemoteController.selectController().switchChannel(
						PlaybackUtil.resolveHdServiceId(context, serviceId));
			} catch (Exception e) {
				PopupMessageHelper.showMessageToast(context, "频道数据异常！");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tells the server the box was switched to the programme with this schedule id
	 * (prog/change_channel). The reply is not used.
	 */
	public void changeChannel(long scheduleId) {
		ChangeChannelRequest request = new ChangeChannelRequest();
		request.setSchedule_id(scheduleId);
		request.setStb_device_id(AppPreferences.getInstance(App.getContext()).getConnectInfoStbAccount());
		ApiRequests.changeChannel(request, new AsyncHttpResponseHandler());
	}

	/**
	 * Records a VOD play in the user's history (vod/VodProg_record_history). The reply is not
	 * used.
	 */
	public void recordVodPlay(String vodId, String progId, String episodeId) {
		VodRecordRequest request = new VodRecordRequest();
		request.setVod_id(vodId);
		request.setProg_id(progId);
		request.setEpisode_id(episodeId);
		ApiRequests.getVodHistory(request, new AsyncHttpResponseHandler());
	}

	/**
	 * Builds the catalogue from a channel list response body. False when the body is not a
	 * successful list or is the one already in use.
	 */
	private synchronized boolean applyChannelList(String content) {
		if (content == null || content.equals(loadedContent)) {
			return false;
		}
		AllChannelResponse response;
		try {
			response = JSON.parseObject(content, AllChannelResponse.class);
		} catch (Exception e) {
			LogUtil.e(TAG, "bad channel list: " + e);
			return false;
		}
		if (response == null || !response.isSuccess() || response.getChannelCategoryList() == null) {
			return false;
		}
		List<ChannelCategory> newCategories = new ArrayList<ChannelCategory>();
		HashMap<String, ChannelInfo> newMap = new LinkedHashMap<String, ChannelInfo>();
		for (ChannelCategory category : response.getChannelCategoryList()) {
			if (category == null) {
				continue;
			}
			if (category.getChannelInfoList() == null) {
				category.setChannelInfoList(new ArrayList<ChannelInfo>());
			}
			newCategories.add(category);
			for (ChannelInfo info : category.getChannelInfoList()) {
				if (info != null && info.getChannelId() != null && !newMap.containsKey(info.getChannelId())) {
					newMap.put(info.getChannelId(), info);
				}
			}
		}
		categories = newCategories;
		channelMap = newMap;
		loadedContent = content;
		LogUtil.d(TAG, "channels loaded: " + newMap.size() + " in " + newCategories.size() + " categories");
		return true;
	}

	private void notifyChannelListener() {
		final SwitchChannelFragment listener = channelListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.loadChannelData();
				}
			});
		}
	}
}
