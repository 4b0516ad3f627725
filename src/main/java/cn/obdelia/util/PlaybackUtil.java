/*
 * Shared checks run before playing or controlling the set-top box. Bind state, area type and HD
 * preference come from AppPreferences and connection state from RemoteController; the check
 * methods return true only when playback may proceed, and otherwise show a toast, a bind dialog or
 * a retry dialog whose buttons are wired to the listener classes of this package.
 * resolveHdServiceId swaps a service id for its HD counterpart when getDisplayMode returns 1.
 */
package cn.obdelia.util;

import android.app.Activity;
import android.content.Context;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.widget.BindDialog;
import cn.obdelia.widget.TipDialog;

import org.json.JSONObject;

import totem.util.Device;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 播放相关的通用逻辑
 */
public class PlaybackUtil {

	/**
	 * 如果设置为高清服务则替换serviceId为 高清服务id
	 */
	public static String resolveHdServiceId(Context context, String serviceId) {
		// 高清服务
		int displayMode = getDisplayMode(context);
		// Any mode other than 1, including the 0 returned for users without a uid, keeps the id
		// unchanged.
		if (displayMode == 1) {

			// In the "commons" area the id is a plain service id; in other areas it is the
			// composite prefix!tsId|serviceId handled in the else branch.
			if ("commons".equals(App.getPreferences().getAreaType())) {
				String hdServiceId = ChannelManager.getInstance()
						.getChannelByServiceId(serviceId).getHdServiceId();
				LogUtil.d("切换到高清-1----hdServiceId：" + hdServiceId);
				// An empty or "0" HD id means no HD version is recorded, so the original id is
				// kept.
				if (!StringUtil.isNullOrEmpty(hdServiceId) && !"0".equals(hdServiceId)) {

					LogUtil.d("切换到高清-2-----serviceId：" + serviceId + "--hdServiceId："
							+ hdServiceId);
					serviceId = hdServiceId;
				}

			} else {

				// serviceId 格式: 前缀!tsId|serviceId
				int indexTsId = serviceId.indexOf("!");
				// Example: "usc!12|345" splits into prefix "usc", tsId "12" and service id "345".
				// An id lacking "!" or "|" gives index -1, and substring then throws
				// StringIndexOutOfBoundsException.
				int indexServiceId = serviceId.indexOf("|");
				String uscName = serviceId.substring(0, indexTsId);
				String serviceTsId = serviceId.substring(indexTsId + 1,
						indexServiceId);
				String serviceServiceId = serviceId.substring(indexServiceId+1, 
						serviceId.length());

				// The channel is looked up by the bare service id, not by the composite string.
				String hdTsId = ChannelManager.getInstance()
						.getChannelByServiceId(serviceServiceId).getHdTsId();

				String hdServiceId = ChannelManager.getInstance()
						.getChannelByServiceId(serviceServiceId).getHdServiceId();
				LogUtil.d("切换到高清-1----hdServiceId：" + hdServiceId);
				if (!StringUtil.isNullOrEmpty(hdServiceId) && !StringUtil.isNullOrEmpty(hdTsId)
						&& !"0".equals(hdServiceId) && !"0".equals(hdTsId)) {

					LogUtil.d("切换到高清-2----serviceId：" + hdServiceId + "--hdServiceId："
							+ hdServiceId);
					// Both HD parts must be present; with HD tsId "20" and HD service id "678" the
					// example becomes "usc!20|678", keeping the prefix.
					serviceId = uscName + "!" + hdTsId + "|" + hdServiceId;
				}

			}
		}

		return serviceId;
	}

	/**
	 * 判断是否能播放
	 */
	public static boolean checkPlayable(Activity activity) {

		boolean canPlay = false;
		// A stored bind flag of -1, which is also the default when none is saved, refuses playback
		// without showing any message.
		int is_bind_box = AppPreferences.getInstance(activity)
				.getBindStb(-1);

		if (is_bind_box == -1) {
			return canPlay;
		}

		if (Device.hasInternet(activity)) {
			// Only the "cn.obdelia" build in the "commons" area, or the "shanghai" area, needs a
			// live remote-control connection; any other area may play as soon as the network is
			// up.
			if ((AppConfig.RTV_AREA.equals("cn.obdelia") && "commons"
					.equals(AppPreferences.getInstance(activity).getAreaType()))
					|| "shanghai".equals(AppPreferences.getInstance(activity)
							.getAreaType())) {
				if (RemoteController.selectController().isConnected()) {
					canPlay = true;
				} else {
					// Each registered channel listener is told the channel request failed, and a
					// status query starts when no box id is known yet; the method still returns
					// false.
					if (RemoteController.channelListeners != null) {
						for (RemoteController.ChannelListener l : RemoteController.channelListeners) {
							l.onChannelResult(false, null);
						}
					}
					if (RemoteController.selectController().getStbId() == null) {
						RemoteController.selectController().queryStatus(null);
					}
				}
			} else {
				canPlay = true;
			}
		} else {
			PopupMessageHelper.showMessageToast(activity,
					activity.getString(R.string.loading_server_failure));
		}
		return canPlay;
	}

