/*
 * Fills a ListView with programs now on air. Each row shows a rank badge for the first three rows,
 * a thumbnail, a channel logo, feature icons, an online count, a time-progress bar and coin
 * controls. getView binds one Program per row and writes computed values (image-loaded flag,
 * progress width) back onto that Program. It also stores a per-row Handler in maps keyed by
 * position. playChannel hands a channel to the shared CountdownTimer singleton, registers
 * serviceListener and starts it; the row whose program matches the running timer shows a countdown
 * bar. measurePositions must run before placeView or animateToTable, which read the offsets and
 * target it stores.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.CheckCoinRequest;
import cn.obdelia.datamodel.Program;
import cn.obdelia.fragment.CurrentProgramFragment;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.CountdownTimer;
import cn.obdelia.util.DateTimeFormatter;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.widget.CountDownProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import totem.util.DensityUtil;
import totem.util.Device;

public class HomePageAdapter extends BaseAdapter {

    /**
     * setPrograms refills this same list in place, so the reference returned by getPrograms keeps
     * seeing the current contents.
     */
    List<Program> programs = new ArrayList<Program>();
    ImageLoader imageLoader = ImageLoader.getInstance();;

    /**
     * Used only for rows whose image URL is empty, so the icon_no_image placeholder is what those
     * rows show.
     */
    private DisplayImageOptions defaultOptions;
    DisplayImageOptions loaderOptions;
    DisplayImageOptions memoryOnlyOptions;
    DisplayImageOptions noDiscOptions;

    private LayoutInflater inflater;
    private ChannelManager channelManager;

    Context context;
    CurrentProgramFragment presenter;
    HomePageActivity activity;

    // for play channel
    boolean autoScroll;
    public static Program currentProgram;
    /**
     * -1 means no row is known to be playing; getView sets it to the row matching the running
     * timer, and resetPlaying puts it back to -1.
     */
    int playingPosition = -1;
    ListView listView;

    // map for timer
    Map<String, Handler> countDownHandlers = new HashMap<String, Handler>();
    Map<Integer, Handler> progressHandlers = new HashMap<Integer, Handler>();

    //表格徽章小动画
    // One pool serves every adapter, so a new list does not load another.
    private static SoundPool soundPool;

    /**
     * These four values are written by measurePositions: the badge's start corner below the status
     * bar, and the top-left corner it flies to.
     */
    private float leftOffset;
    private float topOffset;
    private float targetX;
    private float targetY;
    /**
     * Full bar width in dp; a 50% elapsed program gets 37dp.
     */
    private int progressMaxDp;
    private final int itemHeight = 70;

    public HomePageAdapter(HomePageActivity context, CurrentProgramFragment presenter) {
        super();
        this.context = context;
        this.activity = context;
        this.presenter = presenter;
        this.defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.icon_no_image)
                .showImageOnFail(R.drawable.icon_no_image)
                .showImageOnLoading(R.drawable.icon_no_image).build();
        this.loaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(false).build();

        this.memoryOnlyOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(false)
                .showImageForEmptyUri(R.drawable.icon_no_image)
                .showImageOnFail(R.drawable.icon_no_image)
                .showImageOnLoading(R.drawable.icon_no_image).build();
        this.noDiscOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.imageloader)
                .showImageOnFail(R.drawable.imageloader)
                .showImageOnLoading(R.drawable.imageloader).build();


        this.progressMaxDp = 74;

        inflater = LayoutInflater.from(this.context);
        channelManager = ChannelManager.getInstance();

        //表格徽章
        if (soundPool == null) {
            // At most one stream plays at a time; playSound refers to this sample by id 1.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.load(context, R.raw.report_success, 1);
        }
        // The activity's third tab image (index 2).
        this.tabIcon = context.getTabImageViews().get(2);
    }

    public List<Program> getPrograms() {
        return programs;
    }

    /**
     * Converts fromView's on-screen position into window coordinates below the status bar,
     * centring toView over fromView. The target centres a 24dp-wide icon in the third quarter of
     * the screen width. For example, with a 1080px screen at density 3 (24dp = 72px), targetX =
     * 540 + (270 - 72) / 2 = 639.
     */
    public void measurePositions(View fromView, TextView toView) {

        //得到状态栏的高度
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        float statusBarHeight = outRect.top;

        int startPos[] = new int[2];
        fromView.getLocationOnScreen(startPos);
        float startX = startPos[0];
        float startY = startPos[1];

        // The width difference is divided as an int, so odd differences are truncated: from 101px
        // and to 40px gives a 30px inset.
        leftOffset = startX + (fromView.getWidth() - toView.getWidth()) / 2;
        topOffset = startY + (fromView.getHeight() - toView.getHeight()) / 2 - statusBarHeight;

        targetX = AppConfig.screenWidth / 2f + ((AppConfig.screenWidth / 4f) - DensityUtil.dip2px(24.0F)) / 2f;

        // The target's top edge sits 48dp above the bottom of the visible frame, in the same
        // status-bar-relative coordinates as topOffset.
        targetY = outRect.bottom - DensityUtil.dip2px(activity, 48.0F) - statusBarHeight;
    }

    /**
     * Copies the view's current size into new RelativeLayout params, so the view's parent must be
     * a RelativeLayout. measurePositions must have run first, or the margins are zero.
     */
    void placeView(TextView progress) {
        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(progress.getLayoutParams());
        margins.setMargins((int) leftOffset, (int) topOffset, 0, 0);
        RelativeLayout.LayoutParams rerankedParams = new RelativeLayout.LayoutParams(margins);
        progress.setLayoutParams(rerankedParams);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Plays in two phases. First, 200ms of lifting 15dp while growing to 1.5x; fillAfter holds
     * that pose. Then toSet, which fromSet's listener receives: 400ms of shrinking from 2x to 1x
     * while moving by (target - offset), with strong acceleration. Since placeView put the view at
     * leftOffset/topOffset, that delta lands it on targetX/targetY. ChannelSwitchAnimListener
     * receives the row, layout, position and program.
     */
    final void animateToTable(final TextView progressTextView, final RelativeLayout layout,
                                       final int position, final Program program) {
        AnimationSet fromSet = new AnimationSet(true);
        TranslateAnimation fromUp = new TranslateAnimation(0, 0, 0, -DensityUtil.dip2px(15.0F));
        ScaleAnimation fromBigger = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        fromBigger.setInterpolator(new AccelerateDecelerateInterpolator());
        fromBigger.setFillAfter(true);
        fromSet.addAnimation(fromUp);
        fromSet.addAnimation(fromBigger);
        fromSet.setFillAfter(true);
        fromSet.setDuration(200);

        AnimationSet toSet = new AnimationSet(true);
        ScaleAnimation toSmaller = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        Animation toDest = new TranslateAnimation(0, targetX - leftOffset, 0, targetY - topOffset);
        toDest.setInterpolator(new AccelerateInterpolator((float) 4));
        toSet.addAnimation(toSmaller);
        toSet.addAnimation(toDest);
        toSet.setDuration(400);
        toSet.setAnimationListener(new ChannelSwitchAnimListener(this, progressTextView, layout,
                position, program));
        fromSet.setAnimationListener(new SlideInAnimListener(this, progressTextView, toSet));
        progressTextView.startAnimation(fromSet);
    }

    /**
     * Posts a type-1 coin check for the program's schedule and check setup ids. The reply goes to
     * CheckCoinHandler, which keeps the program id and list position so the result can be tied
     * back to the row.
     */
    void requestCheckCoin(Program program, int position){
        CheckCoinRequest request = new CheckCoinRequest();
        request.setCheck_type(1);
        request.setSchedule_id(program.getScheduleId());
        request.setCheck_setup_id(program.getCheckSetupId());
        long programId = program.getProgramdId();
        ApiRequests.send(
                "personal/check_coin",
                request,
                new CheckCoinHandler(this,
                        programId, position));
    }

    /**
     * Stays silent when the user has turned sound and vibration off in preferences.
     */
    final void playSound() {
        if (!AppPreferences.getInstance(context).isCloseCoundAndVibrator())
            soundPool.play(1, 1, 1, 0, 0, 1);
    }

    /**
     * channelId must resolve in ChannelManager, because the returned channel is used without a
     * check. With HD priority 1 the HD service id is used, unless it is "0", in which case the
     * standard id is used instead. For example, HD priority on with HD id "0" and standard id
     * "501" uses "501".
     */
    public void playChannel(String channelId, long programId) {
        String serviceId = ChannelManager.getInstance().getChannelById(channelId).getServiceId();
        String hdServiceId;
        //根据是否是高清频道来设置 serviceId
        if (1 == AppPreferences.getInstance(context).getHdPriority()) {
            hdServiceId = ChannelManager.getInstance().getChannelById(channelId).getHdServiceId();
            //如果高清频道的ServiceId 为0， 那么就用标清的
            if ("0".equals(hdServiceId)) {
                hdServiceId = serviceId;
            }
        } else {
            hdServiceId = serviceId;
        }

        // The timer gets its target first, then the callback, and only then starts, so the
        // callback is already in place when the first tick arrives.
        CountdownTimer.getInstance().setTimerInfo(channelId, programId, hdServiceId);
        registerCallback();
        CountdownTimer.getInstance().start();
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that for the list to redraw. A null
     * argument throws from addAll after the old contents are already cleared.
     */
    public void setPrograms(List<Program> programs) {
        if (this.programs.size() != 0) {
            this.programs.clear();
        }
        this.programs.addAll(programs);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void registerCallback() {
        // Always uses callback slot 1, so a later registration in slot 1 from anywhere replaces
        // this adapter's listener.
        CountdownTimer.getInstance().setCallback(1, serviceListener);
    }

    /**
     * The timer is a singleton, so this stops the countdown for every user of it, not only this
     * list.
     */
    public void release() {
        CountdownTimer.getInstance().stop();
    }

    public void resetPlaying() {
        playingPosition = -1;
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setPrograms calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        if (view instanceof RelativeLayout) {

        }
        ViewHolder holder = null;
        // Rows are recycled; the holder saves repeating findViewById, and every visibility below
        // is set on both branches so stale state from another program does not leak in.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_homepage_current, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only positions 0, 1 and 2 get a rank badge; the bitmap is read again on each bind. Every
        // other row hides the badge so a recycled top-three row loses it.
        switch (position) {
            case 0:
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.table1));
                break;
            case 1:
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.table2));
                break;
            case 2:
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.table3));
                break;
            default:
                holder.rankImage.setVisibility(View.GONE);
                break;
        }

        // Rows beyond the end of programs show only listItemView; in-range rows hide it and bind
        // the program.
        if (position >= programs.size()) {
            holder.listItemView.setVisibility(View.VISIBLE);
        } else {
            holder.listItemView.setVisibility(View.GONE);

            // The first bind captures the parent, which must be a ListView for this cast.
            if (listView == null)
                listView = (ListView) container;

            Program program = programs.get(position);
            ChannelInfo channel = this.channelManager.getChannelById(Long.toString(program.getChannelId()));

            //如果处于正在播放的就表示
            boolean isPlaying = CountdownTimer.getInstance().isSameTimer(
                    String.valueOf(programs.get(position).getChannelId()),
                    programs.get(position).getProgramdId());
            if (isPlaying) {
                playingPosition = position;
            }

            holder.coinsCountView.setText(Integer.toString(program.getCheckCoin()));

            final String imageUrl;
            // The 3G image variant is used only when on mobile data and the save-mobile-data
            // preference is on.
            if (Device.isUseMobileDataConnect(activity) && AppPreferences.getInstance(activity).isOpenSaveMobileData()) {
                imageUrl = program.getImgUrlFor3G();
            } else {
                imageUrl = program.getImageUrl();
            }
            final ImageView thumbView = holder.thumbImage;
            if (!TextUtils.isEmpty(imageUrl)) {
                // On a program's first bind with a URL, a bitmap already in the memory cache is
                // shown at once. ProgressTask then evicts that URL from both caches on a
                // background thread and continues on the UI thread. Without a cached bitmap the
                // loader fetches it. Later binds always go through the loader.
                if (!program.isImageLoaded()){
                    List<Bitmap> bmps = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl, imageLoader.getMemoryCache());
                    if (bmps.size()>0){
                        WeakReference<Bitmap> bmp = new WeakReference<Bitmap>(bmps.get(0));
                        thumbView.setImageBitmap(bmp.get());
                        new Thread(new ProgressTask(this, imageUrl, thumbView)).start();
                    }else {
                        this.imageLoader.displayImage(imageUrl, thumbView, memoryOnlyOptions, imageLoadingListener);
                    }
                    programs.get(position).setImageLoaded(true);
                }else {
                    this.imageLoader.displayImage(imageUrl, thumbView, memoryOnlyOptions, imageLoadingListener);
                }
            } else {
                // Reached with an empty URL, so defaultOptions' empty-URI placeholder is shown.
                this.imageLoader.displayImage(imageUrl, thumbView, this.defaultOptions, imageLoadingListener);
            }

            // set program name
            holder.programNameView.setText(program.getProgramName());

            // Dial, vote and tkg icons show for any non-zero flag, but the lottery icon only for
            // exactly 1.
            if (program.getDialFlag()==0){
                holder.phoneImage.setVisibility(View.GONE);
            }else {
                holder.phoneImage.setVisibility(View.VISIBLE);
            }

            if (program.getVoteFlag()==0){
                holder.voteImage.setVisibility(View.GONE);
            }else { holder.voteImage.setVisibility(View.VISIBLE);}

            if (program.getTkgFlag()==0){
                holder.similarBuyImage.setVisibility(View.GONE);
            }else {holder.similarBuyImage.setVisibility(View.VISIBLE);}

            if (program.getLotteryFlag() == 1){
                holder.lotteryImage.setVisibility(View.VISIBLE);
            }else {
                holder.lotteryImage.setVisibility(View.GONE);
            }

            String onlineCountStr = String.valueOf(program.getOnlineCount());
            DecimalFormat    df   = new DecimalFormat("#,###");
            // Adds grouping separators, e.g. 1234567 becomes "1,234,567" in an English locale;
            // DecimalFormat uses the default locale.
            String onlineCount = df.format(Double.parseDouble(onlineCountStr));
            holder.onlineCountView.setText(onlineCount);

            // This first sets visibility from the STB binding; the next check can only hide the
            // layout further, never show it.
            if (PlaybackUtil.isStbBound(context)){
                holder.goldLayout.setVisibility(View.GONE);
            }else {
                holder.goldLayout.setVisibility(View.VISIBLE);
            }

            //setGoldLayout
            if (program.getCheckCoin()==0 || channel == null || channel.getCheckChannelId()==-1){
                holder.goldLayout.setVisibility(View.GONE);
            }else {
                holder.coinsTotalView.setText(String.valueOf(program.getCheckCoin()));
            }

             // display activityFlag images
            if (program.getActivityFlag() == 1){
                holder.inactivityImage.setVisibility(View.VISIBLE);
            }else {
                holder.inactivityImage.setVisibility(View.GONE);
            }

            // set progress bar width
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.progressImage.getLayoutParams();
            int progressWidth = program.getProgressWidth();
            // -1 marks a width not yet computed. After the first bind the width is cached on the
            // Program, so the bar keeps that width on later binds. The fraction is clamped to [0,
            // 1] and scaled to progressMaxDp: 0.5 gives dip2px(37), which is 111px at density 3.
            if (progressWidth == -1) {
                float percent = (DateTimeFormatter.progressFraction(program.getStartTime(), program.getEndTime()));
                if (percent > 1) {
                    percent = 1;
                } else if (percent < 0) {
                    percent = 0;
                }
                progressWidth = DensityUtil.dip2px((int) (percent * progressMaxDp));
                program.setProgressWidth(progressWidth);
            }
            params.width = progressWidth;
            holder.progressImage.setLayoutParams(params);

            // set channel icon and name
            String channelImageUrl = null;
            final ImageView channelIconView = holder.channelIconImage;
            if (channel != null) {
                LinearLayout.LayoutParams channelIconParams = (LinearLayout.LayoutParams) channelIconView.getLayoutParams();
                // Devices with density 3 or more use the M logo, others the S logo. Wide logos
                // (width at least 2.5 times height) get a smaller height, and the width keeps the
                // logo's aspect ratio. For example, a 200x50 M logo gets 10dp (30px at density 3)
                // and a width of 4 × 30 = 120px.
                if (AppConfig.density >= 3){
                    channelImageUrl = channel.getImgUrlM();
                    if (channel.getImgWidthM() >= channel.getImgHeightM() * 2.5){
                        channelIconParams.height = DensityUtil.dip2px(10.0F);
                    }else {
                        channelIconParams.height = DensityUtil.dip2px(12.0F);
                    }
                    channelIconParams.width = (int) (channel.getImgWidthM() / (float)channel.getImgHeightM() * channelIconParams.height);
                    channelIconView.setLayoutParams(channelIconParams);
                }else {
                    channelImageUrl = channel.getImgUrlS();
                    if (channel.getImgWidthS() >= channel.getImgHeightS() * 2.5){
                        channelIconParams.height = DensityUtil.dip2px(8.0F);
                    }else {
                        channelIconParams.height = DensityUtil.dip2px(10.0F);
                    }
                    channelIconParams.width = (int) (channel.getImgWidthS() / (float)channel.getImgHeightS() * channelIconParams.height);
                    channelIconView.setLayoutParams(channelIconParams);
                }
                // The Handler is bound to the calling thread's looper, so the logo task runs on
                // the UI thread 50ms after binding.
                new Handler().postDelayed(new ChannelImageTask(HomePageAdapter.this, channelImageUrl, channelIconView), 50);
                holder.channelNameView.setText(channel.getChannelName());
            }

            final RelativeLayout mark = holder.switchChannelLayout;

            CountDownProgressBar countDownBar = holder.countDownBar;
            RelativeLayout innerImages = holder.innerImagesLayout;
            TextView popTip = holder.popTipView;
            LinearLayout coinsLayout = holder.coinsLayout;
            ImageView ivWatching = holder.switchChannelImage;
            ImageView ivCoins = holder.coinIconImage;

            System.currentTimeMillis();

            // A fresh handler is made on every bind and stored per position. The touch listener
            // and, for the playing row, the countdown loop both use it.
            Handler handler = new CountDownHandler(this, countDownBar, innerImages, program, coinsLayout,
                    position, mark);

            if (CountdownTimer.getInstance().hasElapsed()) {
            }

            progressHandlers.put(position, handler);

            // set timer
            if (isPlaying && CountdownTimer.getInstance().hasElapsed()) {
                innerImages.setVisibility(View.GONE);
                countDownBar.setVisibility(View.VISIBLE);
                Handler countDownHandler = countDownHandlers.get(Integer.toString(position));
                if (countDownHandler != null) {
                    countDownHandler.removeMessages(0);
                }
                countDownHandlers.put(Integer.toString(position), handler);
                countDownBar.setCurrentNumber(CountdownTimer.getInstance().getRemainingSeconds());
                countDownBar.setAngle(CountdownTimer.getInstance().getRotation());
                handler.sendEmptyMessageDelayed(0, 105);
                registerCallback();
            } else {
                innerImages.setVisibility(View.VISIBLE);
                //判断是否可以 显示coins
                if (program.getCheckType() == 0){
                    coinsLayout.setVisibility(View.GONE);
                }else if (program.getCheckType() == 1) {
                    coinsLayout.setVisibility(View.VISIBLE);
                }else if (program.getCheckType() == 2){
                    coinsLayout.setVisibility(View.GONE);
                }
                countDownBar.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout when no STB is
            // bound.
            if (PlaybackUtil.isStbBound(context)) {
                mark.setVisibility(View.VISIBLE);
            }else {
                mark.setVisibility(View.INVISIBLE);
            }

            mark.setOnTouchListener(new ProgramTouchListener(this, mark, position,
                    program, innerImages, countDownBar, popTip, handler));

            final RelativeLayout currentLayout = holder.currentLayout;
            currentLayout.setOnTouchListener(new ProgramClickListener(this, currentLayout, mark, program, channel));
        }
        return view;
    }

    /**
     * One listener is shared by all rows; see FadeInImageListener.
     */
    ImageLoadingListener imageLoadingListener = new FadeInImageListener();

    Handler updateHandler = new ToolbarBlinkHandler(this);

    private static class FadeInImageListener extends SimpleImageLoadingListener {
        /**
         * Static, so a URI fades in only the first time it is displayed while the process lives;
         * the list grows with each distinct URI, and contains scans it linearly.
         */
        static final List<String> animatedUris = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !animatedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    animatedUris.add(imageUri);
                }
            }
        }
    }

    /**
     * Installed on the timer's slot 1 by registerCallback.
     */
    CountdownTimer.TimerCallback serviceListener = new CountdownListenerAdapter(
            this);

    ImageView tabIcon;

    /**
     * Holds one inflated row's child views, found once in the constructor and reused on every
     * rebind of that row.
     */
    private class ViewHolder {
        TextView programNameView;
        ImageView progressImage;
        ImageView progressHeadImage;
        ImageView thumbImage;
        RelativeLayout switchChannelLayout;
        ImageView channelIconImage;
        TextView channelNameView;
        CountDownProgressBar countDownBar;
        RelativeLayout innerImagesLayout;
        TextView popTipView;
        LinearLayout coinsLayout;
        TextView coinsCountView;
        RelativeLayout currentLayout;
        ImageView ticketImage;
        ImageView switchChannelImage;
        ImageView coinIconImage;
        ImageView phoneImage;
        ImageView voteImage;
        ImageView similarBuyImage;
        LinearLayout watchingLayout;
        TextView onlineCountView;
        LinearLayout goldLayout;
        ImageView rankImage;
        TextView coinsTotalView;
        ImageView lotteryImage;
        ImageView inactivityImage;
        View listItemView;

        public ViewHolder(View view) {
            programNameView = (TextView) view.findViewById(R.id.tv_readtv_cur_program_name);
            progressImage = (ImageView) view.findViewById(R.id.image_progress);
            progressHeadImage = (ImageView) view.findViewById(R.id.image_progress_head);
            thumbImage = (ImageView) view.findViewById(R.id.iv_readtv_cur_thumb);
            switchChannelLayout = (RelativeLayout) view
                    .findViewById(R.id.layout_homepage_switch_channel);
            channelIconImage = (ImageView) view.findViewById(R.id.iv_readtv_cur_channel_icon);
            channelNameView = (TextView) view.findViewById(R.id.tv_readtv_cur_channel_name);
            countDownBar = (CountDownProgressBar) view.findViewById(R.id.view_count_down);
            innerImagesLayout = (RelativeLayout) view
                    .findViewById(R.id.layout_homepage_innerImages);
            popTipView = (TextView) view.findViewById(R.id.text_homepage_pop_tip);
            coinsLayout = (LinearLayout) view.findViewById(R.id.layout_coins);
            coinsCountView = (TextView) view.findViewById(R.id.text_coins_count);
            currentLayout = (RelativeLayout) view.findViewById(R.id.layout_homepage_current);
            ticketImage = (ImageView) view.findViewById(R.id.image_homepage_ticket);
            switchChannelImage = (ImageView) view
                    .findViewById(R.id.image_homepage_switch_channel);
            coinIconImage = (ImageView) view.findViewById(R.id.iv_coin_icon);
            phoneImage = (ImageView) view.findViewById(R.id.iv_homepage_cur_phone);
            voteImage = (ImageView) view.findViewById(R.id.iv_homepage_cur_vote);
            similarBuyImage = (ImageView) view.findViewById(R.id.iv_homepage_cur_similarbuy);
            watchingLayout = (LinearLayout) view.findViewById(R.id.layout_homepage_cur_watching);
            onlineCountView = (TextView) view.findViewById(R.id.text_homepage_online_count);
            goldLayout = (LinearLayout) view.findViewById(R.id.layout_homepage_cur_gold);
            rankImage = (ImageView) view.findViewById(R.id.iv_table_rank);
            coinsTotalView = (TextView) view.findViewById(R.id.text_homepage_coins_count);
            lotteryImage = (ImageView) view.findViewById(R.id.image_homepage_getlottery);
            inactivityImage = (ImageView) view.findViewById(R.id.image_homepage_inactivity);
            listItemView = view.findViewById(R.id.view_list_item);
        }
    }

}
