/*
 * A fragment that shows the channel list as one titled grid per category, with category 0 as the
 * user's common-use channels in a draggable grid. postInitTask posts FragmentInitRunnable, and
 * that runnable wires the views and calls loadChannelData, which rebuilds all grids from
 * ChannelManager's categories. Taps and long presses go through listeners to handleChannelClick
 * and showChannelOptions. Adding a channel flies a bitmap copy of the tapped cell across an
 * overlay before CommonUseAddListener inserts it, while removing one edits the list at once. Every
 * change to category 0 keeps grid 0's valid count in step and is then sent out by
 * syncCommonUseChannels. enterEditMode and exitEditMode switch drag, the delete badges and the add
 * cell's icon and label.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.EPGActivity;
import cn.obdelia.activity.NewRemoteControlActivity;
import cn.obdelia.adapter.SwitchChannelAdapter;
import cn.obdelia.base.BaseChannelFragment;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.CommonUseChannelRequest;
import cn.obdelia.datamodel.ChannelCategory;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.AllChannelStickyScrollView;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.DragGridView;
import cn.obdelia.widget.TagsGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class SwitchChannelFragment extends BaseChannelFragment {
    private static final String TAG = "SwitchChannelFragment";

    /**
     * The grid of category 0, set in setupGrid; the edit-mode methods reach its cells by child
     * index.
     */
    DragGridView dragGridView = null;
    /**
     * Reset to false by every loadChannelData run; when it is true, onStop calls exitEditMode.
     */
    public boolean editing = false;
    RemoteController accountManager;
    List<SwitchChannelAdapter> gridAdapters;
    TextView firstCategoryTitle;
    NewRemoteControlActivity remoteControlActivity;
    private Button lookGuideButton;
    Context context;
    ChannelManager channelManager;
    RelativeLayout loadingLayout;
    long tvUpdateTime;
    long phUpdateTime;
    boolean loaded = false;
    AppPreferences preferences;
    View rootView;
    private TranslateAnimation popupSlideAnimation;
    private String[] savedChannelIds;
    private RelativeLayout popupContainer;
    private List<ChannelCategory> categories;
    LinearLayout categoryContainer;
    AllChannelStickyScrollView scrollView;
    private ScaleAnimation scaleInAnimation;
    private ScaleAnimation scaleOutAnimation;
    private LayoutInflater layoutInflater;
    /**
     * Index 0 is always the common-use category, so getChannels(0) and getCommonUseChannels()
     * return the same list.
     */
    List<ChannelCategory> channelCategories = new ArrayList<>();
    /**
     * 添加常用频道的动画是否正在进行
     */
    boolean animatingAdd = false;
    PopupWindow popupWindow;
    /**
     * One grid per category, in the same order as channelCategories and gridAdapters.
     */
    private List<TagsGridView> channelGrids;
    HighlightImageButton navLeftButton;
    private Button settingButton;
    private Button cancelButton;
    /**
     * Created when the field is initialised; GestureTouchListener feeds it the scroll view's touch
     * events.
     */
    GestureDetector gestureDetector = new GestureDetector(new SwitchChannelGestureListener(this));
    RotateAnimation addIconRotateAnimation;

    @Override
    public View createContentView() {
        layoutInflater = LayoutInflater.from(getActivity());
        rootView = layoutInflater.inflate(R.layout.fragment_switch_channel, null);
        return rootView;
    }

    @Override
    public void postInitTask() {
        // Every field that FragmentInitRunnable sets stays null for the first 1000 ms, including
        // channelManager, the views and gridAdapters.
        new Handler().postDelayed(new FragmentInitRunnable(this), 1000);
    }

    public ChannelInfo findChannelById(String channelId) {
        return ChannelManager.getInstance().getChannelById(channelId);
    }

    /**
     * A tap on the add cell in group 0 is ignored, and a logged-out user gets the login prompt
     * instead of the popup. The first call builds the popup and shows it; later calls reuse it and
     * only reset the button text and listeners.
     */
    public void showChannelOptions(View itemView, int index, long l, final int groupIndex, TagsGridView channelGridView,
                                   SwitchChannelAdapter adapter) {
        if (groupIndex == 0 && getChannels(groupIndex).get(index).isAddIcon()) {
            return;
        }
        // 这里要先检查登录状态
        if (!remoteControlActivity.isLoggedIn()) {
            showLoginDialog("要登陆后才能修改频道列表哦");
            return;
        }
        // 如果PopupWindow为空，则需实例化，并设置相关内容
        if (popupWindow == null) {
            View popupView = View.inflate(context, R.layout.switch_channel_popupwindow, null);
            lookGuideButton = (Button) popupView.findViewById(R.id.bt_look_programme_guide);
            popupContainer = (RelativeLayout) popupView.findViewById(R.id.ll_popu);
            // The content slides up from a quarter of the screen height below its place, over 200
            // ms; with a 1920 px screen it starts 480 px lower.
            popupSlideAnimation = new TranslateAnimation(0, 0, AppConfig.screenHeight / 4, 0);
            popupSlideAnimation.setDuration(200);
            popupContainer.startAnimation(popupSlideAnimation);
            settingButton = (Button) popupView.findViewById(R.id.bt_setting);
            cancelButton = (Button) popupView.findViewById(R.id.bt_cancel);

            if (groupIndex == 0) {
                settingButton.setText("从常用频道移除");
            } else {
                settingButton.setText("添加为常用频道");
            }
            // The buttons are bound to the item that was tapped, and the reuse path below binds
            // them again for each new item.
            bindPopupButtons(itemView, index, groupIndex, channelGridView, adapter, l);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.half_transparent));
            popupWindow.showAtLocation(this.rootView, Gravity.CENTER, 0, 0);
            popupView.setOnClickListener(new SwitchChannelPopupDismissListener(this));
        } else {
            boolean isAddChannelIcon = groupIndex == 0 && getChannels(groupIndex).get(index).isAddIcon();
            if (isAddChannelIcon) {
                return;
            }
            if (groupIndex == 0) {
                settingButton.setText("从常用频道移除");
            } else {
                settingButton.setText("添加为常用频道");
            }
            // The slide is replayed each time the existing popup is shown again.
            popupContainer.startAnimation(popupSlideAnimation);
            bindPopupButtons(itemView, index, groupIndex, channelGridView, adapter, l);
            // 如果PopupWindow不为空，则直接显示出来
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The snapshot is added to the overlay and then given LinearLayout margins taken from xy; for
     * xy {120, 640} it sits 120 px from the left and 640 px from the top of the full-window
     * overlay.
     */
    private View addViewWithMargins(ViewGroup overlay, View snapshot, int[] xy) {
        int x = xy[0];
        int y = xy[1];
        overlay.addView(snapshot);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.leftMargin = x;
        p.topMargin = y;
        snapshot.setLayoutParams(p);
        return snapshot;
    }

    /**
     * Calls notifyDataSetChanged on each adapter. When includeFirst is false, the first adapter is
     * skipped by moving the counter past index 0.
     */
    public void refreshGrids(boolean includeFirst) {
        for (int i = 0; i < gridAdapters.size(); i++) {
            if (!includeFirst && i == 0) {
                i++;
            }
            gridAdapters.get(i).notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the index is past the last grid.
     */
    public TagsGridView getGridView(int index) {
        return index < channelGrids.size() ? channelGrids.get(index) : null;
    }

    /**
     * The cancel button, labelled "log in now", goes to ResetDialogClickListener. The confirm
     * button, labelled "got it", goes to DialogDismissClickListener.
     */
    public void showLoginDialog(String message) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(context, message);
        dialog.setCancelButton("现在登陆", new ResetDialogClickListener(this, dialog));
        dialog.setConfirmButton("我知道了", new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Returns the category's own list, so adding or removing entries here changes what that
     * category's grid shows.
     */
    public List<ChannelInfo> getChannels(int index) {
        return channelCategories.get(index).getChannelInfoList();
    }

    /**
     * A bitmap copy of the cell is laid on a new full-window overlay at the snapshot's window
     * position and moved from src to dest. The listener is attached right after startAnimation; it
     * still gets start and end because the animation first runs on the next draw.
     */
    final void animateChannelToCommon(int categoryIndex, int channelIndex, View snapshot, int[] src, int[] dest) {
        int[] xy = new int[2];
        snapshot.getLocationInWindow(xy);
        ViewGroup overlay = createOverlayLayer();
        View mirror = addViewWithMargins(overlay, snapshot, xy);
        TranslateAnimation animation = new TranslateAnimation(src[0], dest[0], src[1], dest[1]);
        // Duration is the straight-line distance divided by 10, plus 300 ms: from (0,0) to
        // (300,400) the distance is 500, giving 50 + 300 = 350 ms.
        animation.setDuration((long) Math.sqrt(
                (src[0] - dest[0]) * (src[0] - dest[0]) + (src[1] - dest[1]) * (src[1] - dest[1]))
                / 10 + 300);
        AnimationSet set = new AnimationSet(true);
        // The copy does not keep its end position; CommonUseAddListener removes it when the
        // animation ends.
        set.setFillAfter(false);
        set.addAnimation(animation);
        mirror.startAnimation(set);
        set.setAnimationListener(new CommonUseAddListener(this, overlay, mirror, categoryIndex, channelIndex));
    }

    /**
     * Each adapter is appended to gridAdapters as its grid is set up, so adapter i belongs to
     * category i. Grid 0 also becomes the drag grid: it is linked to the scroll view and this
     * fragment, and dragging is allowed only while editing.
     */
    private void setupGrid(final int index, final TagsGridView channelGridView) {
        SwitchChannelAdapter adapter = new SwitchChannelAdapter(getActivity(), this, index, channelGridView);
        channelGridView.setAdapter(adapter);
        gridAdapters.add(adapter);
        if (index == 0) {
            adapter.setDimCommonUse(true);
            dragGridView = (DragGridView) channelGridView;
            dragGridView.setCanDrag(editing);
            dragGridView.setmScrollView(scrollView);
            dragGridView.setSwitchChannelFragment(this);
            scrollView.setGridView(dragGridView);
            dragGridView.setAdapter(adapter);
            setupDragListener();
        }

        // Each listener keeps the category index of its own grid.
        channelGridView.setOnItemLongClickListener(new ChannelLongClickListener(this, index, channelGridView, adapter));
        channelGridView.setOnItemClickListener(new ChannelItemClickListener(this, index));
    }

    /**
     * Counts entries that are non-null and have a non-null id; [A, B, entry with null id] gives 2.
     * Callers use this count both as the insert position in category 0 and as the child index of
     * grid 0's add cell.
     */
    public int countValidChannels(int index) {
        int validCount = 0;
        for (ChannelInfo info : getChannels(index)) {
            if (info != null && info.getChannelId() != null) validCount++;
        }
        return validCount;
    }

    /**
     * Returns early, leaving the loading layout visible, when the manager has no categories.
     * Otherwise it copies the categories, drops HD channels when the stored priority asks for it,
     * and rebuilds every title and grid from scratch.
     */
    public void loadChannelData() {
        categories = channelManager.getChannelCategories();
        if (categories == null || categories.size() == 0) return;
        // ChannelManager calls this again for each changed channel list, so the old categories go.
        channelCategories.clear();
        channelCategories.addAll(categories);
        if (channelCategories == null || channelCategories.size() == 0) return;
        Map<String, ChannelInfo> normalChannelMap = new HashMap<>();
        List<ChannelInfo> hdChannelList = new ArrayList<>();
        normalChannelMap.clear();
        hdChannelList.clear();
        // The key joins a fixed prefix, the stored STB user id string and the UID: "42" and 7 give
        // "stbHdPriority427". A missing key reads as -1.
        String key = "stbHdPriority" + preferences.getString("CONNECT_INFO_STB_USER_ID", "0") + preferences.getLong("UID", 0);
        int priority = preferences.getInt(key, -1);
        /** 优先级为1或-1时，移除高清频道 */
        for (ChannelCategory channelCategory : channelCategories) {
            List<ChannelInfo> channelList = channelCategory.getChannelInfoList();
            for (ChannelInfo channel : channelList) {
                // With priority 1 or unset (-1), only channels whose HD service id is "0" are
                // kept; all others are collected and then removed from every category.
                if (priority == 1 || priority == -1) {
                    if (channel.getHdServiceId().equals("0")) {
                        normalChannelMap.put(channel.getChannelId(), channel);
                    } else {
                        hdChannelList.add(channel);
                    }
                } else {
                    normalChannelMap.put(channel.getChannelId(), channel);
                }
            }
        }
        if (priority == 1 || priority == -1) {
            for (int i = 0; i < channelCategories.size(); i++) {
                // removeAll matches entries through ChannelInfo.equals and applies to every
                // category, the common-use one included.
                channelCategories.get(i).getChannelInfoList().removeAll(hdChannelList);
            }
        }

        // New grid and adapter lists and an emptied container make sure that grids from an earlier
        // load are neither shown nor refreshed again.
        channelGrids = new ArrayList<>();
        if (channelCategories != null) {
            editing = false;
            gridAdapters = new ArrayList<>();
            categoryContainer.removeAllViews();
            for (int i = 0; i < channelCategories.size(); i++) {
                String categoryName = channelCategories.get(i).getTypeName();
                TextView categoryTitle;
                LinearLayout categoryRoot;
                // A category whose name contains "常用" gets the common-use layout and a fixed
                // title; any other gets the general layout with its name between dashes.
                if (categoryName.contains("常用")) {
                    categoryRoot = (LinearLayout) layoutInflater.inflate(R.layout.view_switch_channel_category, null);
                    categoryTitle = (TextView) categoryRoot.findViewById(R.id.text_switch_channel_channel_name);
                    categoryTitle.setText("— 常用频道 —");
                } else {
                    categoryRoot = (LinearLayout) layoutInflater.inflate(R.layout.view_switch_channel_other_category, null);
                    categoryTitle = (TextView) categoryRoot.findViewById(R.id.text_switch_channel_channel_name);
                    categoryTitle.setText("— " + categoryName + " —");
                }
                TagsGridView channelGridView;
                // Only the first category is inflated as a DragGridView, and this matches
                // setupGrid, which casts grid 0 to that type.
                if (i == 0) {
                    firstCategoryTitle = categoryTitle;
                    channelGridView = (DragGridView) layoutInflater.inflate(R.layout.view_switch_channel_body_drag, null);
                } else {
                    channelGridView = (TagsGridView) layoutInflater.inflate(R.layout.view_switch_channel_body, null);
                }
                channelGrids.add(channelGridView);
                // Set before setupGrid so the new adapter sees the count.
                channelGridView.setValidCount(countValidChannels(i));
                setupGrid(i, channelGridView);

                categoryContainer.addView(categoryRoot);
                categoryContainer.addView(channelGridView);
            }
        }
        // Hidden only once every grid has been built.
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * A linear scan of category 0 by channel id; channelId is the receiver of equals, so entries
     * whose id is null simply don't match.
     */
    public boolean isCommonUse(String channelId) {
        List<ChannelInfo> channels = getCommonUseChannels();
        for (ChannelInfo channelInfo : channels) {
            if (channelId.equals(channelInfo.getChannelId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the programme guide for the tapped channel, passing the manager's id, name and both
     * review states as extras. Any exception, such as a bad position or a failed lookup, is
     * printed and the tap then does nothing.
     */
    void openEpgForChannel(int groupIndex, int position) {
        try {
            String channelId = getChannels(groupIndex).get(position).getChannelId();
            if (channelId != null) {
                ChannelInfo channelInfo = ChannelManager.getInstance().getChannelById(channelId);
                Intent intent = new Intent(getActivity(), EPGActivity.class);
                intent.putExtra("channelId", channelInfo.getChannelId());
                intent.putExtra("channelName", channelInfo.getChannelName());
                intent.putExtra("tvReviewState", channelInfo.getTvReviewState());
                intent.putExtra("phReviewState", channelInfo.getPhReviewState());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs grid 0 to have a laid-out child for each valid entry plus one more right after them,
     * the add cell, because getChildAt only reaches views that are currently laid out. Each valid
     * channel is flagged as common-use in the manager and shows its delete badge.
     */
    public void enterEditMode() {
        dragGridView.setCanDrag(true);
        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.get(i).setEditing(true);
        }
        if (scaleInAnimation == null) {
            scaleInAnimation = new ScaleAnimation(0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleInAnimation.setDuration(300);
            scaleInAnimation.setFillAfter(false);
        }

        for (int i = 0; i < countValidChannels(0); i++) {
            if (getCommonUseChannels().get(i) != null && getCommonUseChannels().get(i).getChannelId() != null) {
                findChannelById(getCommonUseChannels().get(i).getChannelId()).setCommonUse(true);
            }
            dragGridView.getChildAt(i).findViewById(R.id.iv_delete_channel).setVisibility(View.VISIBLE);
            dragGridView.getChildAt(i).findViewById(R.id.iv_delete_channel).startAnimation(scaleInAnimation);
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        // fillAfter keeps the add icon turned 45° after the rotation; RefreshOnAnimEndListener
        // then redraws the other grids.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new RefreshOnAnimEndListener(this));
        dragGridView.getChildAt(countValidChannels(0)).findViewById(R.id.iv_switch_channel_icon).startAnimation(rotateAnimation);
        TextView nameLabel = (TextView) dragGridView.getChildAt(countValidChannels(0)).findViewById(R.id.tv_switch_channel_name);
        // In edit mode the add cell reads "保存修改" ("save changes").
        nameLabel.setText("保存修改");
        nameLabel.setTextColor(getResources().getColor(R.color.light_gray));
        ((ImageView) dragGridView.getChildAt(countValidChannels(0)).findViewById(R.id.iv_switch_channel_icon)).setImageResource(R.drawable.icon_add_channel);
        editing = true;

    }

    /**
     * The reverse of enterEditMode: it collects the ids of category 0, clears their common-use
     * flags, hides the badges and turns the add cell back to "添加频道" ("add channel"). Badges and
     * the label are animated only while grid 0 is visible. If anything throws, the list is still
     * sent to the server.
     */
    public void exitEditMode() {
        try {
            dragGridView.setCanDrag(false);
            for (int i = 0; i < gridAdapters.size(); i++) {
                gridAdapters.get(i).setEditing(false);
            }
            if (scaleOutAnimation == null) {
                scaleOutAnimation = new ScaleAnimation(1, 0, 1, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleOutAnimation.setDuration(300);
                scaleOutAnimation.setFillAfter(false);
            }
            savedChannelIds = new String[countValidChannels(0)];
            for (int i = 0; i < countValidChannels(0); i++) {
                if (!StringUtil.isNullOrEmpty(getChannels(0).get(i).getChannelId())) {
                    savedChannelIds[i] = getChannels(0).get(i).getChannelId();
                    // The flag is cleared on the manager's ChannelInfo, found by id through
                    // findChannelById.
                    findChannelById(getCommonUseChannels().get(i).getChannelId()).setCommonUse(false);
                }
                if(dragGridView.getVisibility() == View.VISIBLE){
                    dragGridView.getChildAt(i).findViewById(R.id.iv_delete_channel).startAnimation(scaleOutAnimation);
                }
                dragGridView.getChildAt(i).findViewById(R.id.iv_delete_channel).setVisibility(View.GONE);
            }
            if (addIconRotateAnimation == null) {
                addIconRotateAnimation = new RotateAnimation(0, 45,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                addIconRotateAnimation.setDuration(300);
                addIconRotateAnimation.setFillAfter(true);
            }
            if(dragGridView.getVisibility() == View.VISIBLE){
                dragGridView.getChildAt(countValidChannels(0)).findViewById(R.id.iv_switch_channel_icon).startAnimation(addIconRotateAnimation);
                TextView nameLabel = (TextView) dragGridView.getChildAt(countValidChannels(0)).findViewById(R.id.tv_switch_channel_name);
                nameLabel.setText("添加频道");
                nameLabel.setTextColor(getResources().getColor(R.color.light_gray));
            }
            ((ImageView) dragGridView.getChildAt(countValidChannels(0)).findViewById(R.id.iv_switch_channel_icon)).
                    setImageResource(R.drawable.icon_add_channel_close);
            // 310 ms lets the 300 ms badge and icon animations finish before the grids are redrawn
            // and the list is sent.
            new Handler().postDelayed(new RefreshCommonRunnable(this), 310);
            editing = false;
        } catch (Exception e) {
            e.printStackTrace();
            syncCommonUseChannels();
        }
    }

    /** ****************************常用频道相关******************************* */
    public List<ChannelInfo> getCommonUseChannels() {
        // The caller must make sure channelCategories is not empty.
        return channelCategories.get(0).getChannelInfoList();
    }

    /**
     * Acts only when the index is inside the list, the entry is not null and the index is below
     * the valid count. In group 0 a tap removes the channel at once. In any other group the
     * channel is flown into the common-use list unless it is already there.
     */
    void handleChannelClick(View itemView, int index, final int groupIndex, TagsGridView channelGridView,
                                    SwitchChannelAdapter adapter, long l) {
        String channelId;
        if (index < getChannels(groupIndex).size() && getChannels(groupIndex).get(index) != null) {
            if (index < countValidChannels(groupIndex)) {
                if (groupIndex == 0) {
                    channelId = getCommonUseChannels().get(index).getChannelId();
                    findChannelById(channelId).setCommonUse(false);
                    getCommonUseChannels().remove(index);
                    // The valid count goes down together with the removal, so grid 0's count keeps
                    // matching countValidChannels(0).
                    getGridView(0).setValidCount(getGridView(0).getValidCount() - 1);
                    refreshGrids(true);
                    syncCommonUseChannels();
                } else {
                    ChannelInfo channelInfo = channelCategories.get(groupIndex).getChannelInfoList().get(index);
                    // Two checks: the flag that edit mode sets, and a scan of the common-use list.
                    if (channelInfo.isCommonUse()) {
                        Toast.makeText(context, "您已经添加过此频道了", Toast.LENGTH_SHORT).show();
                    } else if (isCommonUse(channelInfo.getChannelId())) {
                        Toast.makeText(context, "您已经添加过此频道了", Toast.LENGTH_SHORT).show();
                    } else {
                        ImageView snapshot = snapshotView(itemView);
                        if (snapshot != null) {
                            int[] xy = new int[2];
                            itemView.getLocationInWindow(xy);
                            // The window position of the tapped cell is captured now, and the move
                            // starts 50 ms later.
                            new Handler().postDelayed(new ChannelMoveRunnable(this, groupIndex, index, snapshot, xy), 50);
                        }
                    }
                }
            }
        }
    }

    private void setupDragListener() {
        dragGridView.setOnChangeListener(new ChannelDragListener(this));
    }

    // 常用频道排序（同步到服务端）
    final void syncCommonUseChannels() {
        // Sends the ids of every entry in category 0, in list order, so reordering and removals
        // are stored too.
        if (channelCategories != null && channelCategories.size() > 0) {
            List<ChannelInfo> list = channelCategories.get(0).getChannelInfoList();
            List<String> ids = new ArrayList<>();
            for (ChannelInfo temp : list) {
                ids.add(temp.getChannelId());
            }
            // toArray fills this 40-slot array when the list fits and leaves the unused slots
            // null; a longer list gets a new array of its exact size.
            String[] result = new String[40];
            ApiRequests.getFavouriteChannels(new CommonUseChannelRequest(ids.toArray(result)), new CommonUseSyncHandler(this));
        }
    }

    /**
     * The guide button gets the group and index. The confirm button gets everything it needs to
     * act on the tapped cell. The cancel button only gets the fragment.
     */
    private void bindPopupButtons(View itemView, int index, int groupIndex, TagsGridView channelGridView,
                                  SwitchChannelAdapter adapter, long l) {
        lookGuideButton.setOnClickListener(new PopupActionClickListener(this, groupIndex, index));
        settingButton.setOnClickListener(new PopupConfirmClickListener(this, itemView, index, groupIndex, channelGridView, adapter, l));
        cancelButton.setOnClickListener(new PopupCloseClickListener(this));
    }

    /**
     * The old drawing cache is thrown away first, so the bitmap shows the cell as it looks now.
     * The bitmap is made before caching is switched off again.
     */
    ImageView snapshotView(View itemView) {
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);
        ImageView snapshot = new ImageView(getActivity());
        snapshot.setImageBitmap(bitmap);
        return snapshot;
    }

    /**
     * Each call appends a new full-window LinearLayout to the decor view, so whatever it holds is
     * drawn above the fragment's content.
     */
    private ViewGroup createOverlayLayer() {
        ViewGroup overlayContainer = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout overlayLayer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayLayer.setLayoutParams(rootParams);
        overlayContainer.addView(overlayLayer);
        return overlayLayer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        remoteControlActivity = (NewRemoteControlActivity) getActivity();
        preferences = App.getPreferences();
        LogUtil.d("SwitchChannelFragment", "SwitchChannelFragment创建了");
    }

    @Override
    public void onStop() {
        super.onStop();

        // onStop can run before FragmentInitRunnable, so the manager is fetched here if it is
        // still missing.
        if (channelManager == null) {
            channelManager = ChannelManager.getInstance();
        }
        channelManager.loadChannelList();
        // Leaving edit mode here also sends the common-use list to the server.
        if(channelCategories != null && channelCategories.size() > 0 && editing){
            exitEditMode();
        }
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, "onPause------------");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {

        LogUtil.d(TAG, "setUserVisibleHint------------");
        // Asks for a fresh channel list each time the page becomes visible; the manager is fetched
        // here if init has not run yet.
        if (isVisible) {
            if (channelManager == null) {
                channelManager = ChannelManager.getInstance();
            }
            channelManager.loadChannelList();
        }
        super.setUserVisibleHint(isVisible);
    }
}
