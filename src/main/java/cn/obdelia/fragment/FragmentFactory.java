/*
 * Builds the channel fragment for a position and caches it by index, so each later call returns
 * the same instance. Index 0 gives remote control, 1 gives channel switching and 2 gives voice
 * switching.
 */
package cn.obdelia.fragment;

import java.util.HashMap;

import cn.obdelia.base.BaseChannelFragment;

/**
 * fragment工厂
 */
public class FragmentFactory {
	private HashMap<Integer, BaseChannelFragment> cache = new HashMap<Integer, BaseChannelFragment>();

	public BaseChannelFragment getFragment(int index) {
		BaseChannelFragment fragment = null;
		if (cache.containsKey(index)) {
			if (cache.get(index) == null) {
				return null;
			} else {
				return cache.get(index);
			}
		} else {
			switch (index) {
			case 0:
				fragment = new RemoteControlFragment();
				break;
			case 1:
				fragment = new SwitchChannelFragment();
				break;
			case 2:
				fragment = new VoiceSwitchChannelFragment();
				break;
			default:
				break;
			}
			// Unknown indexes are cached too, with a null value, so later calls for them return
			// null straight from the cache.
			cache.put(index, fragment);
		}
		return fragment;
	}
}
