/*
 * Deferred setup for SwitchChannelFragment, posted one second after the content view exists. It
 * fills in the shared collaborators (remote controller, channel manager, preferences, two stored
 * values), registers the fragment as the manager's channel listener, looks up the views from
 * rootView and attaches the close and touch listeners. It then builds the grids from whatever
 * categories the manager already holds, and only then asks the manager to reload the list.
 */
package cn.obdelia.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.AllChannelStickyScrollView;

import java.util.ArrayList;

import totem.widget.HighlightImageButton;

class FragmentInitRunnable implements Runnable {
    FragmentInitRunnable(SwitchChannelFragment fragment) {
        this.fragment = fragment;
    }

    final SwitchChannelFragment fragment;

    @Override
    public void run() {
        fragment.accountManager = RemoteController.selectController();
        fragment.channelManager = ChannelManager.getInstance();
        fragment.preferences = AppPreferences.getInstance(fragment.remoteControlActivity);
        // Both values are read from preferences with 0 passed to the getter.
        fragment.tvUpdateTime = fragment.preferences.getAreaId(0);
        fragment.phUpdateTime = fragment.preferences.getUid(0);
        // Registered before loadChannelList below, so the reload started at the end of run()
        // reports back to this fragment.
        fragment.channelManager.setChannelListener(fragment);

        fragment.categoryContainer = (LinearLayout) fragment.rootView.findViewById(R.id.layout_switch_channel_inner);
        fragment.scrollView = (AllChannelStickyScrollView) fragment.rootView.findViewById(R.id.scrollView_switch_channel);
        fragment.loadingLayout = (RelativeLayout) fragment.rootView.findViewById(R.id.framework_loding_layout);
        fragment.navLeftButton = (HighlightImageButton) fragment.rootView.findViewById(R.id.navigation_left_button);
        fragment.navLeftButton.setOnClickListener(new CloseRemoteClickListener(this));
        // An empty list, so refreshGrids has something to loop over even if loadChannelData below
        // returns early without building any grid.
        fragment.gridAdapters = new ArrayList<>();
        fragment.editing = false;
        fragment.scrollView.setOnTouchListener(new GestureTouchListener(this));
        fragment.loadChannelData();
        fragment.channelManager.loadChannelList();
    }
}
