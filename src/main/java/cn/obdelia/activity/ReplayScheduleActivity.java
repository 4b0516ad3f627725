/*
 * Loads the replay schedule for a program episode and lays it out in up to seven fixed day
 * sections, each with a pinned header, a title and a list. onCreate reads programId and episodeId
 * from the extras and calls requestSchedule, whose reply goes to ReplayScheduleResponseHandler.
 * showSchedule takes a ReplayScheduleResponse, titles each day with its weekday and date, and
 * groups that day's entries by channel for its adapter. The none layout replaces the list when no
 * day has entries, and tapping the failed-loading layout repeats the request.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.ReplayScheduleAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.ReplayScheduleRequest;
import cn.obdelia.common.net.ReplayScheduleResponse;
import cn.obdelia.datamodel.ReplayChannel;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.ListViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import totem.util.LogUtil;

public class ReplayScheduleActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout normalLayout;
    LinearLayout scheduleListLayout;
    private LinearLayout noneLayout;
    LinearLayout failedLayout;
    private long programId;
    private long episodeId;
    /**
     * Cleared by the first non-empty day that showSchedule meets, and never set back, so a later
     * response with no entries leaves the earlier list and none-layout visibility unchanged.
     */
    private boolean firstLoad = true;

    /**
     * Looks up the seven fixed day slots by id; index i of each array belongs to the i-th day of
     * the response. A new instance is built on every showSchedule call.
     */
    class ScheduleViews {
        ListView[] listViews = new ListView[7];
        RelativeLayout[] headerLayouts = new RelativeLayout[7];
        TextView[] titleViews = new TextView[7];

        public ScheduleViews() {
            listViews[0] = (ListView) findViewById(R.id.lv_replay_schedule_1);
            listViews[1] = (ListView) findViewById(R.id.lv_replay_schedule_2);
            listViews[2] = (ListView) findViewById(R.id.lv_replay_schedule_3);
            listViews[3] = (ListView) findViewById(R.id.lv_replay_schedule_4);
            listViews[4] = (ListView) findViewById(R.id.lv_replay_schedule_5);
            listViews[5] = (ListView) findViewById(R.id.lv_replay_schedule_6);
            listViews[6] = (ListView) findViewById(R.id.lv_replay_schedule_7);

            headerLayouts[0] = (RelativeLayout) findViewById(R.id.replay_schedule_pinned_header_1);
            headerLayouts[1] = (RelativeLayout) findViewById(R.id.replay_schedule_pinned_header_2);
            headerLayouts[2] = (RelativeLayout) findViewById(R.id.replay_schedule_pinned_header_3);
            headerLayouts[3] = (RelativeLayout) findViewById(R.id.replay_schedule_pinned_header_4);
            headerLayouts[4] = (RelativeLayout) findViewById(R.id.replay_schedule_pinned_header_5);
            headerLayouts[5] = (RelativeLayout) findViewById(R.id.replay_schedule_pinned_header_6);
            headerLayouts[6] = (RelativeLayout) findViewById(R.id.replay_schedule_pinned_header_7);

            titleViews[0] = (TextView) findViewById(R.id.tv_replay_schedule_1);
            titleViews[1] = (TextView) findViewById(R.id.tv_replay_schedule_2);
            titleViews[2] = (TextView) findViewById(R.id.tv_replay_schedule_3);
            titleViews[3] = (TextView) findViewById(R.id.tv_replay_schedule_4);
            titleViews[4] = (TextView) findViewById(R.id.tv_replay_schedule_5);
            titleViews[5] = (TextView) findViewById(R.id.tv_replay_schedule_6);
            titleViews[6] = (TextView) findViewById(R.id.tv_replay_schedule_7);
        }

    }

    /**
     * Maps 1 to Monday through 7 to Sunday; any other number yields an empty string.
     */
    private String weekdayName(int weekdayNum) {
        String weekdayName = "";
        switch (weekdayNum) {
            case 1:
                weekdayName = "星期一";
                break;
            case 2:
                weekdayName = "星期二";
                break;
            case 3:
                weekdayName = "星期三";
                break;
            case 4:
                weekdayName = "星期四";
                break;
            case 5:
                weekdayName = "星期五";
                break;
            case 6:
                weekdayName = "星期六";
                break;
            case 7:
                weekdayName = "星期日";
                break;
        }
        return weekdayName;
    }

    private List<List<ReplayChannel>> prepareChannelLists(List<Map<String, List<ReplayChannel>>> originalList) {
        List<List<ReplayChannel>> prepareList = new ArrayList<List<ReplayChannel>>();
        for (Map<String, List<ReplayChannel>> map : originalList) {
            // Only the first value of each map is used, so each map stands for one day; an empty
            // map makes next() throw NoSuchElementException.
            List<ReplayChannel> list = map.values().iterator().next();
            // A null or empty day still adds an empty list, keeping the result index-aligned with
            // the response so that day i lands in slot i.
            if (list == null || list.size() == 0) {
                prepareList.add(new ArrayList<ReplayChannel>());
            } else {
                for (int i = 0; i < list.size(); i++) {
                    ReplayChannel channel = list.get(i);
                    ChannelInfo info = new ChannelInfo();
                    // This lookup replaces the ChannelInfo created on the line above. Entries with
                    // an unknown channel id keep their own fields, and matched entries are changed
                    // in place, so the response's own objects are altered.
                    info = ChannelManager.getInstance().getChannelById(channel.getChannelId());
                    if (info != null) {
                        channel.setImgUrl(info.getImgUrlM());
                        channel.setChannelName(info.getChannelName());
                        channel.setHeight(info.getImgHeightM());
                        channel.setWidth(info.getImgWidthM());
                        channel.setChannelNum(info.getChannelNum());
                    }
                }
                prepareList.add(list);
            }
        }
        return prepareList;
    }

    void showSchedule(ReplayScheduleResponse response) {
        LogUtil.d("replay" + response.toString());
        List<List<ReplayChannel>> channelList = prepareChannelLists(response
                .getReplayChannels());
        ScheduleViews views = new ScheduleViews();
        int i = 0;
        // Walks the seven slots. Days past the seventh are not shown; once the days run out, the
        // remaining slots are hidden and the loop breaks.
        for (; i < 7;) {
            if (i < channelList.size()) {
                // An empty day hides its header and list and clears the header tag.
                if (channelList.get(i).size() == 0) {
                    views.headerLayouts[i].setVisibility(View.GONE);
                    views.headerLayouts[i].setTag(null);
                    views.listViews[i].setVisibility(View.GONE);
                } else {
                    // The first non-empty day swaps the none layout for the list layout, once for
                    // the life of the activity.
                    if (firstLoad) {
                        firstLoad = false;
                        scheduleListLayout.setVisibility(View.VISIBLE);
                        noneLayout.setVisibility(View.GONE);
                        
                    }
                    String weekdayName = weekdayName(channelList.get(i).get(0)
                            .getWeekday());
                    String date = channelList.get(i).get(0).getDate();
                    // The header reads weekday, an ideographic space (U+3000) and the date, all
                    // taken from the day's first entry.
                    views.titleViews[i].setText(weekdayName + "\u3000" + date);
                    ReplayScheduleAdapter adapter = new ReplayScheduleAdapter(this);
                    List<List<ReplayChannel>> programs = new ArrayList<List<ReplayChannel>>();
                    List<ReplayChannel> workList = new ArrayList<ReplayChannel>();
                    // The grouping below consumes a copy, so the day's own list is not emptied.
                    workList.addAll(channelList.get(i));
                    // group the day's programs by channel
                    while(workList.size() > 0) {
                        // Each pass takes the channel of the first remaining entry and collects
                        // every entry with that id, so groups come out in order of first
                        // appearance, e.g. ids A,B,A,C give [A,A],[B],[C].
                        String channelId = workList.get(0).getChannelId();
                        List<ReplayChannel> sameChannel = new ArrayList<ReplayChannel>();
                        List<Integer> index = new ArrayList<Integer>();
                        sameChannel.add(workList.get(0));
                        index.add(0);
                        if (workList.size() > 1) {
                            for (int j = 1; j < workList.size(); j++) {
                                if (channelId.equals(workList.get(j).getChannelId())) {
                                    sameChannel.add(workList.get(j));
                                    index.add(j);
                                }
                            }
                            // Removing from the highest collected index down keeps the lower
                            // indices pointing at the right entries; going upward, each removal
                            // would shift the later ones.
                            for (int j = index.size()-1; j >= 0; j--) {
                                workList.remove(workList.get(index.get(j)));
                            }
                        } else {
                            workList.remove(0);
                        }
                        LogUtil.d(sameChannel.toString());
                        programs.add(sameChannel);
                    }
                    LogUtil.d(programs.toString());
                    LogUtil.d("" + programs.size());
                    // Each day gets its own adapter holding its channel groups, and ListViewUtil
                    // then sets the list's height from its children.
                    adapter.setProgramGroups(programs);
                    views.listViews[i].setAdapter(adapter);
                    ListViewUtil.setListViewHeightBasedOnChildren(views.listViews[i]);
                }
                i++;
            } else {
                // Slots past the last day are hidden; unlike empty days, their header tags are
                // left as they were.
                for (; i < views.listViews.length; i++) {
                    views.headerLayouts[i].setVisibility(View.GONE);
                    views.listViews[i].setVisibility(View.GONE);
                }
                break;
            }
        }
        // Still true only when no day had entries in this pass or any earlier one.
        if(firstLoad) {
        	noneLayout.setVisibility(View.VISIBLE);
        	scheduleListLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        setTitleRes(R.string.progarm_replay_schedule);
        normalLayout = (LinearLayout) findViewById(R.id.ll_replay_normal);
        failedLayout = (LinearLayout) findViewById(R.id.ll_replay_failed_loading);
        scheduleListLayout = (LinearLayout) findViewById(R.id.ll_repaly_schedule_list);
        noneLayout = (LinearLayout) findViewById(R.id.replay_schedule_none);
        // INVISIBLE keeps the list's space until showSchedule shows it or replaces it with the
        // none layout.
        scheduleListLayout.setVisibility(View.INVISIBLE);
    }

    private void bindListeners() {
        getNavigationLeftButton().setOnClickListener(this);
        failedLayout.setOnClickListener(this);
    }

    private void requestSchedule() {
        ReplayScheduleRequest request = new ReplayScheduleRequest();
        request.setProg_id(programId);
        request.setEpisode_id(episodeId);
        ApiRequests.getReplayList(request, new ReplayScheduleResponseHandler(this));
    }

    @Override
    public void finish() {
        super.finish();
        // The back animation applies to every exit, including the one from the navigation button.
        this.overridePendingTransition(R.anim.proginfo_back_in, R.anim.proginfo_back_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_left_button:
                finish();
                break;
            case R.id.ll_replay_failed_loading:
                // Tapping the failed-loading layout sends the same request again.
                requestSchedule();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_schedule);
        // getExtras() must be non-null; a missing key reads as 0.
        programId = getIntent().getExtras().getLong("programId");
        episodeId = getIntent().getExtras().getLong("episodeId");
        LogUtil.d("programId", "" + programId);
        LogUtil.d("episodeId", "" + episodeId);
        initViews();
        bindListeners();
        requestSchedule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