	/**
	 * Like checkPlayable, but first shows a bind dialog when the flag is 0 and no box user id is
	 * stored, and shows the retry dialog when the connection is down. Returns true only when no
	 * dialog or toast was needed.
	 */
	public static boolean checkBindOrRedirect(Context context) {
		boolean can = false;

		int is_bind_box = AppPreferences.getInstance(context)
				.getBindStb(-1);
		if (is_bind_box == -1) {
			return can;
		}
		String connectUserId = AppPreferences.getInstance(context)
				.getConnectInfoStbUserId();

		if (Device.hasInternet(context)) {
			if (is_bind_box == 0 && StringUtil.isNullOrEmpty(connectUserId)) {
				int firstBind = AppPreferences
						.getInstance(context).getFirstBindStb(
								-1);
				// The dialog's first-bind variant is chosen when the stored first-bind flag is 1.
				boolean isfirst = firstBind == 1;

				BindDialog bindDialog = new BindDialog(context, isfirst);
				bindDialog.getWindow().setWindowAnimations(
						R.style.popupwindow_check);
				// Confirm opens city selection through SelectCityClickListener, which casts this
				// context to Activity.
				bindDialog.setConfirmButton("绑定",
						new SelectCityClickListener(context, bindDialog));
				bindDialog.setCancelButton("取消", new DismissDialogListener(
						bindDialog));
				if (!bindDialog.isShowing()) {
					bindDialog.show();
				}
			} else if ((AppConfig.RTV_AREA.equals("cn.obdelia") && "commons".equals(AppPreferences
					.getInstance(context).getAreaType()))
					|| "shanghai".equals(AppPreferences.getInstance(context).getAreaType())) {
				if (RemoteController.selectController().isConnected()) {
					can = true;
				} else {
					showRetryDialog(context);

					if (RemoteController.channelListeners != null) {
						for (RemoteController.ChannelListener l : RemoteController.channelListeners) {
							l.onChannelResult(false, null);
						}
					}
					if (RemoteController.selectController().getStbId() == null) {
						RemoteController.selectController().queryStatus(null);
					}
				}
			} else {
				can = true;
			}
		} else {
			PopupMessageHelper.showMessageToast(context,
					context.getString(R.string.loading_server_failure));
		}
		return can;
	}

	/**
	 * Bind-only variant for Activity callers: shows the same bind dialog but skips the area and
	 * remote-connection checks, so any bound user with network passes.
	 */
	public static boolean checkBindActivity(Activity activity) {
		boolean can = false;

		int is_bind_box = AppPreferences.getInstance(activity)
				.getBindStb(-1);
		if (is_bind_box == -1) {
			return can;
		}
		String connectUserId = AppPreferences.getInstance(activity)
				.getConnectInfoStbUserId();

		if (Device.hasInternet(activity)) {
			if (is_bind_box == 0 && StringUtil.isNullOrEmpty(connectUserId)) {
				int firstBind = AppPreferences
						.getInstance(activity).getFirstBindStb(
								-1);
				boolean isfirst = firstBind == 1;

				BindDialog bindDialog = new BindDialog(activity, isfirst);
				bindDialog.getWindow().setWindowAnimations(
						R.style.popupwindow_check);
				bindDialog.setConfirmButton("绑定",
						new SelectCityActivityListener(activity, bindDialog));
				bindDialog.setCancelButton("取消", new DismissPopupListener(
						bindDialog));
				if (!bindDialog.isShowing()) {
					bindDialog.show();
				}
			} else {
				can = true;
			}
		} else {
			PopupMessageHelper.showMessageToast(activity,
					activity.getString(R.string.loading_server_failure));
		}
		return can;
	}

	public static boolean isStbBound(Context context) {
		// Check without UI: a flag of -1 is unbound, and a flag of 0 counts as bound only when a
		// box user id is stored. Example: flag 0 with an empty user id gives false, flag 1 gives
		// true.
		boolean bound = false;
		int isBindStb = AppPreferences.getInstance(context)
				.getBindStb(-1);
		if (isBindStb == -1) {
			return bound;
		}
		String connectUserId = AppPreferences.getInstance(context)
				.getConnectInfoStbUserId();

		if (isBindStb != 0 || !StringUtil.isNullOrEmpty(connectUserId)) {
			bound = true;
		}

		return bound;
	}

	/**
	 * 高标清模式
	 * 
	 * @return 0:非自动切换高清模式，1：自动切换高清模式
	 */
	public static int getDisplayMode(Context context) {
		// The HD priority is read first for the connected box user id; -1 there falls back to the
		// priority stored for the area id. A missing uid (-1) skips both lookups and yields 0.
		String channelId = App.getPreferences().getConnectInfoStbUserId();
		long uid = App.getPreferences().getUid(-1L);
		int displayMode = 0;
		if (uid != -1) {
			displayMode = AppPreferences.getInstance(context)
					.getStbHdPriority(channelId);
			if (displayMode == -1) {
				displayMode = App.getPreferences().getStbHdPriority(App.getPreferences().getAreaId(-1L));
			}
		}
		return displayMode;
	}

	public static void showRetryDialog(Context context) {
		// The tip text is JSON read from the file "words_temp" with keys tip0, tip2 and
		// redirect_url; if it does not parse or a key is absent, the exception is printed and the
		// dialog still opens without tip or link.
		String tipStr = FileUtil.readFile(context, "words_temp");

		TipDialog tipDialog = new TipDialog(context);
		tipDialog.getWindow().setWindowAnimations(R.style.popupwindow_check);
		try {
			JSONObject jsonObj = new JSONObject(tipStr);
			tipDialog.setTip(jsonObj.getString("tip0"));
			tipDialog.setRedirectLink(jsonObj.getString("tip2"),
					jsonObj.getString("redirect_url"), context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Retry restarts the remote connection through TryConnectClickListener; cancel only
		// dismisses.
		tipDialog.setConfirmButton("尝试重连", new TryConnectClickListener(
				context, tipDialog));
		tipDialog.setCancelButton("取消", new CancelClickListener(tipDialog));
		if (!tipDialog.isShowing()) {
			tipDialog.show();
		}
	}

}
