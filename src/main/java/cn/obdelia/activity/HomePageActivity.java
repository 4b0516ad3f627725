/*
 * Hosts the four-tab home screen and keeps a set-top box status badge in step with the box. Query,
 * channel and switch callbacks from RemoteController are moved onto the UI thread. There
 * refreshPlayingStatus maps the connection flag and service id to one of the stbState codes, swaps
 * the icon, spins it while a picture loads, and shows a short tip only when the state changes. A
 * 30-second poll, the lifecycle callbacks and several broadcasts trigger new queries. The screen
 * also drags a floating remote button, loads the avatar, checks for new versions, and queues
 * friend invitations in a static list that one reused dialog shows.
 */
package cn.obdelia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.CheckRedRequest;
import cn.obdelia.common.net.InviteInfoRequest;
import cn.obdelia.common.net.PlayingProgImgRequest;
import cn.obdelia.common.net.SelectCityRequest;
import cn.obdelia.common.net.VersionInfoRequest;
import cn.obdelia.common.net.VersionInfoResponse;
import cn.obdelia.common.net.VodStatusRequest;
import cn.obdelia.datamodel.InviteNotificationModel;
import cn.obdelia.datamodel.Program;
import cn.obdelia.database.DatabaseHelper;
import cn.obdelia.fragment.FindFragment;
import cn.obdelia.fragment.PersonalFragment;
import cn.obdelia.fragment.ReadTVFragment;
import cn.obdelia.fragment.VodFragment;
import cn.obdelia.receiver.DeviceBinder;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.CountdownTimer;
import cn.obdelia.util.ImageUtil;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;
import cn.obdelia.widget.InviteNotificationDialog;
import cn.obdelia.widget.MenuPopupWindow;
import cn.obdelia.widget.MyHomePageFragmentTabHost;

import com.google.gson.Gson;
import com.igexin.slavesdk.MessageManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import totem.util.DensityUtil;
import totem.util.Device;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;
import cn.obdelia.util.DeviceUtil;
import totem.widget.CircleImageView;
import totem.widget.CircleImageViewNormal;

/**
 * Lifecycle order matters here: views are looked up in onCreate before bindListeners wires them,
 * and receivers registered in onCreate and onResume are all released in onDestroy.
 */
public class HomePageActivity extends BaseActivity {

    /**
     * Filled by loadVersionName from the package info and sent as the current version in
     * checkVersion; it stays unset if the package lookup fails.
     */
    public String versionName;

    private MyBroadcastReceived myReceiver;

	/**
	 * Set to "yes" by onResume when the box account changes, and cleared once the loading spinner
	 * has been shown for it; any non-empty value counts as set.
	 */
	String userChanged;

    /**
     * Static flag written through setForeground; while it is true, showRemoteButton leaves the
     * floating remote button's visibility unchanged.
     */
    private static boolean foreground;

    /**
     * Invitations waiting to be shown, shared by every instance because it is static. Entries are
     * kept to one per friend id and type by calling removeInvite before each add in this class.
     * The list is emptied in onDestroy or by a clearDataList intent.
     */
    public static List<InviteNotificationModel> inviteList = new ArrayList<InviteNotificationModel>();

