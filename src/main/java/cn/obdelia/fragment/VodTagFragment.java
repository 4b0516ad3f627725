/*
 * Shows one video-on-demand category as a pull-to-refresh list: the "推荐" tab lists
 * recommendations, and any other tab a paged program list with filter tabs. Requests go out
 * through ApiRequests with VodRecoHandler or VodProgsListHandler, whose replies come back into
 * handleRecoResponse or handleProgsResponse. VodScrollListener calls loadMore near the list end,
 * and FilterTabListener rebuilds filterParams and reloads from the first page. The last lists,
 * filters, scroll position and area id are kept in fields across view recreation, so onCreateView
 * can redraw from them without a request unless the area id has changed. The loading and hasMore
 * flags are shared with the handlers and the scroll listener.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.HotRecommendAdapter;
import cn.obdelia.adapter.OnDemandVodAdapter;
import cn.obdelia.adapter.VerticalVodAdapter;
import cn.obdelia.adapter.VodProgramAdapter;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.VodProgRecoResponse;
import cn.obdelia.common.net.VodProgsListRequest;
import cn.obdelia.common.net.VodProgsListResponse;
import cn.obdelia.datamodel.VodProgram;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.SlidingCategoryTab;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import totem.util.FileUtil;
import totem.widget.PullRefreshListViewVod;

public class VodTagFragment extends Fragment {
    private View rootView;
    PullRefreshListViewVod listView;
    VodProgramAdapter adapter;
    String typeName;
    private HotRecommendAdapter recommendAdapter;
    private int typeId;
    /**
     * Read from the IMG_TYPE argument: 0 selects OnDemandVodAdapter and any other value
     * VerticalVodAdapter. Page size and scroll thresholds are built from 10 - imageType.
     */
    int imageType;
    /**
     * Created in onCreateView; the scroll listener posts the no-more toast through it.
     */
    Handler handler;

    /**
     * Query text built by FilterTabListener from the chosen filter values; it stays null until a
     * filter tab changes.
     */
    String filterParams;
    /**
     * 搜索过滤条件
     */
    private List<VodProgsListResponse.VodFilter> filters;
    /**
     * Last recommendation list, kept across view recreation so onCreateView can redraw without a
     * request.
     */
    private List<VodProgRecoResponse.VodProgs> recoPrograms;
    /**
     * Programs of the current list: the first page plus any appended pages. Load-more appends
     * depend on an earlier first page having set it.
     */
    private List<VodProgram> programs;
    private AppPreferences settings;
    /**
     * Holds the area id read from preferences at the last load, not a time; needsRefresh compares
     * it with the current one.
     */
    private long lastCheckTime;
    /**
     * Set once the no-more toast is shown, and cleared when a new first page arrives.
     */
    boolean noMoreToastShown;

    /**
     * The three values go into the arguments bundle, which onCreate reads back, so they outlive a
     * recreated fragment instance.
     */
    public static VodTagFragment newInstance(int img_type, int type_id, String tag) {
        VodTagFragment vodList = new VodTagFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", type_id);
        args.putString("tag", tag);
        args.putInt("IMG_TYPE", img_type);
        vodList.setArguments(args);
        return vodList;
    }

    /**
     * First visible list position, saved while scrolling and restored in onCreateView and after a
     * non-pull response.
     */
    int scrollPosition;

    private String closeFilterAction = "closeFilterifunvisiable";

    /**
     * Hides the filter layout when a broadcast with closeFilterAction arrives. It is registered in
     * onResume and unregistered in onPause.
     */
    private BroadcastReceiver filterCloseReceiver = new VodTagReceiver(this);
    /**
     * Set when a load-more request goes out and cleared when that request finishes
     * (VodProgsListHandler.onFinish), whatever its outcome. This keeps repeated scroll callbacks
     * from sending duplicate requests.
     */
    boolean loading = false;

    /**
     * Both branches set the same tag; only the filter switch differs, and it is off for the "推荐"
     * tab.
     */
    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.view_homepage_ondemand, null);
        listView = (PullRefreshListViewVod) rootView
                .findViewById(R.id.listview_homepage_ondemand);
        if ("推荐".equals(typeName)) {
            listView.setMyTag("点播");
            listView.setFilterEnable(false);
        } else {
            listView.setMyTag("点播");
            listView.setFilterEnable(true);
        }

    }

    public void setListeners() {
        listView.setPullRefreshListener(new VodPullRefreshListener(this));
        listView.setOnListViewScrollListener(new VodScrollListener(this));
    }

    ImageLoader imageLoader = ImageLoader.getInstance();

    /** 获取点播数据 */
    void requestPrograms(String params, long last_id) {
        // Page size is three thresholds: imageType 0 gives 30 items per page, and imageType 1
        // gives 27. A last_id of 0 asks for the first page.
        VodProgsListRequest request = new VodProgsListRequest();
        request.setPage_size((10 - imageType) * 3);
        request.setLast_id(last_id);
        request.setType_id(typeId);
        request.setType_name(typeName);
        ApiRequests.getCategoryList(request, params, new VodProgsListHandler(this, last_id));
    }

    /**
     * Only pull refreshes need the list's refresh state ended; other responses leave it alone.
     */
    public void finishRefreshDelayed(boolean pulling2refresh) {
        if (pulling2refresh) {
            new Handler().postDelayed(new VodTagRefreshDoneRunnable(this), 600);
        }
    }


    /**
     * onCreate reads the type values from the arguments, so values set here before onCreate are
     * replaced.
     */
    public void setTypeInfo(int image_type, int type_id, String type_name) {
        this.imageType = image_type;
        this.typeId = type_id;
        this.typeName = type_name;
    }

    /**
     * Starts true so the first scroll to the end can load more; VodProgsListHandler sets it from
     * each successful reply.
     */
    boolean hasMore = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("--------VodTagFragment    onCreate()------------>" + typeName);
        settings = App.getPreferences();
        // Area id at creation time; a later change makes onCreateView reload instead of reusing
        // cached data.
        lastCheckTime = settings.getAreaId(-1);

        // Expects the arguments set by newInstance; without them getArguments() returns null and
        // this throws.
        imageType = getArguments().getInt("IMG_TYPE");
        typeId = getArguments().getInt("typeId");
        typeName = getArguments().getString("tag");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("--------VodTagFragment    onCreateView()------------>" + typeName);

        initView(inflater);
        setListeners();
        handler = new VodTagHandler(this);

        if ("推荐".equals(typeName)) {
            recommendAdapter = new HotRecommendAdapter(getActivity());
            listView.setAdapter(recommendAdapter);
        } else {
            if (imageType == 0) {
                adapter = new OnDemandVodAdapter(getActivity());
            } else {
                adapter = new VerticalVodAdapter(getActivity());
            }
            listView.setAdapter(adapter);
        }


        // Cached data is reused only while the area id is unchanged. Otherwise, or with nothing
        // cached, the list is set refreshing.
        if ("推荐".equals(typeName)) {
            if (recoPrograms != null) {
                if (needsRefresh(lastCheckTime)) {
                    listView.setRefreshing(true);
                    // Storing the current area id stops the next view recreation from reloading
                    // again.
                    lastCheckTime = settings.getAreaId(-1);
                } else {
                    recommendAdapter.getPrograms().clear();
                    recommendAdapter.setPrograms(recoPrograms);
                    recommendAdapter.notifyDataSetChanged();
                }
            } else {
                listView.setRefreshing(true);
            }
        } else {
            if (programs != null) {

                if (needsRefresh(lastCheckTime)) {
                    // Clearing filters makes the next first-page response rebuild the filter tabs
                    // for the new area.
                    filters = null;
                    listView.setRefreshing(true);
                    lastCheckTime = settings.getAreaId(-1);
                } else {
                    if (filters == null || filters.size() == 0) {
                        listView.setFilterEnable(false);
                    } else {
                        listView.setFilterEnable(true);
                        // The listener gets the index in filters, not the tab row, so skipped
                        // filters without values do not shift the mapping. setCurrentTab restores
                        // each saved choice.
                        for (int i = 0; i < filters.size(); i++) {
                            if (filters.get(i).getParams() == null || filters.get(i).getParams().size() == 0) {
                                continue;
                            }
                            View view = inflater.inflate(R.layout.tab_item_slidding_filter, null, false);
                            SlidingCategoryTab tabIndicator = (SlidingCategoryTab) view.findViewById(R.id.tabs_sliding_filter_item);
                            tabIndicator.setOnTabChangeListener(new FilterTabListener(i));
                            tabIndicator.setTabItems(filters.get(i).getParams());
                            tabIndicator.setCurrentTab(filters.get(i).getCurrentPos());
                            listView.getFilterLayout().addView(view);
                        }
                    }
                    adapter.getPrograms().clear();
                    adapter.setPrograms(programs);
                    adapter.notifyDataSetChanged();
                }
            } else {
                listView.setRefreshing(true);
            }
        }

        // Puts the list back at the position saved while scrolling.
        listView.setSelection(scrollPosition);

        return rootView;
    }


    /**
     * True when the area id stored at the last load differs from the current one, e.g. stored 5
     * and current 7.
     */
    private boolean needsRefresh(long checkTime) {
        long curAreaCode = settings.getAreaId(-1);
        return checkTime != curAreaCode;
    }


    /**
     * A reply is used only when it comes from a pull refresh or the list is empty; otherwise it is
     * ignored. A good reply replaces the list, and its raw text is written to file through
     * FileUtil.
     */
    void handleRecoResponse(String response, boolean pulling2refresh) {
        try {
            if (pulling2refresh || recommendAdapter.getPrograms().size() == 0) {
                VodProgRecoResponse program_response = JSON.parseObject(response, VodProgRecoResponse.class);
                if (program_response != null && program_response.isSuccess()) {
                    recommendAdapter.getPrograms().clear();
                    recoPrograms = program_response.getVodProgList();
                    recommendAdapter.setPrograms(recoPrograms);
                    recommendAdapter.notifyDataSetChanged();
                    if (!pulling2refresh) {
                        listView.setSelection(scrollPosition);
                    }
                    finishRefreshDelayed(pulling2refresh);
                    FileUtil.writeFile(getActivity(), "5", response);
                } else {
                    finishRefreshDelayed(pulling2refresh);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finishRefreshDelayed(pulling2refresh);
        }
    }

    final void loadRecommend() {
        ApiRequests.getHomeRecommend(new BaseRequest(), new VodRecoHandler(this));
    }

    /**
     * With loadingMore, the parsed page is appended to the adapter and to programs without ending
     * the refresh or writing the file. Otherwise the page replaces the list, filter tabs are built
     * if none exist yet, the refresh ends and the raw text is written to file.
     */
    void handleProgsResponse(String response, boolean pulling2refresh, boolean loadingMore) {
        try {
            if (pulling2refresh || adapter.getPrograms().size() == 0) {
                VodProgsListResponse program_response = JSON.parseObject(response, VodProgsListResponse.class);

                if (program_response != null && program_response.isSuccess()) {
                    if (loadingMore) {
                        loading = false;
                        adapter.addPrograms(program_response.getVodProgList());
                        adapter.notifyDataSetChanged();
                        programs.addAll(program_response.getVodProgList());
                    } else {
                        programs = program_response.getVodProgList();
                        adapter.getPrograms().clear();
                        // Filter tabs are built once, from the first response that carries
                        // filters. Later refreshes keep the existing tabs instead of adding
                        // duplicate rows; onCreateView clears filters after an area change so the
                        // new view gets its tabs.
                        if (filters == null || filters.size() == 0) {
                            filters = program_response.getFilters();
                            if (filters == null || filters.size() == 0) {
                                listView.setFilterEnable(false);
                            } else {
                                listView.setFilterEnable(true);
                                LayoutInflater mlLayoutInflater = (LayoutInflater) getActivity().getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE);
                                for (int i = 0; i < filters.size(); i++) {
                                    if (filters.get(i).getParams() == null || filters.get(i).getParams().size() == 0) {
                                        continue;
                                    }
                                    View view = mlLayoutInflater.inflate(R.layout.tab_item_slidding_filter, null,
                                            false);
                                    SlidingCategoryTab tabIndicator = (SlidingCategoryTab) view
                                            .findViewById(R.id.tabs_sliding_filter_item);

                                    // New tabs start at their default position, since no saved
                                    // choice exists yet.
                                    tabIndicator.setOnTabChangeListener(new FilterTabListener(i));
                                    tabIndicator.setTabItems(filters.get(i).getParams());
                                    listView.getFilterLayout().addView(view);
                                }
                            }
                        }
                        adapter.setPrograms(programs);
                        adapter.notifyDataSetChanged();
                        // Only non-pull loads restore the saved scroll position.
                        if (!pulling2refresh) {
                            listView.setSelection(scrollPosition);
                        }
                        finishRefreshDelayed(pulling2refresh);
                        FileUtil.writeFile(getActivity(), "5", response);
                    }
                } else {
                    finishRefreshDelayed(pulling2refresh);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finishRefreshDelayed(pulling2refresh);
        }
    }

    /**
     * Reacts to a choice in one filter row. It stores the new position in that filter, rebuilds
     * filterParams from every filter and reloads from the first page.
     */
    class FilterTabListener implements SlidingCategoryTab.OnTabChangeListener {
        int index;

        public FilterTabListener(int position) {
            index = position;
        }

        @Override
        public void onTabChange(int currentPosition) {
            filters.get(index).setCurrentPos(currentPosition);
            // Position 0 adds nothing, so it means no constraint. A filter named a with values
            // [x0, x1, x2] at position 2 adds "&a=x2".
            filterParams = "";
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getCurrentPos() != 0) {
                    filterParams += "&" + filters.get(i).getParam_name() + "="
                            + filters.get(i).getParams().get(filters.get(i).getCurrentPos());
                }
            }
            requestPrograms(filterParams, 0);

        }
    }

    /**
     * The loading flag blocks repeat requests while one is out. The last id is the progId of the
     * last shown program, so the adapter must not be empty; the scroll listener calls this only
     * once at least 10 - imageType items are shown.
     */
    final void loadMore() {
        if (!loading) {
            loading = true;
            requestPrograms(filterParams, adapter.getPrograms().get(adapter.getPrograms().size() - 1).getProgId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(filterCloseReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(closeFilterAction);
        // Only senders holding AppConfig.BROADCAST_PERMISSION reach the receiver.
        getActivity().registerReceiver(filterCloseReceiver, intentFilter, AppConfig.BROADCAST_PERMISSION, null);
        System.out.println("--------VodTagFragment    onResume()------------>" + typeName);

    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("--------VodTagFragment    onStop()------------>" + typeName);
    }

}
