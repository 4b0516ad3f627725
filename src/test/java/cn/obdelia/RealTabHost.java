package cn.obdelia;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's TabHost under Robolectric: its own shadow (ShadowTabHost) adds each tab's indicator
 * to the TabHost itself, so the home tab bar lay in a heap at the top of the screen and no tap on
 * it switched the tab. With these shadows, which implement nothing, the framework's TabHost and
 * TabSpec run: the indicators go into the layout's TabWidget, side by side, and a tap on one
 * switches to its tab. Every test takes them (robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
