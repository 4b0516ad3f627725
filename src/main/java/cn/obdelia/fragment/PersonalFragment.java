/*
 * Builds the personal-center screen: onCreateView inflates the layout, initViews looks up the
 * views, and bindListeners routes each tappable row to onClick and registers a one-shot layout
 * listener. refreshHeader chooses the avatar and blurred background from stored paths or an image
 * URL, and it needs measured view sizes, so it runs after first layout and in onResume only once
 * the icon has a height. onResume refreshes the name and coin labels and, for a logged-in user,
 * starts the red-dot and personal-info requests. The handler field lets queued messages update the
 * coin label of this fragment.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.LotteryActivity;
import cn.obdelia.activity.MyLuckyDrawListActivity;
import cn.obdelia.activity.OrderListActivity;
import cn.obdelia.activity.PersonalSetting;
import cn.obdelia.activity.PersonalUserDetail;
import cn.obdelia.activity.ReserveListActivity;
import cn.obdelia.activity.STBManagerActivity;
import cn.obdelia.activity.VoteActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.CheckRedRequest;
import cn.obdelia.common.net.PersonalInfoRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.service.BlurImgAndStoreService;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.DateUtil;
import cn.obdelia.util.DeviceUtil;
import cn.obdelia.util.ImageUtil;

import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;
import totem.widget.HeaderScrollView;
import totem.widget.HighlightImageButton;

public class PersonalFragment extends Fragment implements View.OnClickListener {

    String TAG = "PersonalFragment";

    HomePageActivity homeActivity;

    private View rootView;
    ImageView backgroundView;
    /**
     * Blurred background currently shown; refreshHeader fills it either by blurring a freshly
     * decoded photo or by decoding the already blurred file at bluredPath.
     */
    Bitmap blurBitmap;
    private TextView userNameView;
    private View titleLayout;
    CircleImageView iconView;
    /**
     * Avatar decoded by refreshHeader at the icon's measured size.
     */
    Bitmap headBitmap;
    TextView coinNumView;
    /**
     * Bound to this fragment; a message with what 1 reloads the coin count from preferences into
     * coinNumView.
     */
    Handler handler = new PersonalHandler(this);

    ImageView reserveStatusView;
    ImageView orderStatusView;
    ImageView ticketStatusView;

    /**
     * Source of the image URL, image path and cached-path keys that refreshHeader branches on.
     */
    AppPreferences userStore = App.getPreferences();

    private void initViews() {


        HeaderScrollView headerScrollView = (HeaderScrollView) rootView.findViewById(R.id.personalscrollview);

        HighlightImageButton navigationLeftButton = (HighlightImageButton) rootView.findViewById(R.id.navigation_left_button);

        navigationLeftButton.setVisibility(View.INVISIBLE);

        TextView navigationTextView = (TextView) rootView.findViewById(R.id.navigation_title_textView);
        navigationTextView.setText("我");
        titleLayout = rootView.findViewById(R.id.personaltitlelayout);
        iconView = (CircleImageView) rootView.findViewById(R.id.personalIcon);
        // Default headshot stays until refreshHeader finds a stored image.
        iconView.setImageBitmap(BitmapUtil.readBitmap(getActivity(), R.drawable.personal_headshot_default));
        userNameView = (TextView) rootView.findViewById(R.id.personnalname_textview);
        coinNumView = (TextView) rootView.findViewById(R.id.rtvcoinnum_textview);
        backgroundView = (ImageView) rootView.findViewById(R.id.personaltitlebackground_imageview);
        // Default blurred background, decoded as ARGB_8888; refreshHeader puts the same resource
        // back when no image is stored.
        backgroundView.setImageBitmap(BitmapUtil.readBitmap(getActivity(), R.drawable.blured_userheadshot_default, Bitmap.Config.ARGB_8888));
        headerScrollView.setView(backgroundView);
        reservationLayout = (RelativeLayout) rootView.findViewById(R.id.myreservation);
        stbBindLayout = (RelativeLayout) rootView.findViewById(R.id.stbBind);
        phoneRemoteLayout = (RelativeLayout) rootView.findViewById(R.id.phoneRemote);
        couponLayout = (RelativeLayout) rootView.findViewById(R.id.mycoupon);
        ordersLayout = (RelativeLayout) rootView.findViewById(R.id.myorders);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.mysetting);
        voteLayout = (RelativeLayout) rootView.findViewById(R.id.rl_vote_personal);
        lotteryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_lottery_personal);
        reserveStatusView = (ImageView) rootView.findViewById(R.id.iv_check_reserve_status);
        orderStatusView = (ImageView) rootView.findViewById(R.id.iv_check_order_status);
        ticketStatusView = (ImageView) rootView.findViewById(R.id.iv_check_ticket_status);

    }

    /**
     * Assigned in initViews, which must run before bindListeners or the listener calls would hit
     * null fields.
     */
    private RelativeLayout reservationLayout, stbBindLayout, phoneRemoteLayout, couponLayout, ordersLayout, settingLayout, voteLayout, lotteryLayout;

    private void bindListeners() {
        iconView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        reservationLayout.setOnClickListener(this);
        stbBindLayout.setOnClickListener(this);
        phoneRemoteLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        ordersLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        lotteryLayout.setOnClickListener(this);
        // refreshHeader decodes to the icon and background sizes, which are zero before layout, so
        // the first refresh waits for a global layout pass.
        iconView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    /**
     * 布局完成后刷新头像与背景
     *
     */
    static class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

        final PersonalFragment fragment;

        LayoutReadyListener(PersonalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself after one call, so refreshHeader runs once per view
            // creation here and later refreshes come from onResume.
            fragment.refreshHeader();
            fragment.iconView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

    }

    /**
     * 刷新此页面用户头像、背景图等参数
     */
    final void refreshHeader() {
        // Four cases: no URL and no path shows defaults; a path with missing cached copies decodes
        // and blurs it; a path with both cached copies loads them; only a URL starts
        // ImageLoadTask.
        if (StringUtil.isNullOrEmpty(userStore.getImgUrl(null)) && StringUtil.isNullOrEmpty(userStore.getImgPath(null))) {
            backgroundView.setImageBitmap(BitmapUtil.readBitmap(getActivity(), R.drawable.blured_userheadshot_default, Bitmap.Config.ARGB_8888));
            iconView.setImageBitmap(BitmapUtil.readBitmap(getActivity(), R.drawable.personal_headshot_default));
        } else if (!StringUtil.isNullOrEmpty(userStore.getImgPath(null))) {

            // Both cached paths must be non-empty to take the faster cached branch below.
            if (StringUtil.isNullOrEmpty(userStore.getBluredPath(null))
                    || StringUtil.isNullOrEmpty(userStore.getImgPaths(null))) {
                // The icon height is passed for both width and height, so the target is square.
                headBitmap = ImageUtil.decodeBitmap(userStore.getImgPath(null), iconView.getHeight(), iconView.getHeight());
                //如果不好使
                if (headBitmap == null) {
                    // Decoding failed, so both cached keys are cleared and the next refresh
                    // retries this branch.
                    userStore.setImgPaths(null);
                    userStore.setBluredPath(null);
                } else {
                    iconView.setImageBitmap(headBitmap);
                    Bitmap bitmap = null;
                    // If decoding at background size throws, BitmapUtil.loadFileBitmap loads the
                    // same file instead; a null result from either skips the blur.
                    try {
                        bitmap = ImageUtil.decodeBitmap(userStore.getImgPath(null), backgroundView.getWidth(),
                                backgroundView.getHeight());
                    } catch (Exception e) {
                        bitmap = BitmapUtil.loadFileBitmap(getActivity(), userStore.getImgPath(null));
                    }

                    if (null != bitmap) {
                        blurBitmap = BlurUtil.blurBitmap(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {

                            // Only the blurred copy is kept, so the full-size source is recycled
                            // right after blurring.
                            bitmap.recycle();
                        }
                        System.gc();
                        backgroundView.setImageBitmap(blurBitmap);
                        // This fragment only ever clears imgPaths and bluredPath, so later
                        // refreshes take the cached branch only after something else stores both.
                        getActivity().startService(new Intent(getActivity(), BlurImgAndStoreService.class));

                    }

                }

            } else {
                // Both cached files must still be on disk; if either is missing both keys are
                // cleared and the next refresh falls back to decoding imgPath.
                if (FileUtil.isFileExists(userStore.getImgPaths(null))
                        && FileUtil.isFileExists(userStore.getBluredPath(null))) {
                    try {
                        headBitmap = ImageUtil.decodeBitmap(userStore.getImgPaths(null), iconView.getHeight(), iconView.getHeight());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // On a decode error the header keeps whatever images it already shows.
                        return;
                    }

                    if (null != headBitmap) {
                        iconView.setImageBitmap(headBitmap);
                        // The stored file is already blurred, so it is only decoded at background
                        // size, with no runtime blur.
                        blurBitmap = ImageUtil.decodeBitmap(userStore.getBluredPath(null), backgroundView.getWidth(), backgroundView.getHeight());
                        backgroundView.setImageBitmap(blurBitmap);
                    }
                } else {
                    userStore.setImgPaths(null);
                    userStore.setBluredPath(null);
                }
            }
        } else if (!StringUtil.isNullOrEmpty(userStore.getImgUrl(null))) {
            // The URL is used only when no local image path is stored.
            new ImageLoadTask(this).execute();
        }
    }

    /**
     * 检查红点提示
     */
    private void loadRedCheck() {
        // The handler gets this fragment so the response can reach its views.
        ApiRequests.checkRedNew(new CheckRedRequest(), new RedPointResponseHandler(this));
    }

    /**
     * 加载个人信息
     */
    private void loadPersonalInfo() {
        // Handler is constructed with this fragment, like the red-dot request above.
        ApiRequests.getPersonalInfo(new PersonalInfoRequest(), new UserInfoResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so a double tap opens one screen.
        if (!DeviceUtil.isDoubleClick()) {
            switch (v.getId()) {
                case R.id.myreservation:
                    // Pattern for the gated rows: a logged-in user opens the target with a slide
                    // animation, otherwise BaseActivity starts login with true and the target
                    // class.
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        startActivity(new Intent(getActivity(), ReserveListActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(true, ReserveListActivity.class);
                    }
                    break;
                case R.id.stbBind:
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), STBManagerActivity.class);
                        // Extra set to true only when the set-top box manager is opened from this
                        // page.
                        intent.putExtra("INTENT_EXTRA_PERSONAL", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(true, STBManagerActivity.class);
                    }
                    break;
                case R.id.personaltitlelayout:
                    // The header and icon rows behave the same and start login with false and no
                    // target class.
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        startActivity(new Intent(getActivity(), PersonalUserDetail.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(false, null);
                    }
                    break;
                case R.id.personalIcon:
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        startActivity(new Intent(getActivity(), PersonalUserDetail.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(false, null);
                    }
                    break;
                case R.id.rl_vote_personal:
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), VoteActivity.class);
                        // Extra isMyVoteList is set to 1 when voting is opened from this page.
                        intent.putExtra("isMyVoteList", 1);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(true, VoteActivity.class);
                    }
                    break;
                case R.id.rl_lottery_personal:
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        startActivity(new Intent(getActivity(), MyLuckyDrawListActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(true, MyLuckyDrawListActivity.class);
                    }
                    break;
                case R.id.mycoupon:
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        // The coupon row opens LotteryActivity.
                        startActivity(new Intent(getActivity(), LotteryActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(true, LotteryActivity.class);
                    }
                    break;
                case R.id.myorders:
                    if (((BaseActivity) getActivity()).isLoggedIn()) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((BaseActivity) getActivity()).startLoginWithClass(true, OrderListActivity.class);
                    }

                    break;
                case R.id.mysetting:
                    // Settings is the one row reachable without login.
                    startActivity(new Intent(getActivity(), PersonalSetting.class));
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host, so this fragment must be attached to a HomePageActivity; onResume casts
        // it again.
        homeActivity = (HomePageActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        // initViews must precede bindListeners, which reads the fields it assigns.
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.err.println(BaseActivity.finishedActivities);
        // Labels follow DateUtil.isLoggedIn, while the network requests below follow
        // HomePageActivity.isLoggedIn.
        if (DateUtil.isLoggedIn()) {
            userNameView.setText(AppPreferences.getInstance(getActivity()).getNickname(getString(R.string.default_username)));
            // An empty stored coin value shows "0"; the same rule is used by PersonalHandler.
            if (!StringUtil.isNullOrEmpty(AppPreferences.getInstance(getActivity()).getRtvCoin("0"))) {
                coinNumView.setText(AppPreferences.getInstance(getActivity()).getRtvCoin("0"));
            } else
                coinNumView.setText("0");
        } else {
            userNameView.setText(getString(R.string.unlogin));
            coinNumView.setText("0");
        }
        // A height of 0 means the icon is not laid out yet; the first refresh then comes from
        // LayoutReadyListener.
        if (iconView.getHeight() != 0) {
            try {
                // Exceptions from decoding are printed and swallowed so a bad image cannot break
                // resuming.
                refreshHeader();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (((HomePageActivity) getActivity()).isLoggedIn()) {
            loadRedCheck();
            loadPersonalInfo();
        }
        LogUtil.e("person", "resume");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests a collection when the fragment stops, after its header bitmaps may be released.
        System.gc();
    }
}
