/*
 * Shows the users who voted on the item given by the "subId" intent extra. onCreate builds the
 * image options and reads that id, then builds the views, then requests names 20 at a time. The
 * response goes to VoteNameListHandler, which is given this activity. Each row shows the voter's
 * avatar, nickname and one line per option they voted for. A load-more footer sits under the list,
 * and loadMore repeats the request with the current page value.
 */
package cn.obdelia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.VoteNameListRequest;
import cn.obdelia.common.net.VoteNameListResponse;
import cn.obdelia.net.ApiRequests;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import totem.util.StringUtil;
import totem.widget.CircleImageView;

public class VoteNameListActivity extends BaseActivity {

    private ListView listView;
    private View footerView;
    TextView loadMoreText;

    /**
     * Page number sent with each request; it is package-private, so it can be set from outside
     * this class.
     */
    long page;
    private long subId;
    private ImageLoader imageLoader4 = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;

    /**
     * The current list adapter; setNames replaces it with a new one.
     */
    NameListAdapter nameAdapter;

    /**
     * Builds a fresh adapter around dataList, so earlier rows are dropped; to append rows instead,
     * call addNames on nameAdapter.
     */
    void setNames(List<VoteNameListResponse.Data> dataList) {
        nameAdapter = new NameListAdapter(dataList);
        listView.setAdapter(nameAdapter);
    }

    /**
     * Caches a row's subviews; it is stored as the row view's tag so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        CircleImageView avatar;
        TextView nickname;
        LinearLayout optionsLayout;

        public ViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.civ_icon_item_vote_namelist);
            nickname = (TextView) view.findViewById(R.id.tv_item_vote_username);
            optionsLayout = (LinearLayout) view.findViewById(R.id.ll_vote_detail);
        }
    }

    class NameListAdapter extends BaseAdapter{

        private List<VoteNameListResponse.Data> names;

        public NameListAdapter(List<VoteNameListResponse.Data> pNames) {
            names = pNames;
        }

        /**
         * Appends pNames to the current list in place, which changes the list passed to the
         * constructor. If there is no list yet, it adopts pNames, then refreshes the rows.
         */
        public void addNames(List<VoteNameListResponse.Data> pNames) {
            if (names != null) {
                names.addAll(pNames);
            } else {
                names = pNames;
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // names must be non-null by the time the list asks for a count, since a null list
            // throws here.
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when there is no recycled view; a recycled view already
            // carries its ViewHolder.
            if (convertView == null) {
                convertView = View.inflate(VoteNameListActivity.this, R.layout.list_item_vote_namelist, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds option lines from its previous item, so the container is
            // emptied before new lines are added.
            holder.optionsLayout.removeAllViews();

            // A non-empty URL is loaded through the image loader using its stub and failure
            // images; an empty or null URL sets the default icon directly.
            if (!StringUtil.isNullOrEmpty(names.get(position).getImgUrl())) {
                imageLoader4.displayImage(names.get(position).getImgUrl(),
                        holder.avatar, imageOptions);
            } else {
                holder.avatar.setImageDrawable(getResources().getDrawable(R.drawable.icon_toolbar_me));
            }

            holder.nickname.setText(names.get(position).getNickName());

            List<VoteNameListResponse.userOption> options = names.get(position).getUserOptionsList();
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    TextView textView = new TextView(VoteNameListActivity.this);
                    textView.setTextColor(Color.parseColor("#B8B8B8"));
                    // Example: option "A" with count 3 gives the line "已投给  A +3".
                    textView.setText("已投给  " + options.get(i)
                                        .getOptionName() + " +" + options.get(i).getOptionCount());
                    holder.optionsLayout.addView(textView);
                }
            }

            return convertView;
        }
    }

    private void initData() {
        // Images are cached in memory and on disk, with fallback drawables for an empty URI, a
        // failed load and while loading.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.icon_no_image)
                .showImageOnFail(R.drawable.icon_toolbar_me)
                .showStubImage(R.drawable.icon_toolbar_me)
                .build();

        // subId is 0 when the extra is missing.
        subId = getIntent().getLongExtra("subId", 0);
    }

    private void initViews() {
        setContentView(R.layout.activity_vote_namelist);
        ((TextView) findViewById(R.id.navi_reward_textView)).setText("投票名单");
        // 返回按钮
        findViewById(R.id.navi_reward_left_button).setOnClickListener(new VoteNameListCloseListener(this));

        listView = (ListView) findViewById(R.id.lv_vote_namelist);
        footerView = View.inflate(this,
                R.layout.footer_consume_list_load_more, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_concume_list_loadMore);
        // The footer is added here, before setNames sets any adapter. On platform versions before
        // KitKat, adding a footer after setAdapter throws.
        listView.addFooterView(footerView);
    }

    private void loadNames() {
        // Arguments are the item id, the current page and a page size of 20.
        VoteNameListRequest request = new VoteNameListRequest(subId, page, 20);
        ApiRequests.getVoteDetail(request, new VoteNameListHandler(this));
    }

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void loadMore(View view) {
        // The request uses the same page value, so what is fetched depends on page having been
        // changed elsewhere.
        loadNames();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData must run before loadNames because the request needs subId, and initViews must
        // run before any response arrives because setNames uses listView.
        initViews();
        loadNames();
    }
}
