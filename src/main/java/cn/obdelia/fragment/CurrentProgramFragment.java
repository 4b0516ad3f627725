/*
 * Shows one tab of the live-program list. It gets the current-program JSON from the server or from
 * a local cache file named "1", filters the programs by the tab's type name, and feeds them to a
 * HomePageAdapter inside a PullRefreshListView. The first tab (position 0) also gets a carousel
 * header, filled by a separate recommend request. onCreateView chooses one of four paths: a
 * delayed episode task, a pull-to-refresh, reuse of programs already held, or the cached file. It
 * then always requests carousel data. Refresh pacing rests on a last-refresh timestamp in the app
 * preferences, the forceRefresh flag and the shared ProgramTypeTags.pendingKeys set.
 */
package cn.obdelia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.adapter.CarouselPagerAdapter;
import cn.obdelia.adapter.HomePageAdapter;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.ProgramResponse;
import cn.obdelia.datamodel.Program;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.widget.CircleViewPager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.FileUtil;
import totem.util.LogUtil;
import cn.obdelia.util.DeviceUtil;
import totem.widget.PullRefreshListView;

/**
 * 直播列表
 */
public class CurrentProgramFragment extends Fragment {

    private HomePageAdapter adapter;

    PullRefreshListView listView;

    /**
     * Holds the preference value read through getAreaId, not a clock time. onCreateView compares
     * it with the stored value and rereads it when they differ.
     */
    private long lastRefreshTime;

    private int position;

    private String typeName;

    private List<Program> programs;

    CircleViewPager bannerPager;

    LinearLayout indicatorLayout;

    CarouselPagerAdapter bannerAdapter;

    private View rootView;

    /**
     * Stays true until the first successful parse; only that parse restores scrollPosition, and
     * only when it comes from the cache (notify false).
     */
    private boolean firstLoad = true;

    /**
     * Gates the carousel's auto-scroll in onResume; nothing in this class sets it.
     */
    boolean bannerActive;

    private AppPreferences preferences;

    private Handler handler;

    /**
     * Set by updateTypeTags; the next shouldRefresh call consumes it, returning true and clearing
     * it.
     */
    private boolean forceRefresh;

    /**
     * List position selected after the view is built and after the first cached parse.
     */
    int scrollPosition;

