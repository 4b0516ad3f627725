/*
 * Handles taps on a channel grid cell, where category 0 is the list that holds the add cell. In
 * that list, tapping the add cell toggles edit mode for a logged-in user or shows a login prompt.
 * In edit mode, tapping a cell past the valid channels leaves edit mode. In edit mode on other
 * categories, a tap on a channel not yet marked common use flies it into the common list through a
 * delayed CommonUseAddRunnable. Outside edit mode, a tap either switches channel on the bound box
 * or calls openEpgForChannel.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.obdelia.R;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;

import com.umeng.analytics.MobclickAgent;

import totem.util.LogUtil;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final SwitchChannelFragment	fragment;
	final int					category;
	

	ChannelItemClickListener(SwitchChannelFragment fragment, int category) {
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, final long id) {

		// Taps beyond the list size or on a null entry do nothing at all.
		if (position < fragment.getChannels(category).size()
				&& fragment.getChannels(category).get(position) != null) {
			// 收藏列表里面添加按钮
			if (category == 0) {
				// 是否是添加按钮
				if (fragment.getChannels(category).get(position).isAddIcon()) {
					// Setting this flag lets the next single tap, in SwitchChannelGestureListener,
					// exit edit mode.
					fragment.loaded = true;
					// 判断是否登录
					if (fragment.remoteControlActivity.isLoggedIn()) {
						// While animatingAdd is set, the toggle is skipped and the tap falls
						// through to the position checks below.
						if (!fragment.animatingAdd) {
							fragment.editing = !fragment.editing;
							if (fragment.editing) {
								fragment.enterEditMode();
							} else {
								fragment.exitEditMode();
							}
							return;
						}
					} else {
						// Without a login, the dialog is shown and the tap still continues to the
						// checks below.
						fragment.showLoginDialog("你还没有登陆");
					}
				} else if (fragment.editing
						&& (position > fragment.countValidChannels(0))) {
					fragment.editing = false;
					fragment.exitEditMode();
					return;
				}
			}
			// 不是最后一个
			if (position < fragment.countValidChannels(category)) {
				if (category != 0) {
					if (fragment.editing) {
						LogUtil.d("SwitchChannelFragment", "------------position:"
								+ position + " index:" + category);
						// A channel already marked common use is ignored, so it is never added
						// twice.
						if (fragment
								.findChannelById(
										fragment.getChannels(category)
												.get(position).getChannelId())
								.isCommonUse()) {
							return;
						} else {
							LogUtil.d("SwitchChannelFragment","-------------childId:" + fragment
									.getChannels(category).get(position)
									.getChannelId()
									+ " commonUse:"
									+ fragment.findChannelById(fragment
											.getChannels(category)
											.get(position).getChannelId())
											.isCommonUse());
							// 执行动画
							final ImageView iconView = fragment
									.snapshotView(view);
							// Without a snapshot there is nothing to animate, so the add stops
							// here.
							if (iconView == null) {
								return;
							}
							View layout = view
									.findViewById(R.id.layout_switch_channel);
							final int[] location = new int[2];
							// The flying icon starts from this cell layout's position in window
							// coordinates.
							layout.getLocationInWindow(location);
							fragment.findChannelById(fragment.getChannels(
									category).get(position)
									.getChannelId());
							// The add is posted to this thread's Looper and runs 50 ms later,
							// outside this click callback.
							Handler h = new Handler();
							h.postDelayed(new CommonUseAddRunnable(this , position,
									iconView, location), 50L);
						}
					}
				}
				// Runs for any category once edit mode is off, so an ordinary tap switches
				// channel.
				if (!fragment.editing) {
					// When bound, the switch happens only if checkBindOrRedirect passes. When
					// unbound, the tap calls openEpgForChannel instead.
					if (PlaybackUtil.isStbBound(fragment.getActivity())) {
						if (PlaybackUtil
								.checkBindOrRedirect(fragment.getActivity())) {
							// The channel is looked up by the adapter row id, not by the tap
							// position.
							String channelId = fragment.channelCategories
									.get(category).getChannelInfoList()
									.get((int) id).getChannelId();
							if (channelId != null) {
								final ChannelInfo c = fragment
										.findChannelById(channelId);
								// The area type chooses what switchChannel receives: the service
								// id, the channel number, or else a network!ts|service string with
								// each decimal field rewritten in hex. For example, 1, 16 and 255
								// give 1!10|ff.
								if ("commons"
										.equals(AppPreferences
												.getInstance(fragment.context)
												.getAreaType())) {
									fragment.accountManager.switchChannel(c
											.getServiceId());
								} else if ("shanghai"
										.equals(AppPreferences
												.getInstance(fragment.context)
												.getAreaType())) {
									fragment.accountManager.switchChannel(c
											.getChannelNum());
								} else {
									// A null or non-numeric field makes parseInt throw. The toast
									// then reports bad data and no switch is sent.
									try {
										fragment.accountManager
												.switchChannel(Integer.toHexString(Integer
														.parseInt(c.getNetWorkId()))
														+ "!"
														+ Integer.toHexString(Integer
																.parseInt(c.getTsId()))
														+ "|"
														+ Integer
																.toHexString(Integer
																		.parseInt(c
																				.getServiceId())));
									} catch (Exception e) {
										PopupMessageHelper.showMessageToast(fragment.getActivity() , "数据异常");
										e.printStackTrace();
									}

								}
								// A failure here, such as a non-numeric channel id, is only
								// printed, and the analytics event and popup still follow.
								try {
									PromActivityHelper.loadActivityInfo(
											fragment.getActivity(), Long
													.parseLong(c.getChannelId()),
											!(fragment.isDetached()));
								} catch (Exception e) {
									e.printStackTrace();
								}
								MobclickAgent.onEvent(fragment.context,
										"all_channel", c.getChannelName());
									PopupMessageHelper.showImagePopup(fragment.getActivity(), c.getChannelName(), c.getImgUrlM());
							}
						}
					} else {
						// 不需要绑定
						fragment.openEpgForChannel(category, position);
					}

				}
			} else {
				// A tap on a filler cell just ends edit mode if it is on.
				if (fragment.editing) {
					fragment.editing = false;
					fragment.exitEditMode();
				}
			}

		}
	}
}
