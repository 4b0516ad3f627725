/*
 * An overlay of playback controls for a remote player that shows on-demand content. Button clicks
 * send key codes through the shared RemoteController. updatePlayInfo takes the player's JSON
 * status, matches its ids against the lists given to setPlayLists, and then either polls the
 * status through messageHandler or runs progressUpdater on the static uiHandler, and tells a
 * VodPlayingListener which item is playing. The lists, and setAdTimes when a seek is wanted, must
 * be set before status arrives, because the match and the ad start time are looked up by index.
 * The handler, runnable and controller are static and shared by every instance.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.UrlParamParser;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class ControlsVodView extends FrameLayout implements View.OnClickListener {

    int seekRetries;

    Context context;

    int currentTime;

    int totalTime;

    RelativeLayout bottomBar;

    ProgressBar loadingBar;

    LinearLayout statusLayout;

    LinearLayout timeStatusLayout;

    ImageView statusIcon;

    private ImageView backwardButton;

    private ImageView forwardButton;

    ImageView pauseButton;

    TextView bottomCurTime;

    TextView statusCurTime;

    enum PlayState {
        play, pause, forward, backward, stop
    };

    /**
     * Last state reported by the player; the click handlers read it to choose between pause and
     * resume.
     */
    PlayState playState;

    Animation showAnimation;

    Animation hideAnimation;

    /**
     * Start times as HH:MM:SS, indexed like the id lists; a start other than 00:00:00 is sent as a
     * seek once a paused item plays again.
     */
    private ArrayList<String> adTimes;

    private ArrayList<String> dataIds = null;

    private ArrayList<String> providerAssetIds = null;

    private ArrayList<String> playUrls = null;

    /**
     * Whether the last status matched an entry of the current lists.
     */
    boolean inPlayList = false;

    /**
     * Set by resetProgress; while true, status updates skip the playing path.
     */
    boolean isPaused = false;

    /**
     * Index of the matched entry in the list that matched, or -1 from indexOf when the id is
     * absent.
     */
    private int currentIndex = -1;

    private boolean progressUpdating;

    private SeekBar seekBar;

    private TextView bottomTotalTime;

    private TextView statusTotalTime;

    /**
     * Shared by every instance, so stopProgressUpdates on one view also stops updates that another
     * view started.
     */
    static Handler uiHandler = new Handler();

    static Runnable progressUpdater = new ProgressUpdateTask();

    // message 1 asks the handler to query the playing status
    Handler messageHandler = new VodControlsHandler(this);

    RemoteController.MessageListener statusListener = new VodStatusCallback(this);

    /**
     * Play speed parsed from the status of marker accounts; set to 1 when the parameter is missing
     * or not a number.
     */
    int speed = 11;

    long scheduleId = -1;

    private StringBuilder formatBuilder;

    private Formatter formatter;

    VodPlayingListener playingListener = null;

    /**
     * Reassigned by each init, so it holds the controller obtained by the most recently
     * constructed view.
     */
    static RemoteController player = null;

    /**
     * Set when a status arrives on the paused path and cleared once the seek to the ad start has
     * been sent.
     */
    private boolean seekPending;

    public ControlsVodView(Context context) {
        super(context);
        init(context);
    }

    public ControlsVodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControlsVodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Splits seconds into hours, minutes and seconds, so 3725 gives 01:02:05. The builder is
     * emptied first because the Formatter appends to it; the returned String then holds only this
     * value.
     */
    private String formatTime(int time) {
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;
        formatBuilder.setLength(0);
        String formated;
        formated = formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        return formated;
    }

    /**
     * The layout is inflated into this frame before the lookups, so each findViewById below
     * resolves within it.
     */
    private void init(Context context) {
        this.context = context;
        player = RemoteController.getController();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.controls_vod_bar, this, true);
        loadingBar = (ProgressBar) findViewById(R.id.pb_vod_progress);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_controls_void_bottom_bar);
        statusLayout = (LinearLayout) findViewById(R.id.rl_controls_vod_status);
        timeStatusLayout = (LinearLayout) findViewById(R.id.ll_controls_vod_status_time);
        backwardButton = (ImageView) findViewById(R.id.btn_controls_vod_backward);
        forwardButton = (ImageView) findViewById(R.id.btn_controls_vod_forward);
        pauseButton = (ImageView) findViewById(R.id.btn_controls_vod_pause);
        statusIcon = (ImageView) findViewById(R.id.iv_controls_vod_status);
        seekBar = (SeekBar) findViewById(R.id.sb_controls_vod);
        statusCurTime = (TextView) findViewById(R.id.tv_controls_vod_stauts_cur);
        statusTotalTime = (TextView) findViewById(R.id.tv_controls_vod_stauts_total);
        bottomCurTime = (TextView) findViewById(R.id.tv_controls_vod_bottom_cur);
        bottomTotalTime = (TextView) findViewById(R.id.tv_controls_vod_bottom_total);

        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out);
        this.bindListeners();
    }

    /**
     * Sends a status query with a null argument to the shared controller. At least one view must
     * have been constructed first so that player is set.
     */
    public static void releasePlayer() {
        player.queryStatus((String) null);
    }

    private void bindListeners() {
        this.backwardButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        this.pauseButton.setOnClickListener(this);
        this.statusLayout.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    /**
     * Posting twice would queue the runnable twice, so callers start it only behind the
     * progressUpdating flag.
     */
    private void startProgressUpdates() {
        uiHandler.post(progressUpdater);
    }

    private void stopProgressUpdates() {
        uiHandler.removeCallbacks(progressUpdater);
        progressUpdating = false;
    }

    public void clearUpdates() {
        uiHandler.removeCallbacks(progressUpdater);
        messageHandler.removeMessages(1);
    }

    /**
     * An empty status means playback ended and only triggers onVodStopped. Otherwise the account
     * string decides which URL parameters hold the ids.
     */
    public void updatePlayInfo(String info) {

        if (StringUtil.isNullOrEmpty(info)) {
            if (playingListener != null) {
                playingListener.onVodStopped();
            }
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(context);
        String connectType = preferences.getConnectInfoStbAccount();
        boolean isJilinOTT = false;
        // Accounts containing this marker use titleAssetId, channelId with startDateTime, and
        // speed in place of the dataId and provider parameters.
        if (!StringUtil.isNullOrEmpty(connectType) && connectType.contains("jilin")) {
            isJilinOTT = true;
        } else {
            isJilinOTT = false;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Every id comes from the query parameters of the status's url field.
        Map<String, String> params = UrlParamParser.parseParams(jsonObject.optString("url"));
        String dataId = null;
        String providerAssetKey = null;
        String itemId = null;
        // Web pages carry only itemId; vod and pausetv carry dataId plus a provider key made by
        // joining two parameters, so providerID A with providerAssetID 7 gives A7.
        if ("webview".equals(jsonObject.opt("type"))) {
            if (isJilinOTT) {
                itemId = params.get("titleAssetId");
            } else {
                itemId = params.get("id");
                if (StringUtil.isNullOrEmpty(itemId)) {
                    itemId = params.get("dataId");
                }
            }
        } else if ("vod".equals(jsonObject.opt("type")) || "pausetv".equals(jsonObject.opt("type"))) {
            if (isJilinOTT) {
                providerAssetKey = params.get("channelId") + params.get("startDateTime");
                dataId = params.get("titleAssetId");
                try {
                    speed = Integer.parseInt(params.get("speed"));
                } catch (Exception exception) {
                    speed = 1;
                }
            } else {
                dataId = params.get("dataId");
                providerAssetKey = params.get("providerID") + params.get("providerAssetID");
            }
        }

        // With neither id present, the provider key is matched against providerAssetIds; otherwise
        // dataIds is searched for either id, and currentIndex is taken from the position of
        // dataId.
        if (StringUtil.isNullOrEmpty(dataId) && StringUtil.isNullOrEmpty(itemId)) {
            if ((this.providerAssetIds != null && this.providerAssetIds.contains(providerAssetKey))) {
                this.inPlayList = true;
                currentIndex = this.providerAssetIds.indexOf(providerAssetKey);
            } else {
                this.inPlayList = false;
            }
        } else {
            if (dataIds != null && (dataIds.contains(dataId) || dataIds.contains(itemId))) {
                this.inPlayList = true;
                currentIndex = this.dataIds.indexOf(dataId);
            } else {
                this.inPlayList = false;
            }
        }
        // Only the first provider id is logged, or an empty string when the list is empty or
        // unset.
        String s = this.providerAssetIds != null && !this.providerAssetIds.isEmpty() ? this.providerAssetIds.get(0) : "";
        LogUtil.e("c", this.toString() + "|||" + s + "!!!" + providerAssetKey);

        if ("vod".equals(jsonObject.opt("type")) || "pausetv".equals(jsonObject.opt("type"))) {
            if (this.inPlayList) {
                // Times are whole seconds, the unit that formatTime and the seek bar use.
                totalTime = Integer.parseInt(params.get("totalTime"));
                currentTime = Integer.parseInt(params.get("currTime"));
                // Playing path: local progress stops, the reported state is adopted, and the
                // status query restarts through message 1.
                if (!isPaused) {
                    this.stopProgressUpdates();
                    String end = params.get("status");
                    // A missing status, or one that is no PlayState name, means play.
                    try {
                        playState = PlayState.valueOf(StringUtil.isNullOrEmpty(end) ? "play" : end);
                    } catch (IllegalArgumentException e) {
                        playState = PlayState.play;
                    }
                    // Clearing first and then sending leaves a single immediate query instead of
                    // adding one for each status update.
                    this.messageHandler.removeMessages(1);
                    if (!messageHandler.hasMessages(1)) {
                        messageHandler.sendEmptyMessage(1);
                    }
                    // Without ad times the start stays 00:00:00 and no seek is issued.
                    String start = "00:00:00";
                    if (this.adTimes != null) {
                        start = this.adTimes.get(currentIndex);
                    }
                    if (seekPending && !StringUtil.isNullOrEmpty(start) && !"00:00:00".equals(start)) {
                        player.notifyChannelChange(RemoteController.getSeekKey(), start);
                        seekPending = false;
                    }
                    if (this.playingListener != null) {
                        this.playingListener.onVodPlaying(true, currentIndex);
                    }
                } else {
                    // Paused path: the seek is remembered for when play resumes, and the local
                    // progress runnable keeps going.
                    seekPending = true;
                    if (!this.progressUpdating) {
                        this.progressUpdating = true;
                        this.startProgressUpdates();
                    }
                    if (isJilinOTT) {
                        isPaused = false;
                    }
                    // Progress under 10 seconds, or a marker account, ends the paused mode, so the
                    // next status takes the playing path.
                    if (isPaused && currentTime < 10) {
                        isPaused = false;
                    }
                }
            } else {
                // The item is not in the list, so statusChecker takes over unless the view is
                // paused.
                if (!isPaused) {
                    messageHandler.post(statusChecker);
                }
            }
        } else {
            // Other types may spell the provider parameter either way; only ids containing a
            // second marker substring count as in the list without any lookup.
            String tempProviderId = params.get("providerID");
            if (StringUtil.isNullOrEmpty(tempProviderId)) {
                tempProviderId = params.get("providerId");
            }
            if (StringUtil.isNullOrEmpty(tempProviderId) || !tempProviderId.contains("Gehua")) {
                messageHandler.post(statusChecker);
            } else {
                inPlayList = true;
            }
        }
    }

    /**
     * Stores the lists as given rather than copies, so later changes made by the caller affect
     * matching.
     */
    public void setPlayLists(ArrayList<String> playUrls, ArrayList<String> providerAssetIds, ArrayList<String> dataIds) {
        this.providerAssetIds = providerAssetIds;
        this.playUrls = playUrls;
        this.dataIds = dataIds;
    }

    /**
     * Starts local progress, cancels the status query and zeroes the display; a channel change
     * also enters the paused mode described at isPaused.
     */
    public void resetProgress(boolean isChannelChange) {
        if (!this.progressUpdating) {
            this.progressUpdating = true;
            this.startProgressUpdates();
        }
        if (messageHandler.hasMessages(1)) {
            messageHandler.removeMessages(1);
        }
        this.setProresss(0);
        this.setMaxProgress(0);
        this.isPaused = isChannelChange;
    }

    public void startUpdating() {
        if (!this.progressUpdating) {
            this.progressUpdating = true;
            this.startProgressUpdates();
        }
    }

    /**
     * Posted on messageHandler when the status is for an item outside the list or of another type.
     */
    Runnable statusChecker = new StatusCheckTask(this);

    public ArrayList<String> getAdTimes() {
        return adTimes;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public RemoteController.MessageListener getVodStatusListener() {
        return statusListener;
    }

    /**
     * Each path makes exactly one releasePlayer call, either before its return or after the
     * switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_controls_vod_status:
                // The status area only resumes; in any other state a tap sends nothing but the
                // status query.
                switch (playState) {
                    case pause:
                        player.notifyChannelChange(RemoteController.getResumeKey(), "");
                        break;
                    default:
                        break;
                }
                releasePlayer();
                return;
            case R.id.btn_controls_vod_backward:
                player.notifyChannelChange(RemoteController.getBackwardKey(), "");
                break;
            case R.id.btn_controls_vod_pause:
                switch (playState) {
                    // Pausing shows the play icons at once and stops the status query; playState
                    // itself changes only when the next status arrives.
                    case play:
                        player.notifyChannelChange(RemoteController.getPauseKey(), "");
                        statusIcon.setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.icon_vod_play_big));
                        pauseButton.setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.icon_vod_play));
                        messageHandler.removeMessages(1);
                        loadingBar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        player.notifyChannelChange(RemoteController.getResumeKey(), "");
                        loadingBar.setVisibility(View.VISIBLE);
                        break;
                }
                releasePlayer();
                return;
            case R.id.btn_controls_vod_forward:
                player.notifyChannelChange(RemoteController.getForwardKey(), "");
                break;
            default:
                break;
        }
        releasePlayer();
    }

    public void setAdTimes(ArrayList<String> adTimes) {
        this.adTimes = adTimes;
    }

    public void setDataIdArrayList(ArrayList<String> dataIds) {
        this.dataIds = dataIds;
    }

    /**
     * Sets the seek bar maximum in seconds and fills both total-time labels.
     */
    public void setMaxProgress(int duration) {
        String totalTime = formatTime(duration);
        bottomTotalTime.setText(totalTime);
        statusTotalTime.setText(totalTime);
        seekBar.setMax(duration);
    }

    public void setOnVodPlayingListener(VodPlayingListener onVodPlayingListener) {
        this.playingListener = onVodPlayingListener;
    }

    public void setPlayUrlList(ArrayList<String> playUrls) {
        this.playUrls = playUrls;
    }

    /**
     * Progress is in seconds, like the maximum, and both current-time labels show it formatted.
     */
    public void setProresss(int progress) {
        String currentTime = formatTime(progress);
        bottomCurTime.setText(currentTime);
        statusCurTime.setText(currentTime);
        seekBar.setProgress(progress);
    }

    public void setProviderAssetIDList(ArrayList<String> providerAssetIds) {
        this.providerAssetIds = providerAssetIds;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Showing the view slides the bottom bar in; hiding it does not animate the bar.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(showAnimation);
        }
    }

    public interface VodPlayingListener {

        void onVodPlaying(boolean isPlaying, int index);

        void onVodStopped();

    }

}