    /**
     * 创建直播列表
     *
     * @param position 直播位置
     */
    public static CurrentProgramFragment newInstance(int position, String typeName) {
        // Position and type name travel in the argument Bundle, so onCreate can read them back
        // when the framework recreates the fragment.
        CurrentProgramFragment f = new CurrentProgramFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("typeName", typeName);
        f.setArguments(bundle);

        return f;
    }

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.view_cur_pager_readtv, null);
        listView = (PullRefreshListView) rootView
                .findViewById(R.id.listview_homepage_current);
        if (position == 0) {
            listView.setTag("1"); // 当前直播第一个tab，显示轮播
        }

        adapter = new HomePageAdapter(((HomePageActivity) getActivity()), this);
        listView.setAdapter(adapter);

        if (position == 0) {
            // 设置轮播条
            View viewPagerHeaderView = listView.getViewPagerHeaderView();

            // The carousel height is 44% of screen width. For example, a 1080-pixel-wide screen
            // gives 475.2, which the cast truncates to 475 pixels.
            int height = (int) ((AppConfig.screenWidth) * 0.44F);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            params.height = height;
            viewPagerHeaderView.setLayoutParams(params);

            bannerPager = (CircleViewPager) viewPagerHeaderView
                    .findViewById(R.id.readtv_viewpager);
            indicatorLayout = (LinearLayout) viewPagerHeaderView
                    .findViewById(R.id.ll_focus_view_indicator);
        }
    }

    /**
     * 处理当前节目响应
     *
     */
    void handleProgramResponse(String json, boolean notify) {

        try {
            // Parses only for a network result (notify true) or when the adapter is empty, so a
            // cached load never replaces a list that is already filled.
            if (notify || adapter.getPrograms().size() == 0) {
                ProgramResponse programResponse = JSON.parseObject(json,
                        ProgramResponse.class);

                if (programResponse != null && programResponse.isSuccess()) {
                    programs = programResponse.getPrograms();
                    adapter.getPrograms().clear();
                    adapter.setPrograms(filterPrograms());

                    int footHeight = 0;
                    // With fewer than 6 rows, a footer fills the rest of the screen. Its height is
                    // screen height minus the status bar, a 44dp title, one 44dp tab (two when a
                    // set-top box is bound) and 80dp per row. Example at one pixel per dp: a
                    // 640-pixel screen, 24-pixel status bar, no box and 3 rows gives
                    // 640-24-44-44-240 = 288.
                    if (adapter.getCount() < 6) {
                        int titleHeight = DensityUtil.dip2px(44);
                        int tabHeight = DensityUtil.dip2px(44);
                        int contentHeight = DensityUtil.dip2px(80);
                        if (PlaybackUtil.isStbBound(getActivity())) {
                            footHeight = AppConfig.screenHeight
                                    - DeviceUtil.getStatusBarHeight(getActivity())
                                    - titleHeight - tabHeight * 2
                                    - adapter.getCount() * contentHeight;
                        } else {
                            footHeight = AppConfig.screenHeight
                                    - DeviceUtil.getStatusBarHeight(getActivity())
                                    - titleHeight - tabHeight
                                    - adapter.getCount() * contentHeight;
                        }
                        listView.setFooterAndShow(footHeight);
                    } else {
                        listView.hideFooter();
                    }
                    adapter.notifyDataSetChanged();
                    if (firstLoad) {
                        if (!notify) {
                            listView.setSelection(scrollPosition);
                        }
                        firstLoad = false;
                    }

                    // The refresh time is recorded on success, on an unsuccessful reply and on an
                    // exception, but recordRefreshTime acts only when notify is true.
                    recordRefreshTime(notify);

                    // Only successfully parsed JSON is cached in file "1", which loadLocalData and
                    // onCreateView read back.
                    FileUtil.writeFile(getActivity(), "1", json);
                } else {

                    recordRefreshTime(notify);


                }
            }

        } catch (Exception e) {
            // A parse or adapter exception ends up here. The attempt still counts as a finished
            // refresh when notify is true.
            e.printStackTrace();
            recordRefreshTime(notify);


        }
    }

    /**
     * onCreate and this method both read this value with default 0, so a missing stored value
     * is not reported as a change.
     */
    private boolean isTimeStampChanged(long newTimeStamp) {
        return newTimeStamp != preferences.getAreaId(0);
    }

    /**
     * 请求当前节目
     */
    final void requestCurrentPrograms() {
        BaseRequest request = new BaseRequest();
        // The reply goes to LoadResponseHandler, which holds this fragment.
        ApiRequests.send("mainpage/cur_progs", request, new LoadResponseHandler(this));
    }

    /**
     * The "全部" tab returns the fetched list itself, not a copy. Other tabs keep each program whose
     * tag string contains the type name, so a null typeName gives an empty list.
     */
    private List<Program> filterPrograms() {
        List<Program> programs = new ArrayList<>();
        if ("全部".equals(typeName)) {
            programs = this.programs;
        } else {
            for (Program p : this.programs) {
                // Matching is a substring test: a tag string "news,sport" matches the type name
                // "sport".
                if (typeName != null
                        && p.getProgramTag() != null
                        && p.getProgramTag().contains(typeName)) {
                    programs.add(p);
                }
            }
        }
        return programs;
    }

    /**
     * 请求推荐节目
     *
     */
    private void requestRecommendPrograms() {

        BaseRequest request = new BaseRequest();
        // Carousel data goes to CarouselResponseHandler; this request is sent each time the view
        // is created.
        ApiRequests.send("mainpage/recommend",
                request, new CarouselResponseHandler(this));
    }

    public void setListeners() {

        listView.setPullRefreshListener(new RefreshListener(this));

        listView.setOnListViewScrollListener(new ChannelListScrollListener(this));
    }

    public void recordRefreshTime(boolean notify) {
        // Only network refreshes restart the carousel after 600 ms and store the current time,
        // which shouldRefresh reads back.
        if (notify) {
            new Handler().postDelayed(new CarouselRefreshTask(this), 600);

            long timeStamp = System.currentTimeMillis();
            App.getPreferences().setCurLastrefreshTime(timeStamp);
            System.out.println("-------直播上次刷新时间---------->" + timeStamp);

        }

    }

    /**
     * On the "全部" tab, each comma-separated tag is marked pending; for example, "news,sport" adds
     * "news" and "sport". On any other tab, only "全部" is marked. typeTags must be non-null on the
     * "全部" tab.
     */
    public void updateTypeTags(boolean forceRefresh, String typeTags) {
        this.forceRefresh = forceRefresh;
        if ("全部".equals(this.typeName)) {
            for (String typeTag : typeTags.split(",")) {
                ProgramTypeTags.pendingKeys.add(typeTag);
            }
        } else {
            ProgramTypeTags.pendingKeys.add("全部");
        }
    }

    public void setPositionAndType(int position, String typeName) {
        this.position = position;
        this.typeName = typeName;
    }

    /**
     * Returns true in three cases: force was set (and gets cleared), this tab's type name is
     * pending, or no refresh is stored or the last one is at least 60 seconds old. A refresh
     * stored 59 s ago gives false. The local lastRefreshTime shadows the field.
     */
    public boolean shouldRefresh() {
        long lastRefreshTime = App.getPreferences().getCurLastrefreshTime(0);
        boolean shouldRefresh = true;
        if (forceRefresh) {
            forceRefresh = false;
        } else {
            if (ProgramTypeTags.pendingKeys.contains(this.typeName)) {
                // 如果包含这个typeName，则需要强制刷新
                shouldRefresh = true;
            } else if (lastRefreshTime == 0
                    || System.currentTimeMillis() - lastRefreshTime >= 60 * 1000) {
                // 如果最后刷新时间为0或者与当前时间的时间差超过1分钟则需要刷新
                shouldRefresh = true;
            } else {
                shouldRefresh = false;
            }
        }
        return shouldRefresh;
    }

    public void loadLocalData() {
        LogUtil.i("从本地加载数据");
        String json = FileUtil.readFile(getActivity(), "1");
        // 设置数据到列表中
        handleProgramResponse(json, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are loaded before the arguments; the value read here is the one onCreateView
        // compares later.
        preferences = App.getPreferences();
        lastRefreshTime = preferences.getAreaId(0);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            typeName = getArguments().getString("typeName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initView must run before setListeners, because it creates listView.
        initView(inflater);

        setListeners();
        // onResume sends message 0 to this handler, so it must be created here before any resume.
        handler = new PollHandler(this);
        // When the stored value differs from the one read in onCreate, a SelectEpisodeTask runs
        // after 100 ms and the field is reread with default -1.
        if (isTimeStampChanged(lastRefreshTime)) {
            handler.postDelayed(new SelectEpisodeTask(this), 100);
            lastRefreshTime = preferences.getAreaId(-1);
        } else if (shouldRefresh()) {
            // Only puts the list into its refreshing state; no data is loaded on this path.
            listView.setRefreshing(true);
        } else if (programs != null) {
            adapter.getPrograms().clear();
            adapter.setPrograms(filterPrograms());

            int footHeight = 0;
            if (adapter.getCount() < 6) {
                int titleHeight = DensityUtil.dip2px(44);
                int tabHeight = DensityUtil.dip2px(44);
                int contentHeight = DensityUtil.dip2px(80);
                if (PlaybackUtil.isStbBound(getActivity())) {
                    footHeight = AppConfig.screenHeight
                            - DeviceUtil.getStatusBarHeight(getActivity())
                            - titleHeight - tabHeight * 2
                            - adapter.getCount() * contentHeight;
                } else {
                    footHeight = AppConfig.screenHeight
                            - DeviceUtil.getStatusBarHeight(getActivity())
                            - titleHeight - tabHeight
                            - adapter.getCount() * contentHeight;
                }
                listView.setFooterAndShow(footHeight);
            } else {
                listView.hideFooter();
            }
            adapter.notifyDataSetChanged();
        } else {
            // Otherwise it falls back to the cached file with the header hidden, and a
            // DateRefreshTask runs after 600 ms.
            listView.hideHeader();
            handleProgramResponse(FileUtil.readFile(getActivity(), "1"), false);
            new Handler().postDelayed(new DateRefreshTask(this), 600);
        }

        listView.setSelection(scrollPosition);

        // 每次进入直播页面获取轮播台数据
        requestRecommendPrograms();

        return rootView;

    }

    @Override
    public void onPause() {
        // bannerPager is null on every tab except position 0, hence the check.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessage(0);
        if (programs != null) {
            adapter.setAutoScroll(true);
            adapter.notifyDataSetChanged();
        }
        if (bannerPager != null && bannerActive) {
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
