/*
 * Shows a paged list of goods for a program and episode, fetched from the "tkg/tkg" endpoint.
 * onCreate reads programId and episodeId from the Intent (0 when absent), finds the list, attaches
 * the back, item-click and scroll listeners and a footer, then requests the first page. loadGoods
 * only sends the request; SimilarBuyHttpHandler receives the reply. finish, startActivity and back
 * use custom transitions.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.obdelia.R;
import cn.obdelia.adapter.SimilarBuyAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.SimilarBuyRequest;
import cn.obdelia.common.net.SimilarBuyResponse;
import cn.obdelia.net.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class SimilarBuyActivity extends BaseActivity {

    long programId;
    long episodeId;

    SimilarBuyAdapter goodsAdapter;
    List<SimilarBuyResponse.Goods> goods = new ArrayList<SimilarBuyResponse.Goods>();
    private int pageSize = 10;
    /**
     * Null means the first page: the request then carries no last_id.
     */
    Long lastId = null;
    boolean hasMore = true;
    boolean loading = false;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_buy);
        programId = getIntent().getLongExtra("programId", 0);
        episodeId = getIntent().getLongExtra("episodeId", 0);
        // findViews finds listView, which initViews and the code below need, so it must
        // run first.
        findViews();
        initViews();
        goodsAdapter = new SimilarBuyAdapter(this);
        // The footer is added before setAdapter because older Android ListViews reject
        // addFooterView once an adapter is set.
        View moreView = getLayoutInflater().inflate(R.layout.footer_similarbuy, null);
        listView.addFooterView(moreView);
        listView.setAdapter(goodsAdapter);
        loadGoods();
    }

    /**
     * Builds a request with the program, episode and a page size of 10, adding last_id only when
     * lastId is set. With lastId null the request asks for the list from its start.
     */
    final void loadGoods() {
        SimilarBuyRequest request = new SimilarBuyRequest();
        request.setProgId(programId);
        request.setEpisodeId(episodeId);
        request.setPage_size(pageSize);
        if (lastId != null) {
            request.setLast_id(lastId);
        }
        ApiRequests.send("tkg/tkg", request,
                new SimilarBuyHttpHandler(SimilarBuyActivity.this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.proginfo_back_in,
                R.anim.proginfo_back_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void findViews() {
        listView = (ListView) findViewById(R.id.list_similarbuy);
    }

    public void initViews() {
        setTitleText("同款购");
        getNavigationLeftButton().setOnClickListener(new SimilarBuyBackListener(
                SimilarBuyActivity.this));
        listView.setOnItemClickListener(new SimilarBuyItemClickListener(SimilarBuyActivity.this));
        listView.setOnScrollListener(new SimilarBuyScrollListener(SimilarBuyActivity.this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed goes through the overridden finish, which sets the same transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.proginfo_back_in,
                R.anim.proginfo_back_out);
    }
}
