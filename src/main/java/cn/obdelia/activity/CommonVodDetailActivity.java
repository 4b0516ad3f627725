/*
 * Shows the detail screen for one on-demand program. The program id and options come from the
 * launching Intent, a detail request is sent, and bindVodDetail fills in the title, artwork,
 * fragments, per-episode id lists and the episode picker. Type "1" gets a pager with 15 episodes
 * per page, type "2" a grid of the first three, and type "0" a single play button. Playing sends
 * the episode's params to the box through the remote client, resets the control bar and records
 * the play. A voucher branch requests free-see info, shows a share popup and reports a successful
 * share. Fields such as episodes, episodeType, vodType, stbPlayParams, voucherId and episodeId are
 * set when the detail is bound and read by every play path, so a play action only works after the
 * detail has arrived.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.EpisodeGridAdapter;
import cn.obdelia.adapter.ProgramInfoAdapter;
import cn.obdelia.adapter.ViewPagerAdapter;
import cn.obdelia.common.net.CensusesMovieVoucherReq;
import cn.obdelia.common.net.GetFreeSeeMovieInfoRequest;
import cn.obdelia.common.net.SendShareFreeSeeMovieSuccessReq;
import cn.obdelia.common.net.SubmitCommentRequest;
import cn.obdelia.common.net.js.VodDetailRequest;
import cn.obdelia.datamodel.MovieVoucherInfo;
import cn.obdelia.datamodel.NewVodDetail;
import cn.obdelia.datamodel.VodProgEpisode;
import cn.obdelia.fragment.ProgramActorFragment;
import cn.obdelia.fragment.ProgramCommentFragment;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteClient2;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.UrlParamParser;
import cn.obdelia.widget.ControlsVodView;
import cn.obdelia.widget.FadeInImageListener;
import cn.obdelia.widget.TagsGridView;
import cn.obdelia.widget.VoucherPopup;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

public class CommonVodDetailActivity extends CommentInputActivity implements
        View.OnClickListener {
    TextView noneText;
    private TextView titleText;
    ScrollView scrollView;
    GridView proSetGrid;
    TextView tvonButton;
    private TextView newestSetText;
    private ImageView topBgImage;
    private RelativeLayout newLayout;
    private TextView costText;
    LinearLayout loadFailLayout;
    ViewPager progSetPager;
    /**
     * One view per episode page, handed to the pager adapter; for type "2" it holds proSetGrid
     * itself.
     */
    private ArrayList<View> pageViews;
    /**
     * Grids that selectEpisode repaints; for type "1" the list index equals the pager page index,
     * because createPageView adds each grid before its empty check.
     */
    private ArrayList<GridView> gridViews;
    /**
     * Per-episode ids and URLs filled in bindVodDetail and passed to vodControls; cleared and set
     * to null in onDestroy.
     */
    private ArrayList<String> dataIds = new ArrayList<String>();
    private ArrayList<String> providerAssetIds = new ArrayList<String>();
    private ArrayList<String> playUrls = new ArrayList<String>();
    private ArrayList<String> adTimes = new ArrayList<String>();
    /**
     * From the "vodID" extra, defaulting to 0; used for the detail request, the free-see request
     * and the play record.
     */
    private long vodId;
    /**
     * -1 means "no episode to auto-play". It comes from the Intent, and playEpisodeIfReady resets
     * it to -1 after one attempt.
     */
    long episodeId;
    /**
     * For type "0": the first episode's params, unless a voucher supplied its own params in
     * bindVodDetail.
     */
    private String stbPlayParams;
    private long vodType;
    int selectedIndex = -1;
    private ControlsVodView vodControls;
    private TagsGridView infoGrid;
    private ProgramInfoAdapter infoAdapter;
    /**
     * From the "position" extra, defaulting to -1; sent as the request order only when greater
     * than 0.
     */
    private int position;
    private boolean pendingPageSelect = true;
    LinearLayout pagerContainer;
    long progId;
    String episodeType;
    String progName;
    long spareLong;
    /**
     * From the "type" extra, defaulting to 1; sent as the detail request flag.
     */
    private int requestFlag = 1;
    /**
     * Edges of the remote button, captured in openRemoteControl and used by onResume to place the
     * button again; each stays 0 until the first capture.
     */
    int leftBound;
    int rightBound;
    int topBound;
    int bottomBound;
    private View commentLayout;
    String shareImagePath;
    ImageView remoteClientButton;
    TranslateAnimation slideInAnim;
    TranslateAnimation slideOutAnim;
    VoucherPopup sharePopup;
    ImageView freeSeeButton;
    ImageView freeSeeStar1;
    ImageView freeSeeStar2;
    ImageView freeSeeStar3;
    ImageView freeSeeStar4;
    /**
     * Set by sendRemoteCommand; while true, every onResume releases the local player.
     */
    boolean vodPlaying;
    String focusUrl;
    /**
     * True only when onCreate ran without saved state; read by bindVodDetail.
     */
    private boolean addFragments;
    AlphaAnimation fadeInAnim;
    AlphaAnimation fadeOutAnim;
    /**
     * 0 means no voucher. A nonzero value changes the price view and makes each play report
     * voucher usage.
     */
    long voucherId;
    MovieVoucherInfo voucherInfo;
    long spareLong2;
    long spareLong3;
    boolean spareFlag;
    private String vodIcon;
    LinearLayout tvonLayout;
    String logTag = "CommonVodDetailActivity";
    List<VodProgEpisode> episodes = new ArrayList<VodProgEpisode>();

    // Splits the list into consecutive pages of pageSize items.
    public static <T> List<List<T>> splitIntoPages(List<T> source, int pageSize) {
        List<List<T>> result = new ArrayList<List<T>>();
        int i = 0;
        int j = 0;

        // A null list or a page size of zero or less gives an empty result instead of an
        // exception.
        if (source == null || pageSize <= 0) {
            return result;
        }

        // The source list object itself becomes the only page; no copy is made.
        if (source.size() <= pageSize) {
            result.add(source);
            return result;
        }

        // Example: 32 items with pageSize 15 give j = 2 full pages, [0,15) and [15,30), and i = 2
        // left over, which become a third page [30,32). Each page is a subList view backed by
        // source.
        j = source.size() / pageSize;

        i = source.size() % pageSize;

        int fromIndex = 0;
        int toIndex = 0;

        for (int x = 0; x < j; x++) {
            fromIndex = x * pageSize;
            toIndex = fromIndex + pageSize;

            System.out.println("fromIndex=" + fromIndex + ", toIndex="
                    + toIndex);
            result.add(source.subList(fromIndex, toIndex));

        }

        if (i > 0) {
            System.out.println("fromIndex=" + (source.size() - i) + ", toIndex="
                    + source.size());

            result.add(source.subList(source.size() - i, source.size()));
        }

        return result;
    }

    /**
     * Maps the flat episode index to a page and slot, then repaints every grid so only that cell
     * looks selected.
     */
    private void selectEpisode(int index) {
        int i, j;

        try {
            selectedIndex = index;
            if ("1".equals(episodeType)) {
                // 15 must match the page size used in updatePriceView and addPageTab; for example,
                // index 17 is page 1, slot 2.
                i = index / 15;
                j = index % 15;
            }

            else {
                // Types other than "1" have a single grid, so the index is used directly as the
                // slot.
                i = 0;
                j = index;
            }
            // Only the first selection moves the pager to the episode's page.
            if (pendingPageSelect) {
                pendingPageSelect = false;
                progSetPager.setCurrentItem(i);
            }

            // Every child of every grid is repainted: the cell at page i, slot j gets a red
            // background and white text, and all other cells get the gray defaults.
            for (int y = 0; y < gridViews.size(); y++) {
                GridView gridView = gridViews.get(y);
                for (int x = 0; x < gridView.getChildCount(); x++) {
                    if (y == i && j == x) {
                        gridView.getChildAt(x).setBackgroundColor(
                                Color.parseColor("#ec4536"));
                        ((TextView) gridView.getChildAt(x)).setTextColor(Color
                                .parseColor("#FFFFFF"));
                    } else {
                        gridView.getChildAt(x).setBackgroundColor(
                                Color.parseColor("#F5F5F5"));
                        ((TextView) gridView.getChildAt(x)).setTextColor(Color
                                .rgb(102, 102, 102));
                    }

                }
            }

        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The response goes to a VoucherHandler built with this activity.
     */
    private void requestFreeSeeInfo(long vodId) {
        GetFreeSeeMovieInfoRequest req = new GetFreeSeeMovieInfoRequest(vodId);
        ApiRequests.sendRequest(req, new VoucherHandler(this));
    }

    private View createPageView(String episodeType,
            List<List<VodProgEpisode>> pages, int index) {
        // Inflates one pager page. Its grid is recorded even when there are no episodes, so
        // gridViews stays aligned with the page indexes.
        View pageView = View.inflate(this, R.layout.item_vod_progset_gridview,
                null);

        GridView gridView = (GridView) pageView
                .findViewById(R.id.gv_common_vod_detail_pro_set);

        gridViews.add(gridView);

        if (episodes == null || episodes.size() <= 0) {
            return pageView;
        }

        // The adapter shows only this page's slice; the click listener receives the page index and
        // all pages so it can work out the flat index.
        EpisodeGridAdapter gridAdapter = new EpisodeGridAdapter(episodeType,
                CommonVodDetailActivity.this, pages.get(index));

        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new EpisodeItemClickListener(this,
                index, pages));

        return pageView;
    }

    private void sendPlayCommand(long vodType, String stbPlayParams) {

        // A null name means sendRemoteCommand shows no image popup.
        sendRemoteCommand(null, vodType, stbPlayParams);
    }

    // Entry points for the listener classes of this screen.
    static void doSelectEpisode(CommonVodDetailActivity activity, int index) {
        activity.selectEpisode(index);
    }

    static void doSendRemoteCommand(CommonVodDetailActivity activity,
            String myProgName, long vodType, String stbPlayParams) {
        activity.sendRemoteCommand(myProgName, vodType, stbPlayParams);
    }

    static void doShareToMoments(CommonVodDetailActivity activity,
            String shareName, String imgUrl) {
        activity.shareToWechatMoments(shareName, imgUrl);
    }

    /**
     * The steps run in this order: optional popup, hide the stars, send the command, reset the
     * progress, mark as playing, record the play, log the analytics event, and report voucher
     * usage.
     */
    private void sendRemoteCommand(String myProgName, long vodType,
            String stbPlayParams) {
        if (!StringUtil.isNullOrEmpty(myProgName)) {
            PopupMessageHelper.showImagePopup(this, myProgName, vodIcon);
        }
        hideFreeSeeStars();
        // vodType 0 is sent through onStbEvent; any other value goes through sendVodCommand.
        if (0 == vodType) {
            LogUtil.i("VodDetail", "回看命令--------------" + stbPlayParams);
            ((RemoteClient2) RemoteClient2.getInstance()).onStbEvent(
                    stbPlayParams, null);
        } else {
            LogUtil.i("VodDetail", "点播命令--------------" + stbPlayParams);
            ((RemoteClient2) RemoteClient2.getInstance())
                    .sendVodCommand(stbPlayParams);
        }

        vodControls.resetProgress(true);

        vodPlaying = true;
        
        // Ids are recorded as strings. When no episode is pending, episodeId is -1 and is recorded
        // as "-1".
        ChannelManager.getInstance().recordVodPlay(vodId+"", "", episodeId+"");

        MobclickAgent.onEvent(CommonVodDetailActivity.this, "vod_playing",
                "点播");
        // Usage is reported only while a voucher id is held.
        if (voucherId != 0) {
            
            ApiRequests.reportVoucherUsage(new CensusesMovieVoucherReq(
                    voucherId));
        }
    }

    private void shareToWechatMoments(String shareName, String imgUrl) {
        Platform.ShareParams sp = null;

        Platform wechatMoments = null;

        PopupMessageHelper.showLoading(this);
        try {
            // Stops sharing when the target app's package is not installed; the loading popup
            // shown above is hidden on this path.
            getPackageManager().getApplicationInfo("com.tencent.mm", 1024);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            PopupMessageHelper.hideLoading();
            return;
        }

        // The SDK is initialised before the platform lookup below.
        ShareSDK.initSDK(this);
        try {

            sp = buildShareParams(shareName, imgUrl);
            wechatMoments = ShareSDK.getPlatform(this, WechatMoments.NAME);
            wechatMoments.setPlatformActionListener(new ShareCallback());
        }

        catch (Exception e) {
            e.printStackTrace();

            wechatMoments = ShareSDK.getPlatform(this, WechatMoments.NAME);
            String name = "暂不支持";

            if (wechatMoments == null) {
                PopupMessageHelper.showMessageToast(this, name);
                return;
            }
            wechatMoments.setPlatformActionListener(new ShareCallback());
        }

        // The outcome comes back through ShareCallback, which forwards it to shareHandler.
        wechatMoments.share(sp);
    }

    private void setupGrid(String episodeType) {
        // With no episodes, the grid keeps no adapter and no click listener.
        if (episodes == null || episodes.size() <= 0) {
            return;
        }
        // Only the first three episodes are listed. With 5 episodes, items 0-2 are shown, and
        // updatePriceView adds the expand tab because there are more than three.
        if (episodes.size() >= 3) {
            proSetGrid.setAdapter(new EpisodeGridAdapter(episodeType,
                    CommonVodDetailActivity.this, episodes.subList(0, 3)));
        } else {
            proSetGrid.setAdapter(new EpisodeGridAdapter(episodeType,
                    CommonVodDetailActivity.this, episodes));
        }
        proSetGrid.setOnItemClickListener(new FixedGridEpisodeItemClickListener(this));
    }

    /**
     * Builds the tab label for page index. With 32 episodes, index 1 reads "16-30" and the last
     * page reads "31-32"; with 31 episodes, the last page reads just "31".
     */
    private void addPageTab(List<List<VodProgEpisode>> pages, int index) {
        TextView tab = new TextView(this);
        int j = index * 15 + 1;
        int i = (index + 1) * 15;
        // The last page ends at the episode count rather than a multiple of 15. This also covers a
        // single page, where index 0 is the last.
        if (index == pages.size() - 1) {
            i = episodes.size();
        }

        String title;
        if (j == i) {
            title = j + "";
        } else {
            title = j + "-" + i;
        }

        tab.setText(title);
        // Each tab takes a fifth of the screen width and is 30dp tall.
        tab.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 5,
                DensityUtil.dip2px(30)));
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColorStateList(
                R.color.selector_vod_epiosde_textcolor));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // The first page's tab starts out selected to match the pager's first item.
        if (index == 0) {
            tab.setSelected(true);
        }

        tab.setOnClickListener(new TabClickListener(this, index));

        pagerContainer.addView(tab);
    }

    private Platform.ShareParams buildShareParams(String shareName,
            String imgUrl) {
        WechatMoments.ShareParams wechatMoments;
        String moviewName = shareName;
        // An empty name falls back to the program's name.
        if (StringUtil.isNullOrEmpty(shareName)) {
            moviewName = progName;
        }

        String title = "我在乐看领了一张《" + moviewName + "》电影票！要看速来抢！";

        wechatMoments = new WechatMoments.ShareParams();
        wechatMoments.shareType = 4;
        wechatMoments.title = title;
        // The link needs voucherInfo to be set; it carries the voucher id as a query parameter.
        wechatMoments.url = "http://api.tvshare.example:8080/api/" + imgUrl
                + "?voucher_info_id=" + voucherInfo.getVoucherId();

        // A stored image path takes priority; otherwise the bundled icon is decoded and sent as
        // image data.
        if (!StringUtil.isNullOrEmpty(shareImagePath)) {
            wechatMoments.imagePath = shareImagePath;
        } else {
            wechatMoments.setImageData(BitmapFactory.decodeResource(
                    getResources(), R.drawable.icon_readtv));
        }

        return wechatMoments;
    }

    void showSharePopup() {

        // The popup is created once and reused. Its voucher info and listeners are set again on
        // every call, so they always refer to the current voucherInfo.
        if (sharePopup == null) {
            sharePopup = new VoucherPopup(this);

            sharePopup.getWindow().setWindowAnimations(
                    R.style.popupwindow_check);
        }

        sharePopup.setVoucherInfo(voucherInfo);

        sharePopup
                .setDismissListener(new DismissListener(this));

        sharePopup.setShareVoucherListener(new ShareVoucherListener(this));

        // Nothing is shown while the popup is already open or while windowFocused is false, and
        // the background load below is skipped too.
        if (sharePopup.isShowing() || !windowFocused) {
            return;
        }

        loadBackground(voucherInfo.getBgUrl());

        sharePopup.show();

    }
    
    void sendShareSuccess() {
        // A voucher id of 0 sends nothing.
        if (voucherInfo.getVoucherId() != 0) {
          
            ApiRequests.sendRequest(
                    new SendShareFreeSeeMovieSuccessReq(
                            voucherInfo.getVoucherId()),
                    new ShareVoucherResponseHandler(this));
        }
    }

    private void loadBackground(String url) {
        // An empty URL loads nothing; a loaded image goes to ShareImageLoadingListener.
        if (!StringUtil.isNullOrEmpty(url)) {
            ImageLoader.getInstance().loadImage(url,
                    new ShareImageLoadingListener(this));
        }
    }

    private void readIntentExtras() {
        // Defaults apply when an extra is missing: vodId 0, episodeId -1, requestFlag 1, position
        // -1.
        vodId = getIntent().getLongExtra("vodID", 0);
        vodIcon = getIntent().getStringExtra("vodIcon");
        episodeId = getIntent().getLongExtra("episodeId", -1);
        requestFlag = getIntent().getIntExtra("type", 1);
        position = getIntent().getIntExtra("position", -1);

    }

    private void findViews() {
        View actionBar = findViewById(R.id.title_common_vod_detail);

        titleText = (TextView) actionBar
                .findViewById(R.id.navi_reward_textView);

        scrollView = (ScrollView) findViewById(R.id.sv_common_vod_detail);
        View backButton = actionBar
                .findViewById(R.id.navi_reward_left_button);
        backButton.setOnClickListener(new CloseClickListener(this));
        commentLayout = findViewById(R.id.comment_layout);
        vodControls = (ControlsVodView) findViewById(R.id.cvv_vod);
        // Status messages from the remote controller now go to the control bar's listener.
        RemoteController.getController().setMessageListener(
                vodControls.getVodStatusListener());
        topBgImage = (ImageView) findViewById(R.id.iv_common_vod_detail_top_bg);

        tvonButton = (TextView) findViewById(R.id.tv_common_vod_detail_tvon);
        costText = (TextView) findViewById(R.id.tv_common_vod_detail_cost);
        tvonLayout = (LinearLayout) findViewById(R.id.ll_common_vod_detail_tvon);
        newestSetText = (TextView) findViewById(R.id.tv_common_vod_detail_newest_set);
        newLayout = (RelativeLayout) findViewById(R.id.rl_common_vod_detail_new);
        proSetGrid = (GridView) findViewById(R.id.gv_common_vod_detail_pro_set);
        progSetPager = (ViewPager) findViewById(R.id.vp_vod_prog_set);
        pagerContainer = (LinearLayout) findViewById(R.id.ll_proset_pager);
        remoteClientButton = (ImageView) findViewById(R.id.iv_remote_client_common_vod);

        noneText = (TextView) findViewById(R.id.tv_common_vod_detail_none);

        loadFailLayout = (LinearLayout) findViewById(R.id.view_load_fail);
        TextView loadFailText = (TextView) findViewById(R.id.textView_load_fail);

        freeSeeButton = (ImageView) findViewById(R.id.iv_common_vod_detail_free_see);

        freeSeeStar1 = (ImageView) findViewById(R.id.iv_free_see_start1);
        freeSeeStar2 = (ImageView) findViewById(R.id.iv_free_see_start2);
        freeSeeStar3 = (ImageView) findViewById(R.id.iv_free_see_start3);
        freeSeeStar4 = (ImageView) findViewById(R.id.iv_free_see_start4);

        // The stars start hidden; updatePriceView shows them only for a free-share program with no
        // voucher. uiHandler is already built here because field initializers run before onCreate.
        hideFreeSeeStars();
        infoGrid = (TagsGridView) findViewById(R.id.gv_program_info_ninty);
        // Tag selections from the info grid go to MenuSelectListener.
        infoAdapter = new ProgramInfoAdapter(this, true, false);
        infoGrid.setAdapter(infoAdapter);
        infoAdapter.setListener(new MenuSelectListener(this));

    }

    private void bindListeners() {
        progSetPager.setOnPageChangeListener(new PageChangeListener(this));
        // Clicks on the free-see button are handled by this activity's onClick.
        freeSeeButton.setOnClickListener(this);

        vodControls.setOnVodPlayingListener(new VodControlsListener(this));
        // The remote button has both a click listener and a touch listener.
        remoteClientButton.setOnClickListener(new DelayedClickListener(this));

        remoteClientButton.setOnTouchListener(new DragTouchListener(this));

    }

    void openRemoteControl() {
        Intent i = new Intent();
        i.setClass(this, NewRemoteControlActivity.class);

        // Hides the remote controller on top.
        remoteClientButton.setVisibility(View.INVISIBLE);

        // The button's edges are saved in fields and passed as extras, so the next screen can use
        // the same rectangle.
        leftBound = remoteClientButton.getLeft();
        rightBound = remoteClientButton.getRight();
        topBound = remoteClientButton.getTop();
        bottomBound = remoteClientButton.getBottom();

        i.putExtra("left", leftBound);
        i.putExtra("top", topBound);
        i.putExtra("right", rightBound);
        i.putExtra("bottom", bottomBound);

        startActivity(i);
        // Passing 0 for both animations starts the next screen without a transition.
        overridePendingTransition(0, 0);
    }

    void requestVodDetail() {
            LogUtil.d(logTag, "vodId=" + vodId);
            VodDetailRequest req = new VodDetailRequest(vodId);

            req.setFlag(requestFlag);
            // The order is sent only for a position above 0; the default -1 and 0 are left out.
            if (position > 0) {
                req.setOrder(position);
            }
            ApiRequests.getVodBrief(req,
                    new VodDetailResponseHandler(this));
    }

    private void adjustPagerHeight() {
        // The checks run in order, so the second one wins for small lists: fewer than 6 episodes
        // gives 60dp, 6-10 gives 110dp, and 11 or more keeps the layout's height. For example, 8
        // episodes give 110dp and 4 give 60dp.
        int dipLength = 120;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progSetPager
                .getLayoutParams();

        if (episodes.size() < 11) {
            params.height = DensityUtil
                    .dip2px(dipLength - 10);
        }
        if (episodes.size() < 6) {

            params.height = DensityUtil.dip2px(dipLength - 60);
        }

        progSetPager.setLayoutParams(params);
    }

    private void addExpandAllTab() {
        // A full-width "expand all" tab, added only for type "2" with more than three episodes.
        // Its clicks go to ExpandToggleListener, which receives the tab.
        TextView tab = new TextView(this);
        tab.setText("展开全部");
        tab.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(30)));
        tab.setTextColor(getResources().getColor(R.color.lighblue));
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        pagerContainer.addView(tab);
        tab.setOnClickListener(new ExpandToggleListener(this, tab));
    }

    private int findEpisodeIndex() {
        // Returns the position of the first episode whose id equals episodeId, or -1 when there is
        // none or the list is null or empty.
        int episodeCount = episodes != null ? episodes.size() : 0;

        for (int i = 0; i < episodeCount; i++) {
            if (episodeId == episodes.get(i).getEpisodeId()) {
                return i;
            }
        }
        return -1;
    }

    void playEpisodeIfReady() {
        // Plays only when PlaybackUtil.checkBindOrRedirect returns true.
        if (PlaybackUtil.checkBindOrRedirect((Context) this)) {
            if ("0".equals(episodeType)) {
                // Type "0" plays the stored params and locks the play button so it cannot resend.
                tvonButton.setText("马上进入播放..");
                tvonButton.setClickable(false);
                tvonButton.setEnabled(false);
                tvonLayout.setBackgroundResource(R.drawable.shape_researve_none_bg);
                sendPlayCommand(vodType, stbPlayParams);
                LogUtil.i("VodDetail", "VodStbParams: " + stbPlayParams);
            } else {
                // Other types look up the requested episode, highlight it and play with that
                // episode's own type and params.
                int firstIndex = findEpisodeIndex();
                if (firstIndex != -1 && firstIndex < episodes.size()) {
                    selectEpisode(firstIndex);
                    sendPlayCommand(episodes.get(firstIndex).getVodType(),
                            episodes.get(firstIndex).getStbPlayParams());
                    LogUtil.i("VodDetail", "VodStbParams: "
                            + episodes.get(firstIndex).getStbPlayParams());
                }
            }
        }

        // This is reset whatever the outcome, so the auto-play happens at most once and later
        // comments go out with episode 0.
        episodeId = -1;
    }

    private void resetEpisodeViews() {
        // Layout for type "0": only the play button area is visible.
        newLayout.setVisibility(View.GONE);
        progSetPager.setVisibility(View.GONE);
        proSetGrid.setVisibility(View.GONE);
        tvonLayout.setVisibility(View.VISIBLE);
    }

    private void showEpisodeLayout() {
        newLayout.setVisibility(View.VISIBLE);
        // Type "1" shows the pager and type "2" shows the fixed grid; any other type leaves both
        // as they were and hides the play button.
        if ("1".equals(episodeType)) {
            progSetPager.setVisibility(View.VISIBLE);
            proSetGrid.setVisibility(View.GONE);
        } else if ("2".equals(episodeType)) {
            progSetPager.setVisibility(View.GONE);
            proSetGrid.setVisibility(View.VISIBLE);
        }

        tvonLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the price and play area, then builds the episode picker for the type.
     */
    private void updatePriceView(String episodeType, int shareFree) {
        try {
            // A first-episode readtv type of 0 shows the price. With an empty list, get(0) throws,
            // the exception is caught and only the price update is skipped.
            if (0 == episodes.get(0).getReadtvVodType()) {
                costText.setVisibility(View.VISIBLE);

                // With shareFree 0, having no voucher shows the free-see stars; holding a voucher
                // changes the button text and strikes through the price instead.
                if (shareFree == 0) {
                    if (0 == voucherId) {
                        showFreeSeeStars();
                    } else {
                        hideFreeSeeStars();
                        tvonButton.setText("用电影票观看");
                        costText.getPaint().setFlags(costText.getPaint().getFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                }

                // The price is shown with a fixed ".00", so a price of 5 reads "￥ 5.00".
                costText.setText("￥ " + episodes.get(0).getPrice() + ".00");
            } else {
                costText.setVisibility(View.GONE);
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        // This branch reads episodes.get(0) outside the try, only when at least one episode exists.
        if ("0".equals(episodeType)) {

            resetEpisodeViews();
            if (episodes != null && episodes.size() > 0) {
                episodes.get(0).getEpisodeId();
                vodType = episodes.get(0).getVodType();

                // Params from a voucher, set in bindVodDetail, are not overwritten by the first
                // episode's.
                if (voucherId == 0) {
                    stbPlayParams = episodes.get(0).getStbPlayParams();
                }
            }

            tvonButton.setOnClickListener(this);
        } else {
            showEpisodeLayout();
            // The lists are rebuilt on every bind, so a reload does not add to old pages.
            pageViews = new ArrayList<View>();
            gridViews = new ArrayList<GridView>();

            if ("1".equals(episodeType)) {
                // 15 per page matches selectEpisode and addPageTab; changing one of them alone
                // breaks the highlighting and the tab labels.
                List<List<VodProgEpisode>> pages = splitIntoPages(episodes, 15);

                for (int i = 0; i < pages.size(); i++) {

                    View pageView = createPageView(episodeType, pages, i);
                    addPageTab(pages, i);
                    pageViews.add(pageView);
                }
                // The height is adjusted before the adapter is set, based on the total episode
                // count.
                adjustPagerHeight();
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
                        pageViews);
                progSetPager.setAdapter(viewPagerAdapter);

            } else if ("2".equals(episodeType)) {
                // The fixed grid is registered as page 0 so selectEpisode can highlight its cells.
                gridViews.add(proSetGrid);
                setupGrid(episodeType);
                pageViews.add(proSetGrid);
                if (episodes.size() > 3) {
                    addExpandAllTab();
                }
            }

        }
        // Auto-play happens only when the screen was opened for a specific episode.
        if (episodeId != -1) {
            playEpisodeIfReady();
        }
    }

    protected void bindVodDetail(NewVodDetail vodDetail) {
        // progId is also used later as the program id for comments.
        progId = vodDetail.getProgId();
        // Fragments are put in only on a fresh start; a reload (after the voucher share) replaces
        // them. After a restore, addFragments stays false and the restored ones stay.
        if (addFragments) {

            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();

            transaction

                    .replace(R.id.fl_program_actor_container,
                            ProgramActorFragment.newInstance(progId, 0, 0));

            transaction.replace(R.id.fl_program_comment_container,
                    ProgramCommentFragment.newInstance(progId, 0));

            transaction.commit();
        }

        progName = vodDetail.getProgName();

        titleText.setText(progName);

        if (!StringUtil.isNullOrEmpty(vodDetail.getProgIconUrl())) {
            vodIcon = vodDetail.getProgIconUrl();
        }

        focusUrl = vodDetail.getFocusUrl();

        if (!StringUtil.isNullOrEmpty(focusUrl)) {
            // The top image is loaded only when a focus URL is present.
            imageLoader.displayImage(focusUrl, topBgImage,
                    new FadeInImageListener());
        }

        // Replaces the episode list with the server's list, which may be null; the loop below then
        // adds nothing.
        episodes = vodDetail.getEpisodeList();

        // Each episode adds exactly one entry to playUrls, dataIds, providerAssetIds and adTimes,
        // so the four lists stay index-aligned with episodes when handed to vodControls below. A
        // reload starts them afresh.
        playUrls.clear();
        dataIds.clear();
        providerAssetIds.clear();
        adTimes.clear();
        if (episodes != null && episodes.size() > 0) {
            for (int i = 0; i < episodes.size(); i++) {
                playUrls.add(episodes.get(i).getPlayUrl());
                // The box account is read again for each episode.
                String stbAcount = AppPreferences.getInstance(this)
                        .getConnectInfoStbAccount();
                // For accounts containing this marker, the ids are taken from the query parameters
                // of the episode's play params; otherwise they come from the episode's data,
                // provider and asset fields.
                if (!StringUtil.isNullOrEmpty(stbAcount)
                        && stbAcount.contains("jilin")) {
                    Map<String, String> params = UrlParamParser
                            .parseParams(episodes.get(i).getStbPlayParams());
                    providerAssetIds.add(params.get("channelId")
                            + params.get("startDateTime"));
                    dataIds.add(params.get("titleAssetId"));
                } else {
                    dataIds.add(episodes.get(i).getDataId() + "");
                    providerAssetIds.add(episodes.get(i).getProviderId()
                            + episodes.get(i).getAssetId());
                }

                adTimes.add(episodes.get(i).getAdTime());
            }
        }

        episodeType = vodDetail.getEpisodeType();

        // The update brief is shown only for episodic types, and only when it is not empty.
        if (!"0".equals(episodeType)) {
            if (!StringUtil.isNullOrEmpty(vodDetail.getEpisodeUpdateBrief())) {
                newestSetText.setText(vodDetail.getEpisodeUpdateBrief());
            }
        }

        // A voucher replaces the play params; a voucher id of 0 leaves the earlier values
        // untouched.
        if (vodDetail.getVoucherId() != 0) {
            voucherId = vodDetail.getVoucherId();
            stbPlayParams = vodDetail.getVoucherParams();
        }

        // Runs before the lists are handed to vodControls, so an auto-play inside it happens
        // first.
        updatePriceView(vodDetail.getEpisodeType(), vodDetail.getShareFree());

        vodControls.setDataIdArrayList(dataIds);
        vodControls.setProviderAssetIDList(providerAssetIds);
        vodControls.setPlayUrlList(playUrls);
        vodControls.setAdTimes(adTimes);

        // When checkBindOrRedirect returns true the local player is released; otherwise the
        // loading popup is hidden.
        if (PlaybackUtil.checkBindOrRedirect(this)) {
            ControlsVodView.releasePlayer();
        } else {
            PopupMessageHelper.hideLoading();
        }

   }

    private void showFreeSeeStars() {
        try {
            freeSeeButton.setVisibility(View.VISIBLE);
            freeSeeStar1.setVisibility(View.VISIBLE);
            freeSeeStar2.setVisibility(View.VISIBLE);
            freeSeeStar3.setVisibility(View.VISIBLE);
            freeSeeStar4.setVisibility(View.VISIBLE);

            // Posts messages 0 and 2 to uiHandler after 200 ms; hideFreeSeeStars cancels them.
            uiHandler.sendEmptyMessageDelayed(0, 200);
            uiHandler.sendEmptyMessageDelayed(2, 200);
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hideFreeSeeStars() {
        try {
            freeSeeButton.setVisibility(View.INVISIBLE);
            freeSeeStar1.setVisibility(View.INVISIBLE);
            freeSeeStar2.setVisibility(View.INVISIBLE);
            freeSeeStar3.setVisibility(View.INVISIBLE);
            freeSeeStar4.setVisibility(View.INVISIBLE);

            // Removes any pending star messages, 0 to 3, so nothing can show the stars again after
            // they are hidden.
            uiHandler.removeMessages(0);
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
            uiHandler.removeMessages(3);

        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with this activity during construction, before onCreate; its messages are removed in
     * onDestroy.
     */
    Handler uiHandler = new AnimationHandler(this);

    /**
     * Runs the delayed refresh posted in onCreate; cleared in onDestroy.
     */
    private Handler refreshHandler;

    /**
     * Kept in a field so onStop can remove the same instance that onStart added.
     */
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Turns share callbacks into messages on shareHandler: arg1 is 1 for complete, 2 for cancel
     * and 0 for error; arg2 is the action code and obj is the platform.
     */
    class ShareCallback implements PlatformActionListener {
        @Override
        public void onCancel(Platform platform, int position) {

            Message msg = shareHandler.obtainMessage();
            msg.arg1 = 2;
            msg.arg2 = position;
            msg.obj = platform;
            shareHandler.sendMessage(msg);
        }

        @Override
        public void onComplete(Platform platform, int position,
                HashMap<String, Object> result) {
            Message msg = shareHandler.obtainMessage();
            msg.arg1 = 1;
            msg.arg2 = position;
            msg.obj = platform;
            shareHandler.sendMessage(msg);
        }

        @Override
        public void onError(Platform platform, int position, Throwable throwable) {
            try {
                // On error, the SDK is initialised again and the stored account removed before the
                // error is reported. If that fails, the loading popup is hidden; the error message
                // is sent either way.
                ShareSDK.initSDK(CommonVodDetailActivity.this);
                platform.removeAccount();
            }

            catch (Exception e) {
                PopupMessageHelper.hideLoading();
                e.printStackTrace();
            }

            Message msg = shareHandler.obtainMessage();
            msg.arg1 = 0;
            msg.arg2 = position;
            msg.obj = platform;
            shareHandler.sendMessage(msg);
        }
    }

    /**
     * ShareResultHandler processes the messages on the thread that owns this handler.
     */
    private Handler shareHandler = new ShareResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViews looks up any view.
        setContentView(R.layout.activity_common_vod_detail);
        readIntentExtras();
        findViews();

        if (savedInstanceState == null) {
            addFragments = true;
        }
        bindListeners();
        // The detail request is sent after the listeners are bound, so the response finds them in
        // place.
        requestVodDetail();

        refreshHandler = new Handler();
        // The refresh runnable runs once, 6 seconds after creation, unless onDestroy removes it
        // first.
        refreshHandler.postDelayed(new CommonVodDetailRefreshRunnable(this), 6 * 1000);

    }

    @Override
    public void performSend() {
        // The remote button, hidden while typing, is shown again once the comment is sent.
        remoteClientButton.setVisibility(View.VISIBLE);
        SubmitCommentRequest commentRequest = new SubmitCommentRequest();
        commentRequest.setProg_id(progId);

        // -1 means no episode, which the request sends as 0.
        if (episodeId == -1) {
            commentRequest.setEpisode_id(0);
        } else {
            commentRequest.setEpisode_id(episodeId);
        }

        commentRequest.setReply_comment_id(replyTargetId);
        commentRequest.setContent(inputEditText.getText().toString());
        // The comment flag is set before the request, whatever its result.
        AppPreferences.getInstance(this).setHasComment(true);

        ApiRequests.sendRequest(commentRequest,
                new CommentSubmitHandler(this));
    }

    @Override
    public void submitComment(String replyId, String replyName, float rating) {
        // The remote button is hidden while the comment input is open.
        remoteClientButton.setVisibility(View.GONE);
        // Compares string contents. A new reply target clears the input and sets
        // the hint to its name.
        if (!TextUtils.equals(replyTargetId, replyId)) {
            replyTargetId = replyId;
            inputEditText.setText("");
            inputEditText.setHint("回复" + replyName + ":");
        }

        inputEditText.requestFocus();

        showKeyboard(inputEditText);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (remoteClientButton != null) {
            // Restores the button's top position, saved in onPause; 0 leaves the layout's own
            // position.
            topBound = AppConfig.remoteButtonTop;

            if (topBound != 0) {
                // Width comes from the edges captured in openRemoteControl. The margins are also
                // updated so the next layout pass keeps the position.
                remoteClientButton.layout(0, topBound,
                        rightBound - leftBound, bottomBound);

                RelativeLayout.LayoutParams rparams1 = (RelativeLayout.LayoutParams) remoteClientButton
                        .getLayoutParams();

                rparams1.leftMargin = 0;
                rparams1.topMargin = topBound;

                remoteClientButton.setLayoutParams(rparams1);

            }

            remoteClientButton.bringToFront();

            // The remote button is visible only while a box is bound.
            if (PlaybackUtil.isStbBound((Context) this)) {
                remoteClientButton.setVisibility(View.VISIBLE);
            } else {
                remoteClientButton.setVisibility(View.GONE);
            }
        }
        // After any play from this screen, each resume releases the local player.
        if (vodPlaying) {
            ControlsVodView.releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current top position for the next onResume.
        AppConfig.remoteButtonTop = topBound;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new layout-change listener is created on each start and removed in onStop.
        inputEditText.setOnClickListener(new HidePanelClickListener(this));
        layoutChangeListener = new LayoutChangeListener(this);
        commentLayout.addOnLayoutChangeListener(layoutChangeListener);

    }

    @Override
    protected void onStop() {
        // The control bar stops polling the box before the superclass handles the stop.
        vodControls.clearUpdates();
        commentLayout.removeOnLayoutChangeListener(layoutChangeListener);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Calls the overridden finish, so going back also plays the slide-out animation.
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_common_vod_detail_tvon:
            // Plays only when checkBindOrRedirect returns true and play params are present; empty
            // params show an error toast.
            if (PlaybackUtil.checkBindOrRedirect((Context) this)) {
                hideFreeSeeStars();

                if (!StringUtil.isNullOrEmpty(stbPlayParams)) {
                    // The button is disabled before sending so repeated taps do not send the
                    // command again.
                    tvonButton.setText("马上进入播放..");
                    tvonButton.setClickable(false);
                    tvonButton.setEnabled(false);
                    tvonLayout
                            .setBackgroundResource(R.drawable.shape_researve_none_bg);
                    sendRemoteCommand(progName, vodType, stbPlayParams);
                }

                else {
                    PopupMessageHelper.showLongToast(this, "播放参数错误...");
                }

            }

            break;

        case R.id.iv_common_vod_detail_free_see:

            // Asks for free-see info about the current program.
            requestFreeSeeInfo(vodId);

            break;
        default:
            break;
        }

    }

    @Override
    protected void onDestroy() {
        // The playing listener is cleared and both handlers emptied, so delayed work does not
        // reach this destroyed activity.
        vodControls.setOnVodPlayingListener(null);
        refreshHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);

        // The lists are emptied and set to null, so any later use of these fields fails.
        dataIds.clear();
        dataIds = null;

        providerAssetIds.clear();
        providerAssetIds = null;

        if (episodes != null) {
            episodes.clear();
        }
        episodes = null;

        super.onDestroy();
    }

    
    @Override
    public void finish() {
        
        super.finish();
        // Every way of finishing this screen ends with the same slide animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
