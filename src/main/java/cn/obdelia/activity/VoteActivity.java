/*
 * Shows a scrolling list of vote cards, each with its options drawn as coloured bars sized by
 * their share of all votes, and lets the user vote, open comments, the name list or share.
 * onCreate reads the intent extras in initData, which fires either the user's own vote-list
 * request (when isMyVoteList is 1) or the single program/episode vote request, and then binds the
 * views in initViews. showVotes is where loaded data enters: it creates VoteAdapter on the first
 * call and appends on later calls. VoteAdapter rebuilds a card's option rows on every getView
 * call, and showVoteResult switches a card to its result look.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.MyVoteInfosListRequest;
import cn.obdelia.common.net.VoteInfoRequest;
import cn.obdelia.common.net.VoteInfoResponse;
import cn.obdelia.common.net.VoteInfoResponse.Data;
import cn.obdelia.common.net.VoteRequest;
import cn.obdelia.datamodel.VoteInfo;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.RiseNumberTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

public class VoteActivity extends BaseActivity{

	/**
	 * Read from the intent with a default of 0 and sent only by loadVoteInfo, together with
	 * episodeId.
	 */
	long programId;//节目id
	private long episodeId;//期id
	/**
	 * 1 means the user's own vote list, read from the "isMyVoteList" extra; any other value means
	 * one program episode. It decides which request runs, whether the load-more footer exists,
	 * whether loadMore does anything and which back animation plays.
	 */
	public int listType=0;//投票列表
	/**
	 * Pixel width of a bar at 100%, computed once at construction from the screen width less 40dp;
	 * showVoteResult scales it by each option's share.
	 */
	private int itemWidth=DensityUtil.dip2px(AppConfig.screenWidthDp-40);
	/**
	 * Caching in memory and on disk is off, and the same placeholder drawable shows while loading,
	 * on failure and for an empty URL.
	 */
	private DisplayImageOptions displayOptions;//图片配置器
	ImageLoader imageLoader3 = ImageLoader.getInstance();//网络图片

	/**
	 * Only picks the title text in initViews.
	 */
	private boolean isLive;//正在直播/已结束 投票
	View rootView;//跟布局

	private ListView voteListView;//投票列表
	private VoteAdapter voteAdapter;//投票适配器

	private View loadMoreFooter;//列表脚布局
	TextView loadMoreText;//加载更多
	long pageId;//页号
	TextView commentTextView;//评论
	boolean hasMore;//是否有更多

	private LinearLayout noVoteLayout;//没有我的投票时，显示

	/**
	 * Loaded in initViews, read by option index in getView so option i always gets colour i, and
	 * recycled in onDestroy.
	 */
	private TypedArray colorArray;//投票背景色彩
	ConfirmDialog2 hostLayout;//确认框
	LinearLayout shareBgLayout;
	String shareUrl = "http://api.voteapp.example:8080/api/share/vote/share_vote";
	private long commentSize;
	long myVoteListId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_vote, null);
		setContentView(rootView);
		initData();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any loading indicator left showing when the screen comes back to the front.
		PopupMessageHelper.hideLoading();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset keep a second onDestroy from recycling the array twice.
		if(colorArray!=null){
			colorArray.recycle();
			colorArray=null;
		}
	}

	/**
	 * 结束页面
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The user's vote list leaves with the slide pair; the episode view uses the program-info
		// pair.
		if(listType==1){
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}else{
			overridePendingTransition(R.anim.proginfo_back_in,
					R.anim.proginfo_back_out);
		}
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("deprecation")
	private void initData() {
		// cacheOnDisc is deprecated, which is why the method suppresses deprecation warnings.
		displayOptions=new DisplayImageOptions.Builder().
				cacheInMemory(false).
				cacheOnDisc(false).
				showImageForEmptyUri(R.drawable.imageloader). 
				showImageOnFail(R.drawable.imageloader). 
				showImageOnLoading(R.drawable.imageloader).
				build();
		// Missing extras fall back to 0 and false, so an intent with no extras runs the episode
		// request with ids 0.
		programId=getIntent().getLongExtra("programId", 0);
		episodeId=getIntent().getLongExtra("episodeId", 0);
		isLive=getIntent().getBooleanExtra("isLive", false);
		listType=getIntent().getIntExtra("isMyVoteList", 0);
		if(listType==1){
			loadMyVoteList();
		}else{
			loadVoteInfo(); 
		}

	}

	/**
	 * 获取我的投票列表
	 */
	private void loadMyVoteList(){
		// Both the first load and loadMore go through here, so each response is meant to be
		// appended by showVotes rather than replace the list.
		MyVoteInfosListRequest request = new MyVoteInfosListRequest(myVoteListId,6);
		ApiRequests.request(request, new VoteInfoResponseHandler(VoteActivity.this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Must be loaded before any row is built, because getView reads a colour from it for every
		// option.
		colorArray = getResources().obtainTypedArray(R.array.vote_colors);
		voteListView=(ListView) findViewById(R.id.lv_vote_root);
		voteListView.setOnScrollListener(new VoteScrollListener(VoteActivity.this));
		if(listType==1){
			// The load-more footer exists only for the user's vote list. showEmptyView and
			// showVoteList use it, so they apply only when listType is 1.
			loadMoreFooter = View.inflate(this,R.layout.footer_consume_list_load_more, null);
			loadMoreText = (TextView) loadMoreFooter.findViewById(R.id.tv_concume_list_loadMore);
			voteListView.addFooterView(loadMoreFooter);
		}
		shareBgLayout = (LinearLayout)findViewById(R.id.ll_share_vote_bg);
		if(isLive){
			((TextView)findViewById(R.id.navi_reward_textView)).setText("投票");
		}else{
			((TextView)findViewById(R.id.navi_reward_textView)).setText("我的投票");
		}
		findViewById(R.id.navi_reward_left_button).setOnClickListener(new VoteBackClickListener(VoteActivity.this));
		noVoteLayout = (LinearLayout)findViewById(R.id.ll_no_vote);
	}

	/**
	 * 获取投票信息
	 */
	private void loadVoteInfo(){
		VoteInfoRequest request=new VoteInfoRequest(programId,episodeId);
		ApiRequests.request(request, new VoteDetailResponseHandler(VoteActivity.this));
	}

	/**
	 * 显示投票列表
	 * @param votesList
	 */
	void showVotes(List<Data> votesList) {
		// The adapter keeps the first list object it is given, and later pages are added into that
		// same list by addVotes.
		if (voteAdapter == null) {
			voteAdapter = new VoteAdapter(votesList);
			voteListView.setAdapter(voteAdapter);
		} else{
			voteAdapter.addVotes(votesList);
		}
	}
	//隐藏列表脚布局，显示无投票提示
	protected void showEmptyView(){
		// The footer becomes INVISIBLE, so it keeps its space, while the empty hint switches
		// between VISIBLE and GONE; the checks skip redundant visibility changes.
		loadMoreFooter.setVisibility(View.INVISIBLE);
		if(noVoteLayout.getVisibility()!=View.VISIBLE){
			noVoteLayout.setVisibility(View.VISIBLE);
		}
	}
	//显示列表脚布局，隐藏无投票提示
	protected void showVoteList(){
		loadMoreFooter.setVisibility(View.VISIBLE);
		if(noVoteLayout.getVisibility()!=View.GONE){
			noVoteLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * The view argument is not used; only the user's vote list loads another page, and the episode
	 * view ignores the call.
	 */
	public void loadMore(View view){
		if(listType==1){
			loadMyVoteList();
		}
		
	}
	/**
	 * 投票列表项视图
	 */
	static class VoteItemHolder{
		LinearLayout container,itemRoot,bottomLayout;
		RelativeLayout topLayout;
		TextView commentText,nameListText,shareText,titleText,prodNameText;
		ImageView closeIcon,itemImage;
		Drawable topBg,rootBg;
		int bottomVisibility;
		ColorStateList shareColors;
		public VoteItemHolder(View view){
			container = (LinearLayout) view.findViewById(R.id.ll_vote_item_container);
			itemRoot = (LinearLayout)view.findViewById(R.id.ll_vote_item_root);
			topLayout = (RelativeLayout)view.findViewById(R.id.rl_vote_item_root_top);
			commentText = (TextView)view.findViewById(R.id.tv_vote_comment);
			nameListText = (TextView)view.findViewById(R.id.tv_vote_namelist);
			shareText = (TextView)view.findViewById(R.id.tv_vote_share);
			titleText = (TextView)view.findViewById(R.id.tv_vote_item_title);
			prodNameText = (TextView)view.findViewById(R.id.tv_vote_item_prod_name);
			bottomLayout = (LinearLayout)view.findViewById(R.id.ll_vote_item_bottom);
			closeIcon = (ImageView)view.findViewById(R.id.iv_vote_item_close);
			itemImage = (ImageView)view.findViewById(R.id.iv_vote_item_image);
			topBg = topLayout.getBackground();
			rootBg = itemRoot.getBackground();
			bottomVisibility = bottomLayout.getVisibility();
			shareColors = shareText.getTextColors();
		}
	}



	/**
	 * 投票列表
	 */
	class VoteAdapter extends BaseAdapter {
		/** The screen, for the click listeners and handlers this adapter creates. */
		final VoteActivity outer = VoteActivity.this;
		/**
		 * The list passed in is used as it is, so addVotes grows the same object the caller handed
		 * over.
		 */
		List<Data> voteList = null;
		public VoteAdapter (List<VoteInfoResponse.Data> dataList){
			voteList = dataList;
		}
		/**
		 * 提交投票
		 */
		final void submitVote(int lastIndex, final int voteListIndex,final List<VoteInfo> voteRoleList,
				long voteId,	long roleId,final List<TextView> roleNameList,final List<TextView> roleNumList,
				final List<ImageView> roleBgList,final List<RiseNumberTextView> roleProList,
				final TextView commentText,RelativeLayout topLayout,LinearLayout itemRoot,final LinearLayout bottomLayout,
				int commentSize){
			//提交投票webservice
			VoteRequest request = new VoteRequest(voteId, roleId, voteList.get(voteListIndex).getVotePayCoin());
			// The vote costs the card's pay-coin amount. All the card's view lists and both
			// indexes go to VoteSubmitResponseHandler so the response can update this card in
			// place.
			ApiRequests.request(request, new VoteSubmitResponseHandler(this, voteListIndex, lastIndex, voteRoleList, roleNameList, roleNumList, roleBgList, roleProList, commentText, topLayout, itemRoot, bottomLayout, commentSize));
		}
		/**
		 * 只显示投票结果
		 */
		final void showVoteResult(boolean isAnimator,final List<VoteInfo> voteRoleList,
				final List<TextView> myVoteViewList,
				final List<TextView> roleNameList,
				final List<ImageView> roleBgList,
				final List<RiseNumberTextView> roleNumList,
				TextView commentText,
				RelativeLayout topLayout,
				LinearLayout itemRoot,LinearLayout bottomLayout,
				int commentSize){
			// Total of all option counts. When it is 0, no bar is resized, percentage stays 0 and
			// every count text shows 0, because numArray is filled only inside the non-zero
			// branch.
			int allNUM = 0;
			for(int i=0;i<voteRoleList.size();i++){
				allNUM += voteRoleList.get(i).getOptionNum();
			}
			float percentage=0;
			int oldWidth;
			int numArray[] = new int[voteRoleList.size()];
			for(int i=0;i<voteRoleList.size();i++){//投票
				if(allNUM!=0){//设置进度比和我的投票次数
					if(i<voteRoleList.size()){
						numArray[i]=voteRoleList.get(i).getOptionNum();
					}
					// Example: counts 30 and 10 give allNUM 40 and shares 0.75 and 0.25; with an
					// itemWidth of 640px the bars become 480 and 160 px wide.
					percentage = (float)voteRoleList.get(i).getOptionNum()/allNUM;
					LayoutParams layoutParams = (LayoutParams) roleBgList.get(i).getLayoutParams();
					oldWidth = layoutParams.width;
					layoutParams.width = (int)(itemWidth*percentage);
					roleBgList.get(i).setLayoutParams(layoutParams);
					if(isAnimator){//是否需要动画
						ScaleAnimation scaleAnimation;
						// The animation runs from the old-to-new width ratio up to 1, so the bar
						// appears to grow or shrink from its previous size; a bar with no previous
						// width grows from nothing. Example: old 160px and new 480px start at
						// about 0.333.
						if(oldWidth==0){
							scaleAnimation = new ScaleAnimation(0f, (float)1, (float)1, (float)1);
						}else{
							scaleAnimation = new ScaleAnimation((float)oldWidth/layoutParams.width, (float)1, (float)1, (float)1);
						}
						scaleAnimation.setDuration(800);
						roleBgList.get(i).startAnimation(scaleAnimation);
					}
				}

				// A "+N" badge appears only on options the user gave votes to.
				if(voteRoleList.get(i).getMyVoteNum()!=0){//我分配到的票
					myVoteViewList.get(i).setText("+"+voteRoleList.get(i).getMyVoteNum());
				}

				//显示奖票结果
				roleNumList.get(i).setText(""+numArray[i]);
				commentText.setText("评论("+commentSize+")");
				// Switches the card to its result look: plain top area, bg_vote root and a visible
				// bottom bar.
				topLayout.setBackgroundResource(0);
				itemRoot.setBackgroundResource(R.drawable.bg_vote);
				bottomLayout.setVisibility(View.VISIBLE);
				// Saves the share that was shown on the option itself; when there are no votes
				// this is 0.
				voteRoleList.get(i).setLastVoteItemPercentage(percentage);
			}
		}

		/**
		 * 添加投票列表
		 */
		public void addVotes(List<Data> votesList){
			// Appends into the adapter's current list, or adopts the new list if there is none
			// yet, then redraws.
			if(voteList!=null){
				voteList.addAll(votesList);
			}else{
				voteList = votesList;
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return voteList.size();
		}

		@Override
		public Object getItem(int position) {
			return voteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, so ids are not stable after the list changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// The option rows are rebuilt on every call: the container is cleared, one row is
			// inflated per option, and these fresh lists hold that card's views by option index
			// for showVoteResult and the click listeners.
			final List<View> itemViewList=new ArrayList<View>();
			final List<TextView> roleNameList=new ArrayList<TextView>();//投票的角色名称
			final List<TextView> myVoteViewList=new ArrayList<TextView>();
			final List<RiseNumberTextView> roleNumList=new ArrayList<RiseNumberTextView>();//投票的角色票数
			final List<ImageView> roleBgList=new ArrayList<ImageView>();//投票角色进度色彩
			final List<VoteInfo> voteRoleList=voteList.get(position).getVoteInfoList();
			if (convertView==null){
				convertView=View.inflate(VoteActivity.this, R.layout.list_item_vote, null);
				convertView.setTag(new VoteItemHolder(convertView));
			}
			final VoteItemHolder itemHolder = (VoteItemHolder)convertView.getTag();
			itemHolder.container.removeAllViews();
			itemHolder.commentText.setText("评论("+voteList.get(position).getCommentNum()+")");
			// Reset because a recycled card may still show the close icon from an ended vote.
			itemHolder.closeIcon.setVisibility(View.INVISIBLE);
			if(voteRoleList!=null){
				LayoutParams lParams = (LayoutParams)itemHolder.itemImage.getLayoutParams();
				LogUtil.d("原始---height："+lParams.height+" "+"width："+lParams.width);
				// An empty URL collapses the image to height 0. A known size keeps the aspect
				// ratio across the screen width less 24dp; for example, an 800x400 image in 672px
				// gets 336px. An unknown size keeps whatever height the recycled view had.
				if (StringUtil.isNullOrEmpty(voteList.get(position).getImgUrl())) {
					lParams.height = 0;
				} else if (voteList.get(position).getImgWidth() != 0 && voteList.get(position).getImgHeight() != 0) {
					float imageSpace = DensityUtil.dip2px(AppConfig.screenWidthDp - 24);
					//调整显示宽高
					lParams.height = (int) ((float) voteList.get(position).getImgHeight() / voteList.get(position).getImgWidth() * imageSpace);
				}
				itemHolder.itemImage.setLayoutParams(lParams);
				LogUtil.d("拉伸---height："+lParams.height+" "+"width："+lParams.width);
				imageLoader3.displayImage(voteList.get(position).getImgUrl(), itemHolder.itemImage, displayOptions);
				itemHolder.titleText.setText(voteList.get(position).getSubContent());
				if(StringUtil.isNullOrEmpty(voteList.get(position).getEpisodeName())){
					itemHolder.prodNameText.setText(voteList.get(position).getProgName());
				}else{
					itemHolder.prodNameText.setText(voteList.get(position).getProgName()+" "+voteList.get(position).getEpisodeName());
				}
				
				for(int i=0;i<voteRoleList.size();i++){
					View item=View.inflate(VoteActivity.this, R.layout.item_vote_adapter, null);
					ImageView roleBgImage=(ImageView)item.findViewById(R.id.iv_vote_item_bg);
					TextView roleNameText=(TextView)item.findViewById(R.id.tv_vote_item_name);
					TextView myVoteText=(TextView)item.findViewById(R.id.tv_vote_item_my_nums);
					RiseNumberTextView roleNumText=(RiseNumberTextView)item.findViewById(R.id.tv_vote_item_num);
					roleBgImage.setBackgroundResource(colorArray.getResourceId(i, 0));
					roleNameText.setText(voteRoleList.get(i).getOptionName());
					final int currentIndex=i;
					roleBgList.add(roleBgImage);
					roleNameList.add(roleNameText);
					myVoteViewList.add(myVoteText);
					roleNumList.add(roleNumText);
					//每一条目的点击事件
					item.setOnClickListener(new VoteItemClickListener(this, position, currentIndex, voteRoleList, myVoteViewList, roleNameList, roleBgList, roleNumList, itemHolder));
					itemViewList.add(item);
					itemHolder.container.addView(item);
				}
				// The card shows results when the user has already voted (a non-zero option id) or
				// the vote status is 0 (ended); otherwise it stays votable.
				if(voteList.get(position).getUserVoteOptid()!=0||voteList.get(position).getVoteStatus()==0){//是否已经投过
					itemHolder.topLayout.setBackgroundResource(0);//结束
					itemHolder.itemRoot.setBackgroundResource(R.drawable.bg_vote);
					itemHolder.bottomLayout.setVisibility(View.VISIBLE);
					if(voteList.get(position).getUserVoteOptid()!=0){//查找当前投票角色位置
						for(int currentIndex=0;currentIndex<voteRoleList.size();currentIndex++){
							if(voteRoleList.get(currentIndex).getOptionId()==voteList.get(position).getUserVoteOptid()){
								break;
							}
						}
					}
					// Redrawn without animation, so scrolling back to a card does not replay the
					// bar growth.
					showVoteResult(false, voteRoleList, myVoteViewList,
							roleNameList, roleBgList, roleNumList, 
							itemHolder.commentText,itemHolder.topLayout, itemHolder.itemRoot,itemHolder.bottomLayout,voteList.get(position).getCommentNum());
					// Ended votes show the close icon and grey out option names and counts; the
					// share link is greyed only if the user never voted.
					if(voteList.get(position).getVoteStatus()==0){//投票已经结束
						itemHolder.closeIcon.setVisibility(View.VISIBLE);
						for(int j=0;j<voteRoleList.size();j++){
							roleNameList.get(j).setTextColor(Color.parseColor("#B8B8B8"));
							roleNumList.get(j).setTextColor(Color.parseColor("#B8B8B8"));
						}
						if(voteList.get(position).getUserVoteOptid()==0){
							itemHolder.shareText.setTextColor(Color.parseColor("#B8B8B8"));
						}
					}else{
						itemHolder.closeIcon.setVisibility(View.INVISIBLE);

						if(voteList.get(position).getUserVoteOptid()!=0){
							// A running vote the user has already joined gets a black share link.
							itemHolder.shareText.setTextColor(Color.parseColor("#000000"));						
						}

					}
				}else{
					//可以投票
					itemHolder.topLayout.setBackgroundDrawable(itemHolder.topBg);
					itemHolder.itemRoot.setBackgroundDrawable(itemHolder.rootBg);
					itemHolder.bottomLayout.setVisibility(itemHolder.bottomVisibility);
					itemHolder.shareText.setTextColor(itemHolder.shareColors);
					itemHolder.container.setClickable(true);
				}
				//跳转到评论界面
				itemHolder.commentText.setOnClickListener(new VoteCommentClickListener(this, position, itemHolder));
				//姓名录
				itemHolder.nameListText.setOnClickListener(new VoteNameClickListener(this, position));
				//分享
				itemHolder.shareText.setOnClickListener(new VoteOptionClickListener(this, position, voteRoleList));

			}
			itemHolder.itemImage.setTag(voteList.get(position).getImgUrl());
			return convertView;
		}
	};






	/**
	 * Request code for the comment screen; it is the only code onActivityResult handles.
	 */
	private static final int VIEW_SUCCESS = 100;


	/**
	 * 接收评论页返回的评论数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case VIEW_SUCCESS:
			if(resultCode==RESULT_OK){
				// The comment screen returns its count in the "commentSize" extra; if the extra is
				// absent, 0 is shown.
				commentSize = data.getLongExtra("commentSize", 0);
				if(commentTextView!=null){
					commentTextView.setText("评论"+"("+commentSize+")");
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
