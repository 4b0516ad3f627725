package cn.obdelia.core;

import android.view.View;

/**
 * Process-wide touch redirection shared by the channel-switch views. While redirectTouches is set
 * and touchTarget is not null, SwitchChannelListView and SwitchChannelViewPager hand every touch
 * event to touchTarget instead of handling it themselves.
 */
public class AppExtras {

	/**
	 * Whether touches are currently handed to touchTarget.
	 */
	public static boolean redirectTouches = false;

	/**
	 * The view that receives the redirected touches; null means no redirection.
	 */
	public static View touchTarget = null;
}
