/*
 * Builds the discovery tab: a title bar with the user's coin balance, plus a set of entry rows
 * that open other screens. onCreate caches the host activity and preferences, so it must run
 * before onCreateView. onCreateView inflates the layout, finds the views, wires the clicks and,
 * when a positive uid is stored, starts a personal-info request. The two response handlers keep a
 * reference to this fragment and write back into coinCountView, userPreferences and the
 * new-product badge. Tapping a row clears that row's dot, after which updateRedPoint recomputes
 * the tab-level dot on the host; several rows first send a logged-out user to login.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.ChangeCoinActivity;
import cn.obdelia.activity.ConsumeDetailListActivity;
import cn.obdelia.activity.FriendsCircleActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.LoginActivity;
import cn.obdelia.activity.LotteryDialActivity;
import cn.obdelia.activity.ProductListActivity;
import cn.obdelia.activity.RequestPrivilegeActivity;
import cn.obdelia.activity.ScanActivity;
import cn.obdelia.activity.TVCheckActivity;
import cn.obdelia.activity.WebViewActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.PersonalInfoRequest;
import cn.obdelia.net.ApiRequests;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

public class FindFragment extends Fragment implements View.OnClickListener
{
    /**
     * Package-visible so PersonalInfoResponseHandler can refresh the balance after its request
     * finishes.
     */
    TextView coinCountView;

    private RelativeLayout exchangeProductLayout;

    private RelativeLayout similarBuyLayout;

    private RelativeLayout lotteryLayout;

    private RelativeLayout exchangeNumLayout;

    private RelativeLayout coinRankingLayout;

    private RelativeLayout scanLayout;

    private RelativeLayout activityLayout;

    private RelativeLayout friendsCircleLayout;

    private RelativeLayout tvCheckLayout;
    /**
     * Set by a cast in onCreate, which throws ClassCastException if the host is not a
     * HomePageActivity.
     */
    private HomePageActivity homeActivity;

    /**
     * Shown by NewProductResponseHandler when newer products exist, and hidden again when the
     * product row is tapped.
     */
    private ImageView newProductRedDot;
    private ImageView lotteryRedDot;
    /**
     * Public, unlike the other dots; its starting visibility follows the host's isForeground
     * field.
     */
    public  ImageView friendsRedDot;
    private View rootView;
    private Context context;
    /**
     * Package-visible for the response handlers, which read the uid, the coin balance and the
     * product refresh time from it.
     */
    AppPreferences userPreferences;

    /**
     * Needs rootView, userPreferences and homeActivity to be set already; the coin label shows the
     * stored balance, defaulting to "0", until a fresh value arrives.
     */
    private void initViews(){
        View newTitle = rootView.findViewById(R.id.title_find);
        newTitle.findViewById(R.id.navi_reward_left_button).setVisibility(View.INVISIBLE);
        TextView textView = (TextView)newTitle.findViewById(R.id.navi_reward_textView);
        textView.setText("发现");
        coinCountView = (TextView) newTitle.findViewById(R.id.tv_navi_reward_coin_count);
        coinCountView.setVisibility(View.VISIBLE);
        coinCountView.setText(userPreferences.getRtvCoin("0"));
        exchangeProductLayout = (RelativeLayout) rootView.findViewById(R.id.rl_exchange_product_find);
        similarBuyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_similar_buy_find);
        lotteryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_lottery_find);
        activityLayout = (RelativeLayout) rootView.findViewById(R.id.rl_activity_find);
        scanLayout = (RelativeLayout) rootView.findViewById(R.id.rl_scan_find);
        exchangeNumLayout = (RelativeLayout) rootView.findViewById(R.id.rl_exchange_num_find);
        coinRankingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_coin_ranking);
        friendsCircleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_friends_circle);
        friendsRedDot = (ImageView)rootView.findViewById(R.id.iv_red_friends_circle);
        newProductRedDot = (ImageView)rootView.findViewById(R.id.iv_new_product_find);
        // Starts the new-product request now; the badge is made visible only if the asynchronous
        // response finds a newer product.
        loadNewProductBadge(newProductRedDot);
        lotteryRedDot = (ImageView)rootView.findViewById(R.id.iv_red_lottery_find);
        //初始化红点情况
        if (homeActivity.isEditMode()){
            lotteryRedDot.setVisibility(View.VISIBLE);
        } else lotteryRedDot.setVisibility(View.INVISIBLE);

        if (homeActivity.isForeground){
            friendsRedDot.setVisibility(View.VISIBLE);
        } else friendsRedDot.setVisibility(View.INVISIBLE);

        tvCheckLayout = (RelativeLayout) rootView.findViewById(R.id.layout_find_tvcheck);

    }

    /**
     * Must run after initViews, since every listener target is looked up there.
     */
    private void bindClickListeners(){
        coinCountView.setOnClickListener(this);
        exchangeProductLayout.setOnClickListener(this);
        similarBuyLayout.setOnClickListener(this);
        lotteryLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        exchangeNumLayout.setOnClickListener(this);
        coinRankingLayout.setOnClickListener(this);
        tvCheckLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        friendsCircleLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // getActivity() is read once here, so homeActivity and context always refer to the same
        // host.
        homeActivity = (HomePageActivity) getActivity();
        context = getActivity();
        userPreferences =  App.getPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // With a null parent, the root view's layout attributes are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_findl,null);
        initViews();
        bindClickListeners();
        // A uid of 0, the default when none is stored, skips the balance refresh.
        if (userPreferences.getUid(0) > 0) {
            requestPersonalInfo();
        }
        return rootView;
    }

    @Override
    public void onResume(){
        // Re-reads the stored balance each time the tab resumes, so a value saved while away is
        // shown.
        coinCountView.setText(userPreferences.getRtvCoin("0"));
        super.onResume();
    }

    private void requestPersonalInfo() {
        ApiRequests.getPersonalInfo(new PersonalInfoRequest(), new PersonalInfoResponseHandler(this));
    }

    /**
     * The response handler alone decides whether badgeView becomes visible and which image it
     * loads.
     */
    public void loadNewProductBadge(ImageView badgeView) {
        ApiRequests.getNewValidGoods(new BaseRequest(), new NewProductResponseHandler(this, badgeView));
    }
    /**
     * Run after a dot is cleared. While any of the three dots is still visible the tab's red dot
     * is shown, otherwise it is hidden.
     */
    private void updateRedPoint(){
        if (lotteryRedDot.getVisibility() == View.VISIBLE ||
                newProductRedDot.getVisibility() == View.VISIBLE
                || friendsRedDot.getVisibility() == View.VISIBLE){
            homeActivity.showRedDot();
        } else {
            LogUtil.d("FindFragment", "setFindTabRedPoint------hideMakeMoneyPoint");
            homeActivity.hideRedDot();
        }
    }
    @Override
    public void onClick(View v){
        // intent stays null for rows that start nothing or start their activity with a separate
        // Intent, which skips the shared transition at the end.
        Intent intent = null;
        switch (v.getId()){
            case R.id.tv_navi_reward_coin_count:
                if (homeActivity.isLoggedIn()){
                    intent = new Intent(context , ConsumeDetailListActivity.class);
                    startActivity(intent);
                } else {
                    homeActivity.startLoginWithClass(false, null);
                }
                break;

            case R.id.rl_exchange_product_find:
                LogUtil.d("FindFragment", "Click ----- rl_exchange_product_find");
                intent = new Intent(context ,ProductListActivity.class);
                newProductRedDot.setVisibility(View.INVISIBLE);
                // The key is the uid followed by "lastRefreshAllProductTime", so each user keeps
                // their own time; NewProductResponseHandler shows the badge only for a shelves
                // time later than this.
                userPreferences.saveLong(userPreferences.getUid(0l)+ "lastRefreshAllProductTime",System.currentTimeMillis());//点击，保存更新时间
                updateRedPoint();
                startActivity(intent);
                break;

            case R.id.rl_similar_buy_find:
                LogUtil.d("FindFragment", "Click ----- rl_similar_buy_find");
                intent=null;

                break;

            case R.id.rl_lottery_find:
                intent = new Intent(context ,LotteryDialActivity.class);
                lotteryRedDot.setVisibility(View.INVISIBLE);
                updateRedPoint();
                startActivity(intent);
                break;

            case R.id.rl_activity_find:
                try {
                    if (homeActivity.isLoggedIn()) {
                        // Title and URL come from preferences written outside this class, both
                        // defaulting to an empty string.
                        String originTitle = userPreferences.getString("activityTitleForFind", "");
                        String originUrl = userPreferences.getString("activityUrlForFind", "");
                        Intent i = new Intent(homeActivity, WebViewActivity.class);
                        i.putExtra("title", originTitle);
                        i.putExtra("url", originUrl+"?user_id="+AppPreferences.getInstance(homeActivity).getUid(0L));
                        startActivity(i);
                        homeActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                    } else {
                        homeActivity.startLoginWithClass(false, null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case R.id.rl_exchange_num_find:
                // A logged-out user is sent to login with the target class passed along; return
                // skips the shared transition below.
                if (!homeActivity.isLoggedIn()){
                    homeActivity.startLoginWithClass(true, ChangeCoinActivity.class);
                    return;
                }
                intent = new Intent(context ,ChangeCoinActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_friends_circle:
                // The server is notified and the dot cleared before the login check, so this also
                // happens for a logged-out user; the plain handler ignores the reply.
                ApiRequests.send("personal/friends_isred_update",new BaseRequest(), new AsyncHttpResponseHandler());
                friendsRedDot.setVisibility(View.INVISIBLE);
                updateRedPoint();
                if (!homeActivity.isLoggedIn()){
                    startActivity(new Intent(context , LoginActivity.class));
                    homeActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return;
                }
                // hasAuthority picks the circle screen or the privilege-request screen; both paths
                // return after their own transition.
                if (userPreferences.getBoolean("hasAuthority", false))
                     startActivity(new Intent(context , FriendsCircleActivity.class));
                else startActivity(new Intent(context , RequestPrivilegeActivity.class));
                homeActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                return;
            case R.id.rl_coin_ranking:
                break;

            case R.id.rl_scan_find:
                if (!homeActivity.isLoggedIn()){
                    homeActivity.startLoginWithClass(true, ScanActivity.class);
                    return;
                }
                startActivity(new Intent(getActivity(), ScanActivity.class));
                break;

            case R.id.layout_find_tvcheck:

                if (!homeActivity.isLoggedIn()) {
                    homeActivity.startLoginWithClass(
                            true, TVCheckActivity.class);
                    return;
                }
                intent = new Intent();
                intent.putExtra("from", "FindFragment");
                intent.setClass(getActivity(), TVCheckActivity.class);
                // Started for a result with request code 0, and the "from" extra names this
                // fragment as the caller.
                startActivityForResult(intent, 0);

                break;

            default:
                break;
        }
        // Runs only when a case above left intent set, applying the slide transition once.
        if (intent!=null)
        homeActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
