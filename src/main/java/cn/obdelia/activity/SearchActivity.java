/*
 * An Android search screen that reads a query, keeps a short search history, sends the query to
 * the server and draws VOD and EPG results. Four panes share one area: recommend list, default
 * view with history, hint list and result view. The show* methods switch between them. onCreate
 * builds the panes, reloads saved history and requests the hot-search list. doSearch updates the
 * searchHistory list, its file and historyLayout, then sends the search. showSearchResults
 * rebuilds VOD cards and day/channel/program rows, and their listeners receive this activity. The
 * selected-episode fields are shared across all episode grids.
 */
package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.abjs.VodDetailActivity;
import cn.obdelia.adapter.EpisodeGridAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.GetVodPlayParamsRequest;
import cn.obdelia.common.net.ReplayParamRequest;
import cn.obdelia.common.net.ReserveRequest;
import cn.obdelia.common.net.SearchContentRequest;
import cn.obdelia.datamodel.EpgSearchResultInfo;
import cn.obdelia.datamodel.SearchHistory;
import cn.obdelia.datamodel.SearchResultChannel;
import cn.obdelia.datamodel.SearchResultProgram;
import cn.obdelia.datamodel.VodProgEpisode;
import cn.obdelia.datamodel.VodSearchResultInfo;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteClient2;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.DateTimeFormatter;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;
import cn.obdelia.widget.StickyScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.FileUtil;
import totem.util.StringUtil;

/**
 * Every inflate call in this class passes a null parent, which is the lint warning suppressed
 * here.
 */
@SuppressLint("InflateParams")
public class SearchActivity extends BaseActivity {
    /**
     * File name that onCreate passes to FileUtil to read the history; doSearch passes the same
     * literal directly when checking for and writing the file, so both must change together.
     */
    private final static String SEARCH_HISTORY_FILE = "4";
    /**
     * Ratio of screen width to a 640-pixel base, set in onCreate; a 1080-pixel-wide screen gives
     * 1.6875.
     */
    private float screenScale;
    private StickyScrollView defaultScrollView, resultScrollView;
    List<String> keywords = new ArrayList<String>();
    private LinearLayout vodResultRoot, epgResultRoot;
    /**
     * Restyled as reserved in onActivityResult whenever a started activity returns RESULT_OK.
     */
    Button reserveButton;
    TextView searchButton;
    Context context;
    private ListView hintListView;
    LinearLayout recommendLayout;
    /**
     * Starts true; doSearch clears it just before writing a supplied query into searchBox.
     */
    boolean suggestEnabled = true;
    /**
     * Entries run oldest first, while historyLayout shows them newest first with the clear-history
     * row last; doSearch relies on that mirror when mapping a list index to a view index.
     */
    List<Parcelable> searchHistory = new ArrayList<Parcelable>();
    LinearLayout historyLayout;
    private TextView historyTitle;
    HintAdapter hintAdapter;
    private ChannelManager channelManager;
    private DisplayImageOptions displayOptions;
    List<String> hints;
    RecommendAdapter recommendAdapter;
    private ListView recommendListView;
    EditText searchBox;
    LayoutInflater inflater;
    private AppPreferences appConfig;
    /**
     * These three fields form one selection: index into selectedEpisodeList, shown by
     * selectedGridView. The index starts at 0 and the list and grid start null.
     */
    private int selectedEpisodeIndex;
    private List<VodProgEpisode> selectedEpisodeList;
    private GridView selectedGridView;
    private String stbDeviceId;