    /**
     * Registered in onCreate for connectivity changes. It only reacts when the connection is gone:
     * it switches the badge to the no-network icon and stops any spin, and a returning connection
     * is left to the next status query.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("收到网络消息");
            if (!Device.hasInternet(context)) {
                showStbStatusIcon();
                stbStatusView.setImageResource(R.drawable.status_no_connection);
                stbState = NO_NETWORK;
                clearRotateAnim(stbStatusView);
            }
        }
    };

    /**
     * Registered in onResume for the finishhomepage action under the app's broadcast permission;
     * it closes this screen.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
			finish();
        }
    };

    /**
     * Raises the activity result flag when a downloadover broadcast arrives; onActivityResult
     * raises the same flag on RESULT_OK.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setResultOk(true);
        }
    };

    /**
     * Reacts to showIconCommend by making the badge visible, subject to the checks in
     * showStbStatusIcon.
     */
    private BroadcastReceiver iconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStbStatusIcon();
        }
    };

    /**
     * On showBindSuccess, asks the box for its status if an account id is stored; the answer comes
     * back through StbStatusListener.
     */
    private BroadcastReceiver bindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (appSettings.hasStbUserId()) {
                RemoteController.selectController().queryStatus(appSettings.getConnectInfoStbAccount());
            }
        }
    };

    private Timer timer = new Timer();

    /**
     * Set by onActivityResult on RESULT_OK and by the download receiver; read and reset through
     * isResultOk and setResultOk.
     */
    private boolean activityResult;

    /**
     * Tab icon resources indexed by tab position; the last entry also serves as the logged-out
     * avatar in onResume.
     */
    private TypedArray tabIcons;

    private TextView coinView;

    String[] tabTitles;

    private LayoutInflater inflater;

    /**
     * Fragment class for each tab. The positions must match tabTitles and tabIcons, because
     * onCreate pairs them by index and fragments are found again by their title tag.
     */
    private Class<?>[] tabClasses = new Class<?>[]{ReadTVFragment.class, VodFragment.class, FindFragment.class, PersonalFragment.class};

    public MyHomePageFragmentTabHost tabHost;

    /**
     * Tab to select on the next onResume, taken from the homePageIndex extra of a new intent; -1
     * means keep the current tab.
     */
    private int pendingTabIndex = -1;

    /**
     * Box account seen at the previous onResume, used to detect an account change.
     */
    private String lastUserKey = null;

    ImageView remoteButton;

    /**
     * Icon view for each tab index, filled by getTabItemView; index 3 holds the circular avatar
     * view.
     */
    private Map<Integer, ImageView> tabImageViews = new HashMap<>();

    Bitmap avatarBitmap;

    /**
     * Time of the last back press that opened the two-second exit window.
     */
    private long lastBackPressTime = 0;

    CircleImageView stbStatusView;

    CircleImageViewNormal avatarView;

    RelativeLayout stbStatusProgressLayout;

    ImageView redDotView;

    ImageView reserveStatusView;

    android.support.v4.app.FragmentManager tabFragmentManager;

    /**
     * Current badge state, one of the seven codes declared below.
     */
    public int stbState;

    /**
     * State from the previous refresh. A status tip is shown only when the new state differs, so
     * repeated identical answers stay silent.
     */
    public int previousStbState;

    /**
     * Badge state codes. LOADING shows the progress layout. LOADING_AD, VOD_PROG and LOADING_MSG
     * are the states in which refreshPlayingStatus leaves the spin animation running.
     */
    private static final int LOADING = 0;

    static final int NO_NETWORK = 1;

    private static final int NO_CONNECTION = 2;

    private static final int NO_PROGRAM = 3;

    private static final int LOADING_AD = 4;

    private static final int VOD_PROG = 5;

    private static final int LOADING_MSG = 6;

    public float density;

    /**
     * Which callback triggered the latest query: NONE, CHANNEL_LISTENER or REMOTE_LISTENER.
     * showRecommendPopup reads it once and resets it to NONE.
     */
    int switchState;

    private static final int NONE = 0;

    private static final int CHANNEL_LISTENER = 1;

    private static final int REMOTE_LISTENER = 2;

    /**
     * Set after the first live-channel refresh, so promotion info for the playing channel is
     * loaded once per activity instance.
     */
    private boolean cityLoaded = false;

    AppPreferences appSettings = App.getPreferences();

    public boolean isForeground;

    /**
     * A fresh Program is created on each live-channel refresh; showRecommendPopup reads its
     * programme and episode ids.
     */
    Program currentProgram;

    /** Id of the VOD programme whose icon the status view shows. */
    long lastBackTime;

    /**
     * Service id last handled by the live-channel or recommendation paths. It keeps the tip from
     * being shown again for the same service after a remote switch.
     */
    private String lastServiceId;

    /**
     * Guards startRotateAnim and clearRotateAnim so the spin starts and stops only once; it tracks
     * one animation, not one per view.
     */
    boolean rotating = false;

    /**
     * The short status tip near the top of the screen; null when no tip is open.
     */
    PopupWindow popupWindow2;

    /**
     * Mirrors onWindowFocusChanged. The status tip is only placed or moved, and hideTipPopup only
     * dismisses, while the window has focus.
     */
    private boolean hasWindowFocus;

    /**
     * Recommendation popup anchored at the badge, closed automatically 10 s after it is shown.
     */
    private MenuPopupWindow tipPopup;

    /**
     * Bounds of the floating remote button, captured when the remote screen opens; onResume uses
     * them to lay the button out again at the saved top.
     */
    int remoteLeft;

    int remoteRight;

    int remoteBottom;

    int remoteTop;

    boolean resultOk;

    /**
     * When this is true and the first tab shows on mobile data with data saving on, onResume shows
     * a one-time toast and then clears the flag.
     */
    boolean vodSwitchPending = false;

    RelativeLayout rootLayout;

    NotificationManager notificationManager;

	private InviteNotificationDialog inviteDialog;

    long lastClickTime;

    int dragOffset;

    /**
     * Press and release times of the remote button; a press that lasts more than 200 ms counts as
     * a drag.
     */
    long touchDownTime;

    long touchUpTime;

    /**
     * Static, so the flag it sets is shared by all instances.
     */
    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    /**
     * Whether the user was logged in at the last onPause. It starts true so the first onResume
     * skips the login follow-up work that onCreate has already done.
     */
    private boolean wasBackground = true;

    /**
     * Stops the four receivers that onResume registers from being registered twice across resumes.
     */
    private boolean receiversRegistered = false;

    /**
     * Fetches the area list. When the package name differs from the base one, the request carries
     * a fixed area code. The reply is only logged.
     */
    private void loadAreaList() {
        SelectCityRequest request = new SelectCityRequest();
        if (!AppConfig.packageName.equals("cn.obdelia")) {
            request.setArea_code("jiangsu.obdelia.cn");
        }
        ApiRequests.send("controller/new_all_area", request, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.d("HomePageActivity", "new_all_area loaded");
            }
        });
    }

    /**
     * Shows the user's avatar in the personal tab, and a local path wins over a URL. With a path,
     * imgPaths is used when both imgUrls and imgPaths are set, otherwise imgPath. The file is
     * decoded to a square the height of the avatar view. With only a URL, the image is fetched off
     * the UI thread. Any failed load falls back to the toolbar icon. The view must already have a
     * height.
     */
    @SuppressLint("NewApi")
    final void loadAvatar() {
        if (!StringUtil.isNullOrEmpty(appSettings.getImgUrl(null)) || !StringUtil.isNullOrEmpty(appSettings.getImgPath(null))) {
            if (!StringUtil.isNullOrEmpty(appSettings.getImgPath(null))) {
                if (!StringUtil.isNullOrEmpty(appSettings.getImgUrls(null)) && !StringUtil.isNullOrEmpty(appSettings.getImgPaths(null))) {
                    Bitmap b = ImageUtil.decodeBitmap(appSettings.getImgPaths(null), avatarView.getHeight(),
                            avatarView.getHeight());
                    // Height minus one drops the last pixel row; the trimmed bitmap is kept so
                    // that the decoded source can be recycled next.
                    avatarBitmap = b == null ? null : Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight() - 1);
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                    if (avatarBitmap == null) {
                        avatarBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_toolbar_me_click)).getBitmap();
                    }
                    avatarView.setImageBitmap(avatarBitmap);
                } else {
                    Bitmap b = ImageUtil.decodeBitmap(appSettings.getImgPath(null), avatarView.getHeight(),
                            avatarView.getHeight());
                    avatarBitmap = b == null ? null : Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight() - 1);
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                    if (avatarBitmap == null) {
                        avatarBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_toolbar_me_click)).getBitmap();
                    }
                    avatarView.setImageBitmap(avatarBitmap);
                }
            } else {
                if (!StringUtil.isNullOrEmpty(appSettings.getImgUrl(null))) {
                    // loadImageSync blocks, so it runs in doInBackground; onPostExecute runs on
                    // the UI thread, where the view can be changed.
                    new AsyncTask<String, Integer, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(String... params) {
                            return ImageLoader.getInstance().loadImageSync(appSettings.getImgUrl(null));
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            avatarBitmap = bitmap;
                            if (bitmap == null) {
                                avatarBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_toolbar_me_click)).getBitmap();
                            }
                            avatarView.setImageBitmap(avatarBitmap);
                        }
                    }.execute(new String[0]);
                }
            }
        }
    }

    /**
     * Asks the server about red packets; CheckRedResponseHandler handles the reply with this
     * activity.
     */
    private void checkRedPacket() {
        CheckRedRequest request = new CheckRedRequest();
        ApiRequests.checkRedNew(request, new CheckRedResponseHandler(this));
    }

    /**
     * Reads versionName from the installed package; versionCode is only logged. If the lookup
     * fails, versionName keeps its previous value.
     */
    private void loadVersionName() {
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            LogUtil.d("VerisonCode" + versionCode);
            LogUtil.d("VersionName" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * versionName must be loaded first so the request carries the current version. A dialog
     * appears only when the reply's result is true and it holds version info.
     */
    private void checkVersion() {
        loadVersionName();
        VersionInfoRequest request = new VersionInfoRequest();
        request.setApp_type(1);
        request.setCur_version(versionName);
        ApiRequests.checkVersion(request, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing or false result means no update is offered, so nothing is shown.
                if (response == null || !response.optBoolean("result", false)) {
                    return;
                }
                VersionInfoResponse command = new Gson().fromJson(response.toString(), VersionInfoResponse.class);
                if (command != null && command.getVersionInfo() != null) {
                    showVersionDialog(command);
                }
            }
        });
    }

    /**
     * An enforced update (flag 1) gets a dialog that cannot be cancelled, and its second button
     * also closes this activity. Otherwise the dialog can be dismissed with back or a touch
     * outside. Both update buttons hand the update URL to an ACTION_VIEW intent.
     */
    void showVersionDialog(final VersionInfoResponse command) {
        if (command.getVersionInfo().getEnforceUpdate() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(R.string.has_new_version);
            builder.setMessage(command.getVersionInfo().getReleaseNotes());
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.update,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(command.getVersionInfo().getUpdateUrl())));
                            dialog.cancel();
                        }
                    }
            );
            builder.setNegativeButton(getString(R.string.to_close),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    }
            );
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(R.string.has_new_version);
            builder.setMessage(command.getVersionInfo().getReleaseNotes());
            builder.setPositiveButton(R.string.update,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(command.getVersionInfo().getUpdateUrl())));
                            dialog.cancel();
                        }
                    }
            );
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }
            );
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Acts only on the set-top box tabs: it swaps the badge for the progress layout and sets
     * LOADING, which isStateIdle reports as idle.
     */
    final void showLoadingStatus() {
        if (isStbTabSelected()) {
            stbStatusProgressLayout.setVisibility(View.VISIBLE);
            stbStatusView.setVisibility(View.INVISIBLE);
            stbState = LOADING;
            clearRotateAnim(stbStatusView);
        }
    }

    /**
     * Nulls the field so the next status tip is built fresh, and showStbStatusPopup does not see
     * an old window as showing.
     */
    private void dismissPopup() {
        if (popupWindow2 != null) {
            popupWindow2.dismiss();
            popupWindow2 = null;
        }
    }

    /**
     * Hides the floating button and passes its current left, top, right and bottom as extras to
     * the remote screen. overridePendingTransition(0, 0) turns off the window transition.
     */
    final void openRemoteControl() {
        Intent intent = new Intent();
        intent.setClass(HomePageActivity.this, NewRemoteControlActivity.class);
        remoteButton.setVisibility(View.INVISIBLE);

        // Also kept in fields so onResume can lay the button out again from them.
        remoteLeft = remoteButton.getLeft();
        remoteRight = remoteButton.getRight();
        remoteTop = remoteButton.getTop();
        remoteBottom = remoteButton.getBottom();

        intent.putExtra("left", remoteLeft);
        intent.putExtra("top", remoteTop);
        intent.putExtra("right", remoteRight);
        intent.putExtra("bottom", remoteBottom);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Loads all channels on a new thread so the work stays off the UI thread.
     */
    private void startBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChannelManager.getInstance().initChannelsAll();
            }
        }).start();
    }

    /**
     * Any message dismisses the recommendation popup. Message 0 is posted 10 s after the popup
     * opens, and message 1 is sent when the window is touched while it shows.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (tipPopup != null && tipPopup.isShowing() && !isFinishing()) {
                tipPopup.dismiss();
            }
        }
    };

    /**
     * Returns true only when the user is logged in and a box is bound. Otherwise it opens city
     * selection (logged in but no box) or the login screen, and the caller skips its action.
     */
    final boolean checkLoginAndCity() {
        boolean isQuery = false;
        if (isLoggedIn()) {
            if (!PlaybackUtil.isStbBound(this)) {
                startActivity(new Intent(this, SelectCityActivity.class));
            } else {
                isQuery = true;
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return isQuery;
    }


    /**
     * Builds one tab indicator. Every tab but 3 uses the plain layout, and tab 2 also keeps its
     * red dot view and fetches new-goods data at once. Tab 3 uses the personal layout with the
     * avatar and the reserve-status view. inflater, tabIcons and tabTitles must be set before this
     * is called.
     */
    private View getTabItemView(int index) {
        View view = null;
        if (index != 3) {
            view = inflater.inflate(R.layout.item_homepage_tab, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_item_icon);
            imageView.setImageResource(tabIcons.getResourceId(index, -1));
            TextView textView = (TextView) view.findViewById(R.id.tab_item_title);
            textView.setText(tabTitles[index]);

            LogUtil.d("HomePageActivity", "getTabItemView----------" + index);
            if (index == 2) {
                redDotView = (ImageView) view.findViewById(R.id.iv_home_tab_red_position);
                loadNewProductData();
            }
            tabImageViews.put(index, imageView);
        } else {
            view = inflater.inflate(R.layout.tab_item_view_personal, null);
            reserveStatusView = (ImageView) view.findViewById(R.id.iv_home_check_reserve_status);
            avatarView = (CircleImageViewNormal) view.findViewById(R.id.tab_item_icon);
            avatarView.setImageResource(tabIcons.getResourceId(index, -1));
            // The listener is never removed, so loadAvatar runs again on every later layout pass
            // in which the view has a non-zero height, not just the first.
            avatarView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (avatarView.getHeight() != 0) {
                                loadAvatar();
                            }
                        }
                    });
            TextView textView = (TextView) view.findViewById(R.id.tab_item_title);
            textView.setText(tabTitles[index]);
            tabImageViews.put(index, avatarView);
        }
        return view;
    }

    private static final int RECOMMEND_POPUP_DELAY = 10 * 1000;

    /**
     * Posts the VOD url and source flag; on success the returned prog_icon URL is loaded straight
     * into the badge.
     */
    private void requestVodIcon(String vurl, final String vprogsrc) {
        VodStatusRequest request = new VodStatusRequest();
        request.setParams(vurl);
        request.setV_prog_src(vprogsrc);
        ApiRequests.send("newvod/prog_icon", request, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.optBoolean("result", false)) {
                    ImageLoader.getInstance().displayImage(response.optString("prog_icon"), stbStatusView);
                }
            }
        });
    }

    /**
     * Skipped when either value is empty. serviceId must be a decimal number, since it is parsed
     * as a long.
     */
    private void requestPlayingImage(final String imgUrl, final String serviceId) {
        if (!StringUtil.isEmpty(imgUrl) && !StringUtil.isEmpty(serviceId)) {
            PlayingProgImgRequest request = new PlayingProgImgRequest();
            request.setService_id(Long.parseLong(serviceId));
            ApiRequests.send("mainpage/playing_prog_img", request, new PlayingImageResponseHandler(this, serviceId, imgUrl));
        }
    }

    /**
     * Maps one status answer to a badge state. Without a bound box it only records the state. A
     * bound box that is offline gives NO_CONNECTION, and no service id gives NO_PROGRAM. An id
     * containing vod or pausetv goes to requestVodStatus as VOD_PROG, and any other id is treated
     * as a live channel. Example: after NO_CONNECTION, a second offline answer sets the same icon
     * but shows no tip.
     */
    private void refreshPlayingStatus(boolean isConnected, String serviceId) {
        LogUtil.v(isConnected + "   " + serviceId);
        // For the shanghai area type, a connected box reports a channel number, which is turned
        // into that channel's service id. A missing id becomes an empty string, so it takes the
        // live path rather than the null path.
        if (isConnected && "shanghai".equals(appSettings.getAreaType()) && !StringUtil.isNullOrEmpty(serviceId)) {
            serviceId = ChannelManager.getInstance().getChannelByNum(Integer.parseInt(serviceId)).getServiceId();
            if (null == serviceId) {
                serviceId = "";
            }
        }

        // Ends the running countdown when CountdownTimer says this service id should stop it.
        if (null != serviceId && PlaybackUtil.isStbBound(this) && CountdownTimer.getInstance().isNeedStop(serviceId)) {
            CountdownTimer.getInstance().notifyFinish();
        }

        if (!PlaybackUtil.isStbBound(this)) {
            // Nothing is drawn without a bound box; only the state is carried forward for the next
            // change check.
            previousStbState = stbState;
        } else {
            if (!isConnected) {
                showStbStatusIcon();
                stbStatusView.setImageResource(R.drawable.status_no_connection);
                stbState = NO_CONNECTION;
                if (previousStbState != stbState) {
                    showStbStatusPopup(this.getResources().getString(
                            R.string.stb_status_no_connection));
                }

                clearRotateAnim(stbStatusView);
            } else {
                if (serviceId == null) {
                    showStbStatusIcon();
                    stbStatusView.setImageResource(R.drawable.status_noplay);
                    stbState = NO_PROGRAM;
                    if (previousStbState != stbState) {
                        showStbStatusPopup("没有播节目");
                    }
                } else {
                    // These ids are JSON text, which requestVodStatus parses.
                    if (serviceId.contains("vod") || serviceId.contains("pausetv")) {
                        requestVodStatus(isConnected, serviceId);
                    } else { // 直播台
                        currentProgram = new Program();
                        String imgUrlM = ChannelManager.getInstance()
                                .getChannelByServiceId(serviceId).getImgUrlM();
                        // A channel with no image URL gets a spinning placeholder (LOADING_MSG);
                        // otherwise the playing-programme image is requested (LOADING_AD).
                        if (StringUtil.isEmpty(imgUrlM)) {
                            stbState = LOADING_MSG;
                            showStbStatusIcon();
                            stbStatusView.setImageResource(R.drawable.curr_bg_r);
                            if (isStbTabSelected()) {
                                startRotateAnim(stbStatusView);
                            }
                            // Remembered so that a later remote switch to the same service does
                            // not show the tip again.
                            lastServiceId = serviceId;
                            if (tipPopup != null && tipPopup.isShowing() && (!isFinishing())) {
                                tipPopup.dismiss();
                            }
                        } else {
                            stbState = LOADING_AD;
                            requestPlayingImage(imgUrlM, serviceId);
                        }

                        // Runs once per instance: it maps the id to its HD service, reads the
                        // channel code and, when one is present, loads promotion info for that
                        // channel.
                        if (!cityLoaded) {
                            if (!StringUtil.isEmpty(serviceId)) {
                                String serviceIdFromHd = ChannelManager.getInstance()
                                        .getServiceIdFromHd(serviceId);
                                String channelCode = ChannelManager
                                        .getInstance().getChannelByServiceId(
                                                serviceIdFromHd).getChannelId();

                                if (!StringUtil.isEmpty(channelCode)) {
                                    PromActivityHelper.loadActivityInfo(HomePageActivity.this, Long.parseLong(channelCode), windowFocused);
                                }
                            }
                            cityLoaded = true;
                        }
                    }
                }
            }

            // The three loading states keep the spin; every other state stops it.
            if (stbState != LOADING_AD && stbState != VOD_PROG && stbState != LOADING_MSG) {
                clearRotateAnim(stbStatusView);
            }

            // Recorded last so that the next call compares against this result.
            previousStbState = stbState;
        }
    }

    /**
     * Builds the recommendation popup with up to two items, goods and vote, each added only when
     * its count is non-zero; if both are zero the new popup is never shown. A CHANNEL_LISTENER
     * trigger always goes ahead. A REMOTE_LISTENER trigger goes ahead unless a popup already
     * exists for the same service. With NONE the method returns before lastServiceId is updated. A
     * null serviceId only clears lastServiceId.
     */
    void showRecommendPopup(String serviceId, int buyTip, int voteTip) {
        if (serviceId != null) {
            if (switchState == CHANNEL_LISTENER) {
                switchState = NONE;
            } else if (switchState == REMOTE_LISTENER) {
                switchState = NONE;
                LogUtil.d(serviceId + " === " + lastServiceId);
                if (tipPopup != null && serviceId.equals(lastServiceId)) {
                    return;
                }
            } else {
                return;
            }
            if (tipPopup != null) {
                tipPopup.dismiss();
            }

            tipPopup = new MenuPopupWindow(HomePageActivity.this, currentProgram.getProgramdId(), currentProgram.getEpisodeId(), tipCount);
            List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
            if (buyTip != 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title", "同款商品");
                map.put("num", buyTip);
                itemList.add(map);
            }
            if (voteTip != 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title", "投票");
                map.put("num", voteTip);
                itemList.add(map);
            }
            if (itemList.size() != 0) {
                tipPopup.setItems(itemList);
                tipPopup.show(stbStatusView);
                // Restarts the 10 s auto-close so that an earlier pending close does not cut this
                // popup short.
                uiHandler.removeMessages(0);
                uiHandler.sendEmptyMessageDelayed(0, RECOMMEND_POPUP_DELAY);
            }
        }
        lastServiceId = serviceId;
    }

    /**
     * Expects serviceId to be JSON text with a url field. Each ampersand in the url becomes a pipe
     * before sending, so a=1&b=2 is sent as a=1|b=2. The source flag is 1 for ids containing vod
     * and 0 otherwise.
     */
    public void requestVodStatus(Boolean isConnected, String serviceId) {
        stbState = VOD_PROG;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(serviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String vurl = jsonObject.optString("url");
        vurl = vurl.replace("&", "|");
        String vprogsrc = "0";
        if (serviceId.contains("vod")) {
            vprogsrc = "1";
        }
        requestVodIcon(vurl, vprogsrc);
    }

    /**
     * Shows at most one status tip, and only while the app is visible, the activity is not
     * finishing and a box tab is selected. Width is 15 dp per character and height 28 dp, so a
     * 5-character tip is 75 dp wide. It sits 40 dp from the right edge and 8 dp below the status
     * bar, and it is dismissed after 1.5 s.
     */
    public void showStbStatusPopup(String tips) {
        if ((!isFinishing()) && appVisible) {
            boolean showing = false;
            if (popupWindow2 != null) {
                showing = popupWindow2.isShowing();
            }
            if (!showing && isStbTabSelected()) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupLayout = inflater.inflate(
                        R.layout.popup_homepage_stb_status, null);

                TextView tvTips = ((TextView) popupLayout.findViewById(R.id.text_homepage_stb_status));
                tvTips.setText(tips);
                int width = DensityUtil.dip2px(15 * tips.length());
                int height = DensityUtil.dip2px(28);
                popupWindow2 = new PopupWindow(popupLayout, width, height);
                popupWindow2.setAnimationStyle(R.style.popupStbStatus1);

                // 显示popup
                int statuBarHeight = DeviceUtil
                        .getStatusBarHeight(HomePageActivity.this);
                int x = AppConfig.screenWidth - DensityUtil.dip2px(40) - width;
                int y = statuBarHeight + DensityUtil.dip2px(8);
                // Without focus the window is still built and its close is still scheduled, but it
                // is not shown.
                if (hasWindowFocus) {
                    popupWindow2.showAtLocation(rootLayout, Gravity.NO_GRAVITY, x, y);
                }
                Handler popupHandler = new Handler();
                popupHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow2 != null && popupWindow2.isShowing()) {
                            popupWindow2.dismiss();
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * Toggles the personal tab's reserve-status view; INVISIBLE keeps its layout space.
     */
    public void setRedDotVisible(boolean isVisible) {
        if (isVisible) {
            reserveStatusView.setVisibility(View.VISIBLE);
        } else {
            reserveStatusView.setVisibility(View.INVISIBLE);
        }
    }

    public void setCoinText(String text) {
        coinView.setText(text);
    }

    // Touches above the tab bar close the recommendation popup
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The bottom 50 dp counts as the tab bar, and touches there leave the popup open.
        int limitY = AppConfig.screenHeight - DensityUtil.dip2px(50.0F);
        if (event.getY() < limitY) {
            hideTipPopup();
        }
        // Exceptions from normal dispatch are logged, and the event is then reported as not
        // handled instead of propagating.
        boolean handled = false;
        try {
            handled = super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Wires the remote button, the RemoteController callbacks, tab changes, badge taps and popup
     * dismissal. onCreate calls it only after every view it touches has been looked up.
     */
    public void bindListeners() {
        remoteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoginAndCity()) {
                    openRemoteControl();
                }
			}
		});
		// Drag support for the remote button. DOWN returns false so the button's own click
		// handling still sees the press. MOVE pins the button to the left edge with its top 50 dp
		// above the finger, and consumes the event. UP consumes the event, blocking the click,
		// when the press lasted over 200 ms. So a 150 ms tap opens the remote, while a 600 ms drag
		// does not.
		remoteButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        touchUpTime = 0;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = (int) (event.getRawY() - DensityUtil.dip2px(50));
                        v.setLayoutParams(layoutParams);
                        return true;
                    case MotionEvent.ACTION_UP:
                        touchUpTime = System.currentTimeMillis();
                        // Stored so that onPause can persist the dragged position in AppConfig.
                        remoteTop = v.getTop();
                        return touchUpTime - touchDownTime > 200;
                    default:
                        return false;
                }
            }
        });

        // The three callbacks lead to refreshCurrentTab, to refreshPlayingStatus, and to a
        // follow-up status query.
        RemoteController.selectController().addChannelListener(new ChannelChangeListener());
        RemoteController.selectController().setQueryListener(new StbStatusListener());
        RemoteController.selectController().setSwitchListener(new RemoteListener());

        tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));

        // Tapping the badge closes the tip and, if the user is logged in with a bound box, asks
        // for fresh status.
        stbStatusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                if (checkLoginAndCity()) {
                    RemoteController.selectController().queryStatus(appSettings.getConnectInfoStbAccount());
                }
            }
        });

        // Returns false so the touch still reaches the views; only the down event closes the
        // popups.
        getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissPopup();
                    if (tipPopup != null && tipPopup.isShowing()
                            && (!isFinishing())) {
                        uiHandler.sendEmptyMessage(1);
                    }
                }
                return false;
            }

        });

        // Keeps an open status tip placed 8 dp below the status bar each time the layout changes.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    // 显示popup
                    int statuBarHeight = DeviceUtil
                            .getStatusBarHeight(HomePageActivity.this);

                    if (hasWindowFocus) {
                        popupWindow2.update(rootLayout, 0, statuBarHeight + DensityUtil.dip2px(8), popupWindow2.getWidth(),
                                popupWindow2.getHeight());
                    }
                }
            }
        });
    }

    /**
     * hideRedDot and clearRedDot both hide tab 2's dot, leaving its space in the layout.
     */
    public void hideRedDot() {
        redDotView.setVisibility(View.INVISIBLE);
    }

    public void showRedDot() {
        redDotView.setVisibility(View.VISIBLE);
    }

    public void clearRedDot() {
        redDotView.setVisibility(View.INVISIBLE);
    }

    /**
     * Always false in this activity.
     */
    public boolean isEditMode() {
        return false;
    }

    /**
     * The red dot on tab 2 shows when the new-goods request returns result true and hides
     * otherwise; a failed request leaves it as it was.
     */
    public void loadNewProductData() {
        LogUtil.d("HomePageActivity", "setNewProductData-----------");
        ApiRequests.getNewValidGoods(new BaseRequest(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.optBoolean("result")) {
                    redDotView.setVisibility(View.VISIBLE);
                } else {
                    redDotView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Shows the badge in place of the progress layout, only on a box tab with a bound box; callers
     * set the image themselves.
     */
    public void showStbStatusIcon() {
        if (isStbTabSelected() && PlaybackUtil.isStbBound(this)) {
            stbStatusProgressLayout.setVisibility(View.INVISIBLE);
            stbStatusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tabs 0 and 1 carry the box badge and the floating remote button.
     */
    public boolean isStbTabSelected() {
        return tabHost.getCurrentTab() == 0 || tabHost.getCurrentTab() == 1;
    }

    public boolean isStateIdle() {
        return stbState == LOADING;
    }

    public TextView getCoinView() {
        return coinView;
    }

    /**
     * Any RESULT_OK, from any request code, raises the flag; it is never cleared here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            activityResult = true;
        }
    }

    /**
     * Exit needs two presses within 2 s. A press at time t shows a toast, a press at t+1.5 s
     * finishes, and a press at t+2.5 s shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        long currTime = System.currentTimeMillis();
        if (currTime - lastBackPressTime > 2000) {
            lastBackPressTime = currTime;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /**
     * An invite in the launch intent is queued and shown at once. Tabs are built before the badge
     * views are looked up, and all of that happens before bindListeners. The first poll runs 30 s
     * later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);

		InviteNotificationModel model = extractInvite(getIntent());
		if (model != null) {
			showInviteDialog(model);
		}

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		LogUtil.d("HomePageActivity", "onCreate");
		rootLayout = (RelativeLayout) this.findViewById(R.id.rl_root_home_page);
		// Only logs the screen height hidden below the visible frame.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						rootLayout.getWindowVisibleDisplayFrame(r);
                        int rootInvisibleHeight = rootLayout.getRootView()
                                .getHeight() - r.bottom;
                        LogUtil.d("homepage activity---rootInvisibleHeight:" + rootInvisibleHeight);
                    }
                });
        MessageManager.getInstance().initialize(getApplicationContext());
        remoteButton = (ImageView) findViewById(R.id.btn);
        tabIcons = getResources().obtainTypedArray(R.array.homepage_tab_icons);
        tabTitles = getResources().getStringArray(R.array.homepage_tab_titles);
        inflater = LayoutInflater.from(this);
        tabHost = (MyHomePageFragmentTabHost) findViewById(android.R.id.tabhost);
        tabFragmentManager = getSupportFragmentManager();
        tabHost.setup(this, tabFragmentManager, R.id.realtabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);
        // Each tab's tag is its title, which is how its fragment is found later by tag.
        for (int i = 0; i < tabTitles.length; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabTitles[i]).setIndicator(getTabItemView(i));
            tabHost.addTab(spec, tabClasses[i], null);
        }

        avatarBitmap = BitmapUtil.readBitmap(this, R.drawable.icon_toolbar_me);
        loadAreaList();
        checkVersion();
        if (isLoggedIn()) {
            checkRedPacket();
        }

        App.getInstance().setHomeActive(true);
        coinView = (TextView) findViewById(R.id.itv_coin_icon);
        stbStatusView = (CircleImageView) findViewById(R.id.image_homepage_stbstatus);
        stbStatusProgressLayout = (RelativeLayout) findViewById(R.id.layout_homepage_stbstatus_progbar);
        bindListeners();
        // Starts the status poll, which then reschedules itself.
        pollHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);

        startBackgroundTask();
        PromActivityHelper.loadLatestActivity(this, windowFocused);

        // Requests are initialised only when a user token is stored.
        if (isLoggedIn() && !StringUtil.isNullOrEmpty(appSettings.getUserToken(null))) {
            ApiRequests.init();
        }

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.obdelia.fragment.ReadTVFragment");
		myReceiver = new MyBroadcastReceived();
		// Invite broadcasts are accepted only from senders holding the app's broadcast permission.
		registerReceiver(myReceiver, filter, AppConfig.BROADCAST_PERMISSION, null);
		loadFriendInvites();
	}

    /**
     * Releases the six receivers, stops the poll and the timer, closes the remote controller, and
     * empties the shared invite list.
     */
    @Override
    protected void onDestroy() {
        inviteList.clear();
        try {
            unregisterReceiver(finishReceiver);
            unregisterReceiver(downloadReceiver);
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(iconReceiver);
            unregisterReceiver(bindReceiver);
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pollHandler.removeMessages(0);
        timer.cancel();
        RemoteController.selectController().close();
        App.getInstance().setHomeActive(false);
        LogUtil.d("HomePageActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * A new invite (mainPageStarted "0") replaces any entry with the same friend and type at the
     * end of the list and hides the tab badge. The dialog opens only if the invite is in the list.
     * homePageIndex is applied in onResume, and clearDataList empties the list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        InviteNotificationModel model = parseInviteIntent(intent);
        ReadTVFragment readTVFragment = (ReadTVFragment) tabFragmentManager.findFragmentByTag(tabTitles[0]);
        if (model != null) {
			if ("0".equals(model.getMainPageStarted())) {//如果是新邀请
                removeInvite(model);
                inviteList.add(model);
                if (readTVFragment != null) {
                    readTVFragment.hideInviteBadge();
                }
            }
            showInviteDialog(model);
            LogUtil.d("HomePageActivity", "onNewIntent");
        }
        pendingTabIndex = intent.getIntExtra("homePageIndex", -1);

        if (intent.hasExtra("clearDataList")) {
            inviteList.clear();
            if (readTVFragment != null) {
                readTVFragment.hideInviteBadge();
            }
        }
    }


    /**
     * Saves the dragged button top in AppConfig so it survives until the next resume, and records
     * the login state for onResume's check.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppConfig.remoteButtonTop = remoteTop;
        tabHost.setNeedResponseClick(false);
        dismissPopup();
        wasBackground = isLoggedIn();
        LogUtil.d("onPause");
    }

    @Override
    protected void onRestart() {
        LogUtil.d("HomePage---onRestart-------------homePageIndex:" + pendingTabIndex);
        super.onRestart();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResume() {
        LogUtil.d("HomePageActivity", "onResume");
        super.onResume();
        // Zero means the button was never dragged, so its layout position is left alone.
        remoteTop = AppConfig.remoteButtonTop;
        if (remoteTop != 0) {
            remoteButton.layout(0, remoteTop, remoteRight - remoteLeft,
                    remoteBottom);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) remoteButton
                    .getLayoutParams();
            layoutParams2.leftMargin = 0;
            layoutParams2.topMargin = remoteTop;
            remoteButton.setLayoutParams(layoutParams2);
        }
        remoteButton.bringToFront();

        // The account counts as changed when the new one is non-empty and either none was seen
        // before or it differs ignoring case. Null to abc or abc to xyz sets the flag; abc to ABC
        // or abc to empty does not.
        if ((!StringUtil.isNullOrEmpty(lastUserKey)
                && (!StringUtil.isNullOrEmpty(appSettings.getConnectInfoStbAccount())) && !lastUserKey
                .equalsIgnoreCase(appSettings.getConnectInfoStbAccount()))
                || (StringUtil.isNullOrEmpty(lastUserKey) && (!StringUtil
                .isNullOrEmpty(appSettings.getConnectInfoStbAccount())))) {
            userChanged = "yes";
        }
        lastUserKey = appSettings.getConnectInfoStbAccount();

		if (tabHost.getCurrentTab() == 0 && Device.isUseMobileDataConnect(HomePageActivity.this)
				&& appSettings.isOpenSaveMobileData() && vodSwitchPending) {
			PopupMessageHelper.showLongToast(HomePageActivity.this,
					"您不在wifi环境, 自动进入省流量模式");
			vodSwitchPending = false;
		}

        tabHost.setNeedResponseClick(true);
        // A requested tab is applied once and then forgotten.
        if (pendingTabIndex != -1) {
            tabHost.setCurrentTab(pendingTabIndex);
            pendingTabIndex = -1;
        }
        // Skipped until the avatar view has been laid out; logged-out users get the last tab icon.
        if (avatarView.getHeight() != 0) {
            try {
                if (isLoggedIn()) {
                    loadAvatar();
                } else {
                    avatarView.setImageResource(tabIcons.getResourceId(tabIcons.length() - 1, -1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		// On a box tab the remote button shows, and after an account change the badge switches to
		// the loading view.
		String tabTag = tabHost.getCurrentTabTag();
		if (tabTag.equals(tabTitles[0]) || tabTag.equals(tabTitles[1])) {
			showRemoteButton();
			if (PlaybackUtil.isStbBound(HomePageActivity.this)) {
				if (!foreground) {
				}
				if (!StringUtil.isNullOrEmpty(userChanged)) {
					LogUtil.d("isShowProgress--------------->"+userChanged);
					userChanged = null;
					showLoadingStatus();
				}
			}
		} else {
			hideRemoteButton();
		}

        // Registered on the first resume only and kept until onDestroy.
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("finishhomepage");
            registerReceiver(finishReceiver, intentFilter, AppConfig.BROADCAST_PERMISSION, null);

            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("downloadover");
            registerReceiver(downloadReceiver, intentFilter2, AppConfig.BROADCAST_PERMISSION, null);

            IntentFilter intentFilter3 = new IntentFilter();
            intentFilter3.addAction("showIconCommend");
            registerReceiver(iconReceiver, intentFilter3, AppConfig.BROADCAST_PERMISSION, null);

            IntentFilter intentFilter4 = new IntentFilter();
            intentFilter4.addAction("showBindSuccess");
            registerReceiver(bindReceiver, intentFilter4, AppConfig.BROADCAST_PERMISSION, null);
            receiversRegistered = true;
        }

        if (isLoggedIn()) {
            LogUtil.d("isLogin()" + isLoggedIn());
            checkRedPacket();
        } else {
            reserveStatusView.setVisibility(View.INVISIBLE);
		}
		// Asks for fresh box status on every resume into a box tab.
		if (appSettings.hasStbUserId() && isStbTabSelected()) {
			LogUtil.d("==========查询机顶盒状态");
			RemoteController.selectController().queryStatus(
					AppPreferences.getInstance(this)
							.getConnectInfoStbAccount());
		}
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }

        // Runs only when the user was logged out at the last pause and is logged in now, for
        // example after returning from the login screen. It reloads promotions, binds the device
        // token and initialises requests again.
        if (isLoggedIn() && !wasBackground) {
            PromActivityHelper.loadLatestActivity(this, windowFocused);
            DeviceBinder.bindDevice(appSettings.getDeviceToken(""));
            if (!StringUtil.isNullOrEmpty(appSettings.getUserToken(null))) {
                ApiRequests.init();
            }
        }
    }

    /**
     * Does not call super, so nothing is saved to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * A false appVisible means the app is coming back from the background. With a bound box and
     * internet, the controller is reopened and the badge shows loading. Without internet, the
     * badge shows the no-network icon, plus a tip if that state is new.
     */
    @Override
    protected void onStart() {
        if (!appVisible) {
            LogUtil.v("从后台唤醒，进入前台");
            appVisible = true;
            if (PlaybackUtil.isStbBound(this)) {
                if (Device.hasInternet(this)) {
                    RemoteController.selectController().open();
                    lastSyncTime = System.currentTimeMillis();
                    showLoadingStatus();
                } else {
                    showStbStatusIcon();

                    stbStatusView.setImageResource(R.drawable.status_no_connection);
                    stbState = NO_NETWORK;
                    if (previousStbState != stbState) {
                        showStbStatusPopup("网络不给力");
                    }

                    clearRotateAnim(stbStatusView);
                }
            }
        }
        LogUtil.d("home===onStart-=-=-=-=-=-=-=isActive-=-=-=" + appVisible + " isAppOnForeground():" + isAppInForeground());
        super.handleStart();
        LogUtil.d("home===onStart-=-=-=-=-=-=-=isActive-=-=-=" + appVisible + " isAppOnForeground():" + isAppInForeground());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("HomePage---onStop-------------homePageIndex:" + pendingTabIndex);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
    }

    public Map<Integer, ImageView> getTabImageViews() {
        return tabImageViews;
    }


    /**
     * Dismisses only while the window has focus and the activity is not finishing.
     */
    public void hideTipPopup() {
        if (tipPopup != null && hasWindowFocus && (!isFinishing())) {
            tipPopup.dismiss();
        }
    }

    public void showRemoteButton() {
        if (foreground) {
        } else {
            remoteButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideRemoteButton() {
        remoteButton.setVisibility(View.GONE);
    }

    /**
     * The animation is loaded on every call but started only when none is running; fillAfter keeps
     * the final transform.
     */
    public void startRotateAnim(View view) {
        Animation rotateAnim = AnimationUtils.loadAnimation(HomePageActivity.this, R.anim.anim_icon_rotate);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setFillAfter(true);
        if (!rotating) {
            view.startAnimation(rotateAnim);
            rotating = true;
        }
    }

    public void clearRotateAnim(View view) {
        LogUtil.v("===========结束动画");
        if (rotating) {
            view.clearAnimation();
            rotating = false;
        }
    }

    public boolean isResultOk() {
        return activityResult;
    }

    public void setResultOk(boolean resultOk) {
        this.activityResult = resultOk;
    }

    /**
     * Fetches friends' viewing invites; InviteInfoHandler receives this activity to act on them.
     */
    public void loadFriendInvites() {
        ApiRequests.send("personal/friend_view_tv_list", new InviteInfoRequest(), new InviteInfoHandler(this));
    }


    /**
     * Reads an invite from the isInvite and inviteData extras and sets its cancel label by type:
     * type 1 gets one label, every other type the other. Unlike extractInvite, it leaves
     * inviteList alone. Returns null when isInvite is absent.
     */
    @SuppressLint("SimpleDateFormat")
    public InviteNotificationModel parseInviteIntent(Intent intent) {
        InviteNotificationModel notificationModel = null;
        if (intent.hasExtra("isInvite")) {
            LogUtil.d("HomePageActivity", "接收到intend");
			notificationModel = (InviteNotificationModel) intent
					.getSerializableExtra("inviteData");
			if ("1".equals(notificationModel.getType())) {
                notificationModel.setBtCancelText("忽略");
            } else {
                notificationModel.setBtCancelText("知道了");
            }
            LogUtil.d("HomePageActivity", "得到" + notificationModel.toString());
        }
        return notificationModel;
    }

    /**
     * Parses the same way as parseInviteIntent, then puts this invite at the end of inviteList in
     * place of any entry with the same friend id and type.
     */
    @SuppressLint("SimpleDateFormat")
    public InviteNotificationModel extractInvite(Intent intent) {
        InviteNotificationModel notificationModel = null;
        if (intent.hasExtra("isInvite")) {
            LogUtil.d("HomePageActivity", "接收到intend");
			notificationModel = (InviteNotificationModel) intent
					.getSerializableExtra("inviteData");
			if ("1".equals(notificationModel.getType())) {
                notificationModel.setBtCancelText("忽略");
            } else {
                notificationModel.setBtCancelText("知道了");
            }
            LogUtil.d("HomePageActivity", "添加" + notificationModel.toString());
            removeInvite(notificationModel);
            inviteList.add(notificationModel);
        }
        return notificationModel;
    }

    /**
     * Removes only the first entry that matches both friend id and type; paired with the adds in
     * this class, it keeps one entry per friend and type.
     */
    public boolean removeInvite(InviteNotificationModel model) {
        boolean removed = false;
        for (int i = 0; i < inviteList.size(); i++) {
            if (inviteList.get(i).getFriendId() == model.getFriendId() && inviteList.get(i).getType().equals(model.getType())) {
                inviteList.remove(i);
                removed = true;
                break;
            }
        }
        return removed;
    }

    /**
     * Uses the same match rule as removeInvite, without removing anything.
     */
    public boolean containsInvite(InviteNotificationModel model) {
        boolean contains = false;
        for (int i = 0; i < inviteList.size(); i++) {
            if (inviteList.get(i).getFriendId() == model.getFriendId() && inviteList.get(i).getType().equals(model.getType())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Shows only invites present in inviteList. One dialog is created lazily and reused, and each
     * call rebinds it to the given invite with a relative time. A dialog that is already open is
     * updated in place rather than shown again.
     */
    public void showInviteDialog(InviteNotificationModel model) {
        if (containsInvite(model)) {
            model.setShowTime(formatTimeAgo(model.getTime()));
            if (inviteDialog == null) {
                inviteDialog = new InviteNotificationDialog(this);
                inviteDialog.getWindow().setWindowAnimations(R.style.popupwindow_check);
                inviteDialog.setListener(new InviteNotificationDialog.InviteListener() {
                    @Override
                    public void onAction() {
                        inviteDialog.dismiss();
                    }
                });
            }
            inviteDialog.bindInvite(model);
            if (!inviteDialog.isShowing()) {
                inviteDialog.show();
            }
        }
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss time into the largest unit of elapsed time, using absolute
     * seconds so future times count too; months are 30 days. Examples: 3720 s gives 1 hour 2
     * minutes, 7200 s gives 2 hours, 90000 s gives 1 day, and 40 days gives 1 month. Under a
     * minute, or an unparsable date, gives 1 minute.
     */
    public String formatTimeAgo(String oldDate){
        long time = 0L;
        long month = 0;
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date();
        Date d2 = null;
        try {
            d2 = dd.parse(oldDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d2 != null) {
            time = (d1.getTime() - d2.getTime()) / 1000;
        }
        time = Math.abs(time);
        String result = "";
        if (time == 0) {
            result = "1分钟";
        } else {
            month = time / (30 * 24 * 60 * 60);
            days = time / (24 * 60 * 60);
            hours = time % (24 * 60 * 60) / (60 * 60);
            minutes = time % (60 * 60) / 60;
            seconds = time % 60;
            LogUtil.d("HomePageActivity",days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");
            if (month > 0) {
                result = month + "个月";
            } else if (days > 0) {
                result = days + "天";
            } else if (hours > 0 && minutes > 0) {
                result = hours + "小时" + minutes + "分钟";
            } else if (hours > 0) {
                result = hours + "小时";
            } else if (minutes > 0) {
                result = minutes + "分钟";
            } else {
                result = "1分钟";
            }
        }
        return result;
    }

	/**
	 * Handles channel changes from the remote controller. It marks the trigger before the refresh
	 * so showRecommendPopup can tell it apart, then refreshes on the UI thread.
	 */
	class ChannelChangeListener implements
			RemoteController.ChannelListener {
		/** The screen, for DeferredSearchTask which refreshes its current tab. */
		final HomePageActivity activity = HomePageActivity.this;

		@Override
		public void onChannelResult(final boolean isConnected, final String serviceId) {
			LogUtil.v("======切换频道的监听器=======" + isConnected
					+ "   " + serviceId);
			switchState = CHANNEL_LISTENER;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshCurrentTab(isConnected, serviceId);
                }
            });
        }
    }

	/**
	 * Status answers go straight to refreshPlayingStatus on the UI thread.
	 */
	class StbStatusListener implements
			RemoteController.QueryListener {
		/** The screen, for ChannelIdParseTask which refreshes its current tab. */
		final HomePageActivity activity = HomePageActivity.this;

		@Override
		public void onQueryResult(final boolean isConnected, final String serviceId) {
			LogUtil.v("======查询机顶盒状态的监听器=======" + isConnected
					+ "   " + serviceId);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshPlayingStatus(isConnected, serviceId);
                }
            });
        }

    }

    /**
     * Set when onStart reopens the controller.
     */
    long lastSyncTime;

    /**
     * After a switch from the floating remote, asks for status again and marks REMOTE_LISTENER, so
     * an unchanged service does not reopen the popup.
     */
    class RemoteListener implements
            RemoteController.SwitchListener {

        @Override
        public void onSwitchResult(boolean isConnected) {
            LogUtil.v("======悬浮遥控器的监听器=======" + isConnected);
            RemoteController.selectController()
                    .queryStatus(
                            AppPreferences.getInstance(HomePageActivity.this)
                                    .getConnectInfoStbAccount());
            switchState = REMOTE_LISTENER;
        }

    }

    /**
     * With a bound box on the first tab, the ReadTVFragment found by its title tag refreshes its
     * logo before the status is applied.
     */
    public void refreshCurrentTab(boolean isConnected, String serviceId) {
        String tabTag = tabHost.getCurrentTabTag();
        if (PlaybackUtil.isStbBound(HomePageActivity.this)) {
            if (tabTag.equals(tabTitles[0])) {
                ReadTVFragment readTVFragment = (ReadTVFragment) tabFragmentManager.findFragmentByTag(tabTag);
                if (readTVFragment != null) {
                    readTVFragment.updateLogo();
                }
            }
        }
        refreshPlayingStatus(isConnected, serviceId);
    }

    /**
     * Passed to each new recommendation popup.
     */
    int tipCount;

    /**
     * Saves a loaded image to the splash path and writes cacheTime into the existing dataCache row
     * with dataType 1 in readtv.db.
     */
    class CacheUpdateListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            FileUtil.isFolderExists(AppConfig.ImagePaths.SPLASH_DIR);
            String filepath = AppConfig.ImagePaths.SPLASH_PATH;
            ImageUtil.saveBitmap(loadedBitmap, filepath);

            // The database is closed in finally even when the update throws.
            DatabaseHelper helper = new DatabaseHelper(HomePageActivity.this, "readtv.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("data", cacheTime);
                db.update("dataCache", values, "dataType=?",
                        new String[]{"1"});
                LogUtil.d("更新成功！");
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            } finally {
                if (db.isOpen()) {
                    db.close();
                }
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /**
     * First-load variant of CacheUpdateListener: it inserts the dataType 1 row instead of updating
     * it.
     */
    class FirstLoadListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        // 图片加载成功时执行
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            FileUtil.isFolderExists(AppConfig.ImagePaths.SPLASH_DIR);
            String filepath = AppConfig.ImagePaths.SPLASH_PATH;
            ImageUtil.saveBitmap(loadedBitmap, filepath);

            DatabaseHelper helper = new DatabaseHelper(HomePageActivity.this, "readtv.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("dataType", "1");
                values.put("data", cacheTime);
                db.insert("dataCache", null, values);
                LogUtil.d("首次加载闪屏成功！");
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            } finally {
                if (db.isOpen()) {
                    db.close();
                }
            }

        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /**
     * Time value written to the dataCache row by both image listeners.
     */
    long cacheTime;

    private final int loadAreaMessage = 1;

    private final int updateCoinMessage = 2;

    // Polls the set-top box status every 30 seconds
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.v("---" + " 绑定:" + PlaybackUtil.isStbBound(HomePageActivity.this) + " 连接:"
                    + Device.hasInternet(HomePageActivity.this) + " 账号:" + appSettings.hasStbUserId());
            // Queries only with a bound box, a connection, a stored account id, a box tab showing
            // and the activity not finishing. The next tick is scheduled either way, until
            // onDestroy removes it.
            if (PlaybackUtil.isStbBound(HomePageActivity.this) && Device.hasInternet(HomePageActivity.this) && appSettings.hasStbUserId() && isStbTabSelected()
                    && (!isFinishing())) {
                RemoteController.selectController().queryStatus(appSettings.getConnectInfoStbAccount());
            }
            pollHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    };

	/**
	 * Receives the ReadTVFragment action. It queues the invite carried by the intent and shows the
	 * badge on the first tab's fragment, if that fragment exists.
	 */
	public class MyBroadcastReceived extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("HomePageActivity///", "MyBroadcastReceived");
			// 判断action
			if ("cn.obdelia.fragment.ReadTVFragment".equals(intent.getAction())) {
				extractInvite(intent);
				ReadTVFragment readTVFragment = (ReadTVFragment) tabFragmentManager
						.findFragmentByTag(tabTitles[0]);
				if (readTVFragment != null) {
					readTVFragment.showInviteBadge();
				}
			}
		}
	}

}
