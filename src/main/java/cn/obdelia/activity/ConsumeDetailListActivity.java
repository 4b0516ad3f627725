/*
 * Shows the coin income and spending list ten rows at a time. onCreate builds the views and adds a
 * load-more footer to the list, then requests the first page. Each later loadData call asks for
 * the ten rows after the id of the last loaded row. showTotal fills the earn, pay and remaining
 * counters, and showEmptyView and showTotalLayout toggle between the empty panel and the totals.
 * Leaving through back sets the remaining-coin text as the "rtvCoin" result.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.ConsumeDetailAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ConsumeDetailListRequest;
import cn.obdelia.common.net.ConsumeDetailListResponse;
import cn.obdelia.net.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import totem.util.Device;

/**
 * 阅币明细列表
 * 
 */

public class ConsumeDetailListActivity extends BaseActivity implements
        AbsListView.OnScrollListener {
    TextView loadMoreText;
    ListView listView;
    ConsumeDetailAdapter adapter;
    ConsumeDetailListResponse totalResponse;
    private TextView earnCountView;
    private TextView payCountView;
    private TextView remainCountView;
    private ImageButton backButton;
    private LinearLayout noDataLayout;
    private LinearLayout totalLayout;
    /**
     * Updated on every onScroll with the adapter position of the last row on screen.
     */
    private int lastVisibleItem = 0;
    boolean hasMore = true;
    /**
     * Loaded rows in order. The last row's id is the cursor for the next request, and an empty
     * list means the first page is requested.
     */
    List<ConsumeDetailListResponse.ConsumeDetail> consumeDetails = new ArrayList<ConsumeDetailListResponse.ConsumeDetail>();


    /**
     * 绑定
     */
    private void initViews() {
        earnCountView = (TextView) findViewById(R.id.tv_consume_list_earn_count);
        payCountView = (TextView) findViewById(R.id.tv_consume_list_pay_count);
        remainCountView = (TextView) findViewById(R.id.tv_consume_list_coin_remain);
        
        View navaView = findViewById(R.id.title_reward_consume_list);
        TextView title = (TextView) navaView.findViewById(R.id.navi_reward_textView);
        title.setText("收支明细");
        backButton = (ImageButton) navaView.findViewById(R.id.navi_reward_left_button);
        
        View footView = getLayoutInflater().inflate(R.layout.footer_consume_list_load_more, null);
        loadMoreText = (TextView) footView.findViewById(R.id.tv_concume_list_loadMore);
        listView = (ListView) findViewById(R.id.lv_consume_list);
        // The footer is added in onCreate, before any data is loaded; older platform versions only
        // accept footers before setAdapter.
        listView.addFooterView(footView);
        totalLayout = (LinearLayout) findViewById(R.id.ll_consume_list_total);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_consume_list_no);
    }

    /**
     * 绑定监听
     */

    private void bindListeners() {
        // 为列表绑定滑动监听器。
        listView.setOnScrollListener(this);
        backButton.setOnClickListener(new ConsumeBackClickListener(this));
    }

    /**
     * Returns whatever the remaining counter shows. If no totals have arrived yet, that is the
     * layout's initial text.
     */
    final void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("rtvCoin", remainCountView.getText().toString());
        setResult(RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // hasNetwork here only checks connectivity. Offline, no request is made and nothing
        // is shown.
        if (hasNetwork()) {
            if (consumeDetails.size() == 0){
                // First page example: request (0, 10). If the last loaded row has id 57, the next
                // request is (57, 10).
                ApiRequests.getCoinDetails(new ConsumeDetailListRequest(0, 10), new ConsumeDetailResponseHandler(this));
            }else {
                ApiRequests.getCoinDetails(new ConsumeDetailListRequest(consumeDetails.get(consumeDetails.size()-1).getId(), 10), new ConsumeDetailResponseHandler(this));
            }
                
        }
    }

    protected void showTotal(ConsumeDetailListResponse.ConsumeTotalDetail total) {
        if (total != null) {
            // Each number is appended to "" to make text, because setText(int) would treat a bare
            // int as a resource id.
            earnCountView.setText(total.getCoinEarnCount() + "");
            payCountView.setText(total.getCoinPayCount() + "");
            remainCountView.setText(total.getCoinRemainCount() + "");
        }
    }

    /**
     * Shows the empty-state panel and hides the totals. showTotalLayout does the reverse, and both
     * skip the work when already in that state.
     */
    protected void showEmptyView() {
        if (noDataLayout.getVisibility() != View.VISIBLE) {
            noDataLayout.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.GONE);
        }
    }

    protected void showTotalLayout() {
        if (noDataLayout.getVisibility() != View.GONE) {
            noDataLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasNetwork() {
        return Device.hasInternet(this);
    }

    /**
     * Takes a View so its signature fits an android:onClick handler; it just runs the next page
     * load.
     */
    public void loadMore(View v) {
        loadData();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the screen, or it would not reach the caller.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_detail_list);
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: with firstVisibleItem 5 and visibleItemCount 8, the last visible position is
        // 12.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
        int itemsLastIndex = adapter.getCount() - 1;
        // One past the last data row, which is the footer's position, since the footer comes after
        // all items.
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem == lastIndex) {

        }
    }

}