    /** 选集处理 */
    void selectEpisode(GridView mCurrentGridView, int position, List<VodProgEpisode> vodList) {
        try {
            // The previously checked episode, in whichever grid it was, is unchecked before the
            // new one is checked, so at most one episode shows as selected. Any exception, such as
            // an index past the list end, is printed and the grid is not refreshed.
            if (selectedEpisodeList != null) {
                selectedEpisodeList.get(selectedEpisodeIndex).setIsChecked(false);
                ((BaseAdapter)selectedGridView.getAdapter()).notifyDataSetChanged();
            } else {
                // On the first call no list is remembered yet, so index 0 of the incoming list is
                // unchecked, since selectedEpisodeIndex still holds its default 0.
                vodList.get(selectedEpisodeIndex).setIsChecked(false);
            }
            // Remembered so the next call can uncheck this episode even if it lies in a different
            // grid.
            selectedEpisodeIndex = position;
            selectedEpisodeList = vodList;
            selectedGridView = mCurrentGridView;
            vodList.get(position).setIsChecked(true);
            ((BaseAdapter)mCurrentGridView.getAdapter()).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 回放操作 */
    void startPlayback(long resId, String typeId, String dialogMessage, long episodeId, String name, long channelId) {
        // The popup appears only for a non-empty message; the command below is sent either way.
        if(!StringUtil.isNullOrEmpty(dialogMessage)){
            PopupMessageHelper.showImagePopup(this, typeId, dialogMessage);
        }

        // An episode id of 0 sends the name as an STB event; any other id sends it as a VOD
        // command.
        if(0l == episodeId) {
            ((RemoteClient2) RemoteClient2.getInstance()).onStbEvent(name, null);
        } else {
            ((RemoteClient2) RemoteClient2.getInstance()).sendVodCommand(name);

        }
        // Ids are turned into strings by concatenation, so resId 12 and channelId 5 are recorded
        // as "12", "" and "5".
        channelManager.recordVodPlay(resId + "", "", channelId + "");
        MobclickAgent.onEvent(this, "vod_playing", "点播");

    }

    /** 绘制频道列表 */
    private void addEpgChannels(LinearLayout epglsResultChannelsLayout, EpgSearchResultInfo epgResultDay) {
        // Inflates one row per channel of the day. The channel's name and icon come from
        // ChannelManager by id, not from the search result.
        for (int i = 0; i < epgResultDay.getSearchResultChannelList().size(); i++) {
            View epgResultChannelListView = inflater.inflate(R.layout.item_epg_search_result_channel, null);
            SearchResultChannel searchResultChannel = epgResultDay.getSearchResultChannelList().get(i);
            ChannelInfo channelInfo = channelManager.getChannelById(searchResultChannel.getChannelId());
            ImageView epgSearchReaultChannelIcon = (ImageView) epgResultChannelListView.findViewById(R.id.iv_epg_search_reault_channel_icon);
            channelInfo.getImgHeightM();
            channelInfo.getImgWidthM();
            imageLoader.displayImage(channelInfo.getImgUrlM(), epgSearchReaultChannelIcon, displayOptions);

            TextView epgSearchReaultChannelName = (TextView) epgResultChannelListView.findViewById(R.id.tv_epg_search_result_channel_name);
            epgSearchReaultChannelName.setText(channelInfo.getChannelName());

            LinearLayout epgProgramItem = (LinearLayout) epgResultChannelListView.findViewById(R.id.ll_epg_search_channel_right);
            // The channel's programs are appended to the row's right-hand column before the row is
            // added to the day.
            addEpgPrograms(epgProgramItem, searchResultChannel.getSearchResultProgramList(), searchResultChannel);
            epglsResultChannelsLayout.addView(epgResultChannelListView);
        }
    }

    /** 绘制节目列表 */
    private void addEpgPrograms(LinearLayout epgProgramItem, List<SearchResultProgram> searchResultProgramList, SearchResultChannel channelInfo) {
        String channelId = channelInfo.getChannelId();
        // The service id is looked up once per channel and handed to every live-play listener
        // built in the loop.
        String serviceId = channelManager.getChannelById(channelId).getServiceId();
        for (SearchResultProgram searchResultProgram : searchResultProgramList) {
            final View epgResultProgramsView = inflater.inflate(R.layout.item_epg_search_result_program, null);
            // Tapping anywhere on the row uses SearchOperateClickListener; the button below gets
            // its own listener.
            epgResultProgramsView.setOnClickListener(new SearchOperateClickListener(this, searchResultProgram, channelId));

            TextView epgResultProgName = (TextView) epgResultProgramsView.findViewById(R.id.tv_search_result_prog_name);
            epgResultProgName.setText(searchResultProgram.getProgName());

            TextView epgResultProgTime = (TextView) epgResultProgramsView.findViewById(R.id.tv_search_result_prog_time);
            // Start and end times are each formatted by formatHourMinute and joined with "-".
            epgResultProgTime.setText(DateTimeFormatter.formatHourMinute(searchResultProgram.getStartTime()) + "-"
                                      + DateTimeFormatter.formatHourMinute(searchResultProgram.getEndTime()));

            // 直播 回看 预约
            Button epgResultOperateButton = (Button) epgResultProgramsView.findViewById(R.id.btn_search_result_operate);

            // 直播
            if (DateTimeFormatter.isWithinRange(searchResultProgram.getStartTime(), searchResultProgram.getEndTime())) {
                // The live button is shown only when isStbBound returns true. Otherwise it stays
                // INVISIBLE rather than GONE, so the row layout keeps its space.
                if (PlaybackUtil.isStbBound(this)) {
                    epgResultOperateButton.setVisibility(View.VISIBLE);
                    epgResultOperateButton.setText("观看");
                    epgResultOperateButton.setBackgroundResource(R.drawable.search_result_button_red);
                    epgResultOperateButton.setOnClickListener(new SearchProgramDetailListener(this, searchResultProgram, channelId, serviceId));
                } else {
                    epgResultOperateButton.setVisibility(View.INVISIBLE);
                }

            } else if (System.currentTimeMillis() >= searchResultProgram.getStartTime()) {
                // 回看
                if (PlaybackUtil.isStbBound(this) && !"shanghai".equals(appConfig.getAreaType())) {
                    epgResultOperateButton.setVisibility(View.VISIBLE);
                    epgResultOperateButton.setText("回看");
                    epgResultOperateButton.setBackgroundResource(R.drawable.shape_tvon_bg);
                    epgResultOperateButton.setOnClickListener(new SearchProgramPlayListener(this, searchResultProgram));
                } else {
                    epgResultOperateButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // 预约
                if (searchResultProgram.getIsReserved() == 1) {
                    epgResultOperateButton.setText("已预约");
                    epgResultOperateButton.setBackgroundResource(R.drawable.bg_replay_schedule_reserved);
                    epgResultOperateButton.setTextColor(Color.parseColor("#999999"));
                } else {
                    epgResultOperateButton.setText("预约");
                    // The listener is given the button itself along with the program.
                    epgResultOperateButton.setOnClickListener(new SearchReserveClickListener(this, epgResultOperateButton, searchResultProgram));
                }
            }

            epgProgramItem.addView(epgResultProgramsView);
        }
    }

    /** 回看 */
    void requestReplay(SearchResultProgram searchResultProgram) {
        // A user who is not logged in is sent to login; a logged-in user without a bound STB stops
        // at the bind check and no request is sent.
        if (this.isLoggedIn()) {
            if (!PlaybackUtil.checkBindOrRedirect(this)) {
                return;
            }
            ReplayParamRequest replayParamRequest = new ReplayParamRequest();
            replayParamRequest.setSchedule_id(searchResultProgram.getScheduleId());

            // The schedule id is the only field set on the replay request; SearchReplayHandler is
            // given the program.
            ApiRequests.send("prog/schedule_backview_info", replayParamRequest, new SearchReplayHandler(this, searchResultProgram));

        } else {
            this.startLoginWithClass(false, (Class) null);
        }
    }

    /** 打开节目单 */
    void openProgramInfo(SearchResultProgram searchResultProgram, String channelId) {
        Intent intent = new Intent();
        // The detail activity class depends on the app package name; both targets get the same
        // extras.
        if (AppConfig.packageName.equals("cn.obdelia")) {
            intent.setClass(SearchActivity.this, ProgramInfoOldActivity.class);
        } else {
            intent.setClass(SearchActivity.this, cn.obdelia.abjs.ProgramInfoOldActivity.class);
        }
        // The receiving activity must read these exact keys, including "programdId" as spelled.
        intent.putExtra("programdId", searchResultProgram.getProgId());
        intent.putExtra("from", "search");
        intent.putExtra("scheduleId", searchResultProgram.getScheduleId());
        intent.putExtra("channelId", channelId);
        intent.putExtra("episodeId", searchResultProgram.getEpisodeId());
        // Request code 0; the result comes back through onActivityResult.
        startActivityForResult(intent, 0);
    }

    /** 播放直播频道 */
    final void playLiveChannel(String resId, String typeId, String channelId, String channelName) {
        if (isLoggedIn()) {
            if (!PlaybackUtil.checkBindOrRedirect(this))
                return;

            PopupMessageHelper.showImagePopup(this, resId, typeId);
            // The switch target depends on area type: "commons" resolves the channel name,
            // "shanghai" uses the channel number, and any other area builds a key from the
            // channel's ids.
            if ("commons".equals(appConfig.getAreaType())) {
                RemoteController.selectController().switchChannel(PlaybackUtil.resolveHdServiceId(this, channelName));
            } else if ("shanghai".equals(appConfig.getAreaType())) {
                ChannelInfo chInfo = ChannelManager.getInstance().getChannelById(String.valueOf(channelId));
                RemoteController.selectController().switchChannel(chInfo.getChannelNum());
            } else {
                ChannelInfo chInfo = ChannelManager.getInstance().getChannelById(String.valueOf(channelId));
                try {
                    // The key is network id in decimal, "!", transport-stream id in hex, "|",
                    // service id in hex; ids 1, 26 and 300 give "1!1a|12c". A null channel or a
                    // non-numeric id is caught and shows "数据异常".
                    RemoteController.selectController().switchChannel(PlaybackUtil.resolveHdServiceId(this, Integer.parseInt(chInfo.getNetWorkId()) + "!" + Integer.toHexString(Integer.parseInt(chInfo.getTsId())) + "|" + Integer.toHexString(Integer.parseInt(chInfo.getServiceId()))));
                } catch (Exception e) {
                    PopupMessageHelper.showMessageToast(this, "数据异常");
                    e.printStackTrace();
                }
            }
            try {
                // The channel id must parse as a long; any failure here is only printed, after the
                // channel switch has already been sent.
                PromActivityHelper.loadActivityInfo(this, Long.parseLong(channelId), windowFocused);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            this.startLoginWithClass(false, (Class) null);
        }
    }

    /** 绘制结果列表 */
    private void addVodResults(List<VodSearchResultInfo> vodResultFirstList) {
        // Builds one card per VOD result and appends it to the field vodResultRoot; the local of
        // the same name is the card's inner layout, which takes the card click.
        if (vodResultFirstList.size() > 0) {
            for (int i = 0; i < vodResultFirstList.size(); i++) {
                View vodResultListView = View.inflate(this, R.layout.item_search_result_first_vod, null);

                LinearLayout vodResultRoot = (LinearLayout) vodResultListView.findViewById(R.id.ll_search_result_vod_first);
                TextView vodResultFirstMore = (TextView) vodResultListView.findViewById(R.id.tv_search_result_vod_first_more);
                String progTypeName = vodResultFirstList.get(i).getProgName();
                String horImgUrl = null;
                ImageView ivDisplayImage = (ImageView) vodResultListView.findViewById(R.id.iv_search_result_vod_first_bg);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivDisplayImage.getLayoutParams();
                // Image type 0 gives a landscape 165x113 dp image with the horizontal icon; any
                // other value gives a portrait 113x165 dp image with the vertical icon.
                if (vodResultFirstList.get(i).getImgType() == 0) {
                    layoutParams.width = DensityUtil.dip2px(165);
                    layoutParams.height = DensityUtil.dip2px(113);
                    horImgUrl = vodResultFirstList.get(i).getProgHorizontalIconUrl();
                } else {
                    layoutParams.width = DensityUtil.dip2px(113);
                    layoutParams.height = DensityUtil.dip2px(165);
                    horImgUrl = vodResultFirstList.get(i).getProgVerticalIconUrl();
                }
                ivDisplayImage.setLayoutParams(layoutParams);

                ImageLoader.getInstance().displayImage(horImgUrl, ivDisplayImage, displayOptions);

                LinearLayout progProps = (LinearLayout) vodResultListView.findViewById(R.id.ll_search_result_vod_first_props);
                // The props column is cleared, then the title is added first in 18sp, followed by
                // one key/value row per prop.
                progProps.removeAllViews();

                TextView tv_prog_name = new TextView(SearchActivity.this);
                tv_prog_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_prog_name.setText(progTypeName);
                progProps.addView(tv_prog_name);

                if (vodResultFirstList.get(i).getProgprops() != null) {
                    for (int j = 0 ; j < vodResultFirstList.get(i).getProgprops().size() ; j++) {
                        View vodResultProps = View.inflate(this, R.layout.item_product_props, null);

                        TextView tvPropKey = (TextView) vodResultProps.findViewById(R.id.tv_prop_key);
                        TextView tvPropValue = (TextView) vodResultProps.findViewById(R.id.tv_prop_value);
                        // The key gets ": " appended, so key "Year" shows as "Year: ".
                        tvPropKey.setText(vodResultFirstList.get(i).getProgprops().get(j).getKey() + ": ");
                        tvPropValue.setText(vodResultFirstList.get(i).getProgprops().get(j).getValue());

                        progProps.addView(vodResultProps);
                    }
                }

                long id = vodResultFirstList.get(i).getProgId();
                String resId = vodResultFirstList.get(i).getProgToastIcon();
                List<VodProgEpisode> episodeList = vodResultFirstList.get(i).getEpisodeList();
                String pageType = vodResultFirstList.get(i).getEpisodeType();
                // The episode grid and the "more" listener are set only when an episode list
                // exists.
                if (episodeList != null) {
                    GridView mCurrentGridView = (GridView) vodResultListView.findViewById(R.id.gv_search_result_vod_first_pro_set);
                    RelativeLayout.LayoutParams layoutParamss;
                    // Page type "0" collapses the grid to 10 dp and labels the "more" text "点击观看";
                    // "1" gives five columns; any other value gives one column. Both non-"0" cases
                    // use full height.
                    if ("0".equals(pageType)) {
                        layoutParamss = (RelativeLayout.LayoutParams)  mCurrentGridView.getLayoutParams();
                        layoutParamss.height = DensityUtil.dip2px(10);
                        vodResultFirstMore.setText("点击观看");

                    } else {
                        layoutParamss = (RelativeLayout.LayoutParams)  mCurrentGridView.getLayoutParams();
                        layoutParamss.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        if ("1".equals(pageType)) {
                            mCurrentGridView.setNumColumns(5);
                        } else {
                            mCurrentGridView.setNumColumns(1);
                        }

                    }
                    mCurrentGridView.setLayoutParams(layoutParamss);
                    vodResultFirstMore.setOnClickListener(new SearchVodPlayListener(this, pageType, id, progTypeName, resId, episodeList));
                    // A page type "0" grid gets no adapter, so it shows no items.
                    if (!"0".equals(pageType)) {
                        mCurrentGridView.setAdapter(new EpisodeGridAdapter(pageType, this, episodeList));
                        mCurrentGridView.setOnItemClickListener(new SearchEpisodeItemClickListener(this, mCurrentGridView, episodeList, id, progTypeName, resId, pageType));
                    }
                }
                // The card click carries the page type but not the episode list.
                vodResultRoot.setOnClickListener(new SearchLivePlayListener(this, id, progTypeName, resId, pageType));
                this.vodResultRoot.addView(vodResultListView);
            }
        }
    }

    /** 绘制 节目单 结果列表 */
    void showSearchResults(List<VodSearchResultInfo> vodResultFirstList, List<EpgSearchResultInfo> epgResultAllList) {
        // Both containers are emptied first, so each result replaces the previous search's views.
        vodResultRoot.removeAllViews();
        epgResultRoot.removeAllViews();
        boolean flag = false;

        // VOD
        if (vodResultFirstList != null && vodResultFirstList.size() > 0) {
            addVodResults(vodResultFirstList);
            flag = true;
        }

        // EPG
        if (epgResultAllList != null && epgResultAllList.size() > 0) {
            //绘制 按日 结果列表
            addEpgDays(epgResultAllList);
            flag = true;
        }

        // The result pane is shown if either section had data; otherwise emptyHandler gets message
        // 0 and the result pane is left as it was.
        if (flag) {
            showResultPage();
        } else {
            emptyHandler.sendEmptyMessage(0);
        }
    }

    /** 搜索空回调 */
    Handler emptyHandler = new SearchResultAdapterHandler(this);
    Handler uiHandler = new SearchRecommendHandler(this);

    /** 请求点播播放参数 */
    private void requestVodPlayParams(long id, String pageType, long episodeId, String progTypeName, String resId) {
        // pageType is parsed to an int here, so a non-numeric page type throws before any request
        // is sent.
        ApiRequests.getSearchPlayParams(new GetVodPlayParamsRequest(id, Integer.parseInt(pageType), episodeId), new SearchVodPlayHandler(this, id, progTypeName, resId, episodeId));
    }

    /** 进入VOD详情或直接播放 */
    void openVodDetail(boolean isDetailPage, long id, String progTypeName, String resId, String pageType, long episodeId) {
        // When a detail page is wanted, the area type picks the activity: "commons" opens
        // CommonVodDetailActivity and every other area opens VodDetailActivity. Otherwise the bind
        // check runs before play parameters are requested.
        if (isDetailPage) {
            Intent intent = new Intent();
            intent.putExtra("vodID", id);
            intent.putExtra("vodIcon", resId);
            intent.putExtra("episodeId", episodeId);
            if (!"commons".equals(App.getPreferences().getAreaType())) {
                intent.setClass(context, VodDetailActivity.class);
            } else {
                intent.setClass(context, CommonVodDetailActivity.class);
            }
            startActivity(intent);
            // Must follow startActivity to apply the slide to this transition.
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            if (!PlaybackUtil.checkBindOrRedirect(this))
                return;
            requestVodPlayParams(id, pageType, episodeId, progTypeName, resId);
        }
    }

    /** 绘制 按日 结果列表 */
    private void addEpgDays(List<EpgSearchResultInfo> epgResultAllList) {
        // Builds one view per day; its weekday, month-day and relative-day labels all come from
        // the day's date.
        if (epgResultAllList.size() > 0) {
            for (EpgSearchResultInfo epgResultDay : epgResultAllList) {
                View epgResultDayListView = inflater.inflate(R.layout.item_epg_search_result_day, null);

                TextView epgSearchResultWeek = (TextView) epgResultDayListView.findViewById(R.id.tv_search_result_week);
                TextView epgSearchResultDate = (TextView) epgResultDayListView.findViewById(R.id.tv_search_result_date);
                TextView epgSearchResultToday = (TextView) epgResultDayListView.findViewById(R.id.tv_search_result_today);
                epgSearchResultWeek.setText(DateTimeFormatter.getWeekdayName(epgResultDay.getDate()));
                epgSearchResultDate.setText(DateTimeFormatter.formatMonthDay(epgResultDay.getDate()));
                epgSearchResultToday.setText(DateTimeFormatter.getRelativeDayName(epgResultDay.getDate()));

                LinearLayout epgResultChannelsLayout = (LinearLayout) epgResultDayListView.findViewById(R.id.ll_epg_search_result_channel_set);
                addEpgChannels(epgResultChannelsLayout, epgResultDay);
                epgResultRoot.addView(epgResultDayListView);
            }
        }
    }

    /** 预约 */
    protected void reserveProgram(Button button, long scheduleId) {
        if (isLoggedIn()) {
            ReserveRequest reserveRequest = new ReserveRequest();
            reserveRequest.setSchedule_id(scheduleId);
            // The STB account is re-read on every call. When it is null no request is sent and the
            // user gets no feedback.
            stbDeviceId = appConfig.getConnectInfoStbAccount();
            if (stbDeviceId != null) {
                reserveRequest.setStb_device_id(stbDeviceId);
                ApiRequests.reserve(reserveRequest, new SearchReserveHandler(this, button));
            }
        } else {
            this.startLoginWithClass(false, (Class) null);
        }
    }

    /** 开始搜索 */
    public void doSearch(String query) {
        // A null query means the text typed in searchBox. A supplied query is written into the box
        // with the cursor at its end.
        hideKeyboard();
        if (null == query) {
            query = searchBox.getText().toString();
        } else {
            suggestEnabled = false;
            searchBox.setText(query);
            searchBox.setSelection(query.length());
        }

        // write into search history file
        if (FileUtil.exists(context, "4")) {
            for (int i = 0; i < searchHistory.size(); i++) {
                if (((SearchHistory)searchHistory.get(i)).getProgramName().equals(query)) {
                    searchHistory.remove(i);
                    historyLayout.removeViewAt(searchHistory.size() - i);
                }
            }

            SearchHistory s = new SearchHistory();
            s.setProgramName(query);
            searchHistory.add(s);
            // The list is capped at four. With [a,b,c,d] and a new "e", "a" is dropped and view 3,
            // a's view, is removed before e's view is added at the top.
            if (searchHistory.size() > 4) {
                searchHistory.remove(0);
                historyLayout.removeViewAt(searchHistory.size() - 1);
            }
            FileUtil.writeParcelableList(context, "4", searchHistory);

        } else {
            // Without an existing file the query is simply appended and saved, with no duplicate
            // check or cap.
            SearchHistory s = new SearchHistory();
            s.setProgramName(query);
            searchHistory.add(s);
            FileUtil.writeParcelableList(context, "4", searchHistory);
        }

        // add search history
        View recommendView = inflater.inflate(R.layout.item_search_default, null);
        final TextView recommendTextView = (TextView) recommendView.findViewById(R.id.tv_search_recommend);
        recommendTextView.setText(query);
        String temp = query;
        recommendView.setOnClickListener(new SearchHistoryClickListener(this, temp));
        historyLayout.addView(recommendView, 0);
        historyTitle.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.VISIBLE);

        SearchContentRequest searchContentRequest = new SearchContentRequest();
        searchContentRequest.setProg_name(query);
        // The search is sent after the history is updated, so a failed search still leaves the
        // query in history.
        ApiRequests.send("newvod/search", searchContentRequest, new SearchResultHandler(this));
    }

    /** 关闭页面 */
    public void closeWithAnimation() {
        // The exit animation is applied after finish so it covers this activity's close.
        finish();
        overridePendingTransition(R.anim.slide_stick, R.anim.slide_bottom_out);
    }

    /** 显示推荐列表 */
    public void showRecommendList() {
        // Each of the four show methods makes exactly one pane visible and sets the other three to
        // GONE.
        recommendListView.setVisibility(View.VISIBLE);
        defaultScrollView.setVisibility(View.GONE);
        hintListView.setVisibility(View.GONE);
        resultScrollView.setVisibility(View.GONE);
    }

    /** 显示默认视图 */
    public void showDefaultView() {
        recommendListView.setVisibility(View.GONE);
        defaultScrollView.setVisibility(View.VISIBLE);
        hintListView.setVisibility(View.GONE);
        resultScrollView.setVisibility(View.GONE);
    }

    /** 搜索提示视图 */
    public void showHintList() {
        recommendListView.setVisibility(View.GONE);
        defaultScrollView.setVisibility(View.GONE);
        hintListView.setVisibility(View.VISIBLE);
        resultScrollView.setVisibility(View.GONE);
    }

    /** 搜索结果视图 */
    public void showResultPage() {
        recommendListView.setVisibility(View.GONE);
        defaultScrollView.setVisibility(View.GONE);
        hintListView.setVisibility(View.GONE);
        resultScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 已订阅
        if(resultCode == RESULT_OK) {
            reserveButton.setText("已预约");
            reserveButton.setClickable(false);
            reserveButton.setBackgroundResource(R.drawable.bg_replay_schedule_reserved);
            reserveButton.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupUI(findViewById(R.id.ll_search_all));
        inflater = LayoutInflater.from(this);
        context = this;

        // The base width is 640, so a 720-pixel-wide screen gives 1.125.
        screenScale = AppConfig.screenWidth * 1.0f / 640.0f;
        channelManager = ChannelManager.getInstance();
        appConfig = App.getPreferences();
        // 图片加载处理
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true).build();

        defaultScrollView = (StickyScrollView) findViewById(R.id.ssv_search_default);
        resultScrollView = (StickyScrollView) findViewById(R.id.ssv_search_result);

        vodResultRoot = (LinearLayout) findViewById(R.id.ll_vod_search_result_root);
        epgResultRoot = (LinearLayout) findViewById(R.id.ll_epg_search_result_root);

        /*---- 搜索 ----*/
        searchButton = (TextView) findViewById(R.id.tv_search_button);
        // 搜索点击
        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        // 提示--动态添加

        hintAdapter = new HintAdapter(this);
        hintListView = (ListView) findViewById(R.id.lv_search_hint_list);
        hintListView.setAdapter(hintAdapter);
        hintListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));

        // 搜索输入框
        searchBox = (EditText) findViewById(R.id.actv_search_box);

        // 按键监听
        searchBox.setOnKeyListener(new SearchKeyListener(this));

        // 清除输入内容
        ImageView clearButton = (ImageView) findViewById(R.id.iv_search_clean_input);
        clearButton.setOnClickListener(new SearchClearInputListener(this));

        // 输入框内容变化监听
        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        // 推荐列表
        recommendListView = (ListView) findViewById(R.id.lv_search_recommend_list);
        View headView = inflater.inflate(R.layout.header_search, null);
        RelativeLayout layout = (RelativeLayout) headView.findViewById(R.id.layout_search_header);
        // The header height is 0.40625 of the screen width, so a 640-pixel screen gives a
        // 260-pixel header.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConfig.screenWidth, (int)(AppConfig.screenWidth * 0.40625F));
        layout.setLayoutParams(params);
        recommendAdapter = new RecommendAdapter(this);
        // The header is added before setAdapter, which older ListView versions require. Item click
        // positions then count the header as position 0.
        recommendListView.addHeaderView(headView);
        recommendListView.setAdapter(recommendAdapter);
        recommendListView.setOnItemClickListener(new SearchItemClickListener(this));

        // 推荐&历史
        recommendLayout = (LinearLayout) findViewById(R.id.layout_search_recommend);
        historyLayout = (LinearLayout) findViewById(R.id.layout_search_history);
        historyTitle = (TextView) findViewById(R.id.tv_search_history);
        List<Parcelable> searchHistoryList = new ArrayList<Parcelable>();
        try {
            // A failed read is printed and leaves the empty list, which then hides the history
            // section below.
            searchHistoryList = FileUtil.readParcelableList(context, SEARCH_HISTORY_FILE, SearchHistory.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            searchHistory = searchHistoryList;
            // Walks from the last, newest entry down, so views are appended newest first, matching
            // doSearch's insert at index 0.
            for (int i = searchHistory.size() - 1; i >= 0; i--) {
                SearchHistory history = (SearchHistory)searchHistory.get(i);

                View recommendView = inflater.inflate(R.layout.item_search_default, null);

                TextView recommendTextView = (TextView) recommendView.findViewById(R.id.tv_search_recommend);
                recommendTextView.setText(history.getProgramName());

                String temp = history.getProgramName();
                recommendView.setOnClickListener(new StoredSearchHistoryClickListener(this, temp));

                historyLayout.addView(recommendView);
            }

        } else {
            historyTitle.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }

        // 清除历史记录
        View deleteView = inflater.inflate(R.layout.item_search_default, null);
        TextView recommendTextView = (TextView) deleteView.findViewById(R.id.tv_search_recommend);
        recommendTextView.setVisibility(View.GONE);
        deleteView.findViewById(R.id.layout_search_clear_history).setVisibility(View.VISIBLE);
        historyLayout.addView(deleteView);
        deleteView.setOnClickListener(new SearchClearHistoryListener(this));

        BaseRequest baseRequest = new BaseRequest();
        // Hot-search keywords are requested once, when the screen is created.
        ApiRequests.send("search/hot_search", baseRequest, new SearchSuggestionHandler(this));
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide-out animation. The method returns false for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithAnimation();
        }
        return false;
    }

    /** 提示适配 */
    static class HintViewHolder {
        TextView hintText;

        public HintViewHolder(View view) {
            hintText = (TextView) view.findViewById(R.id.tv_search_hint);
        }
    }

    /** 提示数据 */
    class HintAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<String>();
        private LayoutInflater inflater;

        public HintAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void clearItems() {
            this.items.clear();
        }

        public void addItems(List<String> items) {
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no view to recycle; a recycled row supplies
            // its holder through the tag.
            HintViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_search_hint, null);
                holder = new HintViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HintViewHolder) convertView.getTag();
            }

            holder.hintText.setText(items.get(position).toString());
            return convertView;
        }
    }

    /** 推荐适配 */
    static class RecommendViewHolder {
        TextView recommendText;

        public RecommendViewHolder(View view) {
            recommendText = (TextView) view.findViewById(R.id.tv_search_recommend);
        }
    }

    /** 推荐数据 */
    class RecommendAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<String>();
        private LayoutInflater inflater;

        public RecommendAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void addItems(List<String> items) {
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows the same way HintAdapter does, through the holder stored in the view
            // tag.
            RecommendViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_search_no_result, null);
                holder = new RecommendViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            holder.recommendText.setText(items.get(position).toString());
            return convertView;
        }

    }
}
