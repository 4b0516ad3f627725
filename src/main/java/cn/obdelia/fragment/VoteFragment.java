/*
 * Shows the first vote topic of a program episode as option rows with proportional bars. onCreate
 * reads the program and episode ids and registers a broadcast receiver. onCreateView inflates a
 * hidden root and starts the vote-list request; that request's handler stores the list, reveals
 * the root and calls showVoteData. A row click may call submitVote, and the vote reply writes new
 * counts into the shared VoteInfo list and calls updateVoteBars. The per-row view lists built in
 * showVoteData are shared by index with those listeners and handlers.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.activity.VoteActivity;
import cn.obdelia.common.net.VoteInfoRequest;
import cn.obdelia.common.net.VoteInfoResponse.Data;
import cn.obdelia.common.net.VoteRequest;
import cn.obdelia.datamodel.VoteInfo;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.RiseNumberTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.DensityUtil;

public class VoteFragment extends Fragment implements View.OnClickListener{
	View rootView;
	long programId;
	private long episodeId;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Static, so it is shared by every instance; initViews recycles the previous array before
	 * obtaining a new one.
	 */
	private static TypedArray voteColors;
	private LinearLayout optionContainer;
	private TextView titleView;
	private TextView voteNumView;
	private ImageView closeView;
	/**
	 * Set by the confirm and cancel button listeners, then read and reset by VoteDismissListener
	 * when the dialog closes.
	 */
	boolean payConfirmed;
	/**
	 * Created on the first paid re-vote click and reused for later clicks.
	 */
	ConfirmDialog2 confirmDialog;
	/**
	 * Full bar width in pixels, computed as the screen width in dp minus 40 and converted to px;
	 * each bar gets this width times its option's share of all votes.
	 */
	private int itemWidth = DensityUtil.dip2px(AppConfig.screenWidthDp-40);
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the vote-count label and the close icon open VoteActivity with this fragment's ids;
		// isLive is true for every launch from here.
		case R.id.tv_vote_num:
		case R.id.iv_vote_close:
			Intent intent=new Intent();
			intent.putExtra("programId", programId);
			intent.putExtra("episodeId", episodeId);
			intent.putExtra("isLive", true);
			intent.setClass(getActivity(), VoteActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.proginfo_start_in,R.anim.proginfo_start_out);
			break;
		}
	
	}


	/**
	 * Arguments are stored in a Bundle so that onCreate can read the ids back.
	 */
	public static VoteFragment newInstance(long programId, long episodeId){
		VoteFragment voteFragment=new VoteFragment();
		Bundle args=new Bundle();
		args.putLong("programId", programId);
		args.putLong("episodeId", episodeId);
		voteFragment.setArguments(args);
		return voteFragment;
	}
	

	   
	
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(false).showImageForEmptyUri(R.drawable.imageloader)
				.showImageOnFail(R.drawable.imageloader)
				.showImageOnLoading(R.drawable.imageloader).build();
		// The request is started here, before initViews runs; its response callback uses the views
		// that initViews assigns.
		loadVoteInfo();

	}

	/**
	 * Replaced wholesale by VoteInfoHandler on each successful load; submitVote and
	 * VoteResponseHandler index into it.
	 */
	List<Data> voteDataList = new ArrayList<Data>();
	/**
	 * The request carries the topic id, the option id and the pay-coin value of the topic at
	 * dataIndex. The handler receives the row indices and view lists it needs to redraw the bars
	 * after the reply.
	 */
	final void submitVote(int optionIndex,int dataIndex,List<VoteInfo> voteinfos,long subId,long optionId,List<TextView> myNumViews,List<TextView> nameviews,List<ImageView> barViews,List<RiseNumberTextView> numViews){
		VoteRequest vr=new VoteRequest(subId,optionId,voteDataList.get(dataIndex).getVotePayCoin());
		ApiRequests.vote(vr, new VoteResponseHandler(this, dataIndex, optionIndex, voteinfos, myNumViews, nameviews, barViews, numViews));
		
	}


	private void initViews(View rootView) {
		// A new view creation replaces the shared array, so the old one is released first.
		if(voteColors!=null){
			voteColors.recycle();
		}
		voteColors=getResources().obtainTypedArray(R.array.vote_colors);
		optionContainer=(LinearLayout) rootView.findViewById(R.id.ll_vote_container);
		titleView=(TextView)rootView.findViewById(R.id.tv_vote_title);
		voteNumView=(TextView)rootView.findViewById(R.id.tv_vote_num);
		closeView=(ImageView)rootView.findViewById(R.id.iv_vote_close);
		// Only the count label gets a click listener here; the close icon gets its listener in
		// showVoteData, and only for a closed vote.
		voteNumView.setOnClickListener(this);
	}
	
	

	 /**
	  * Sums all option counts, then sets each bar's width to itemWidth times its share. For
	  * example, counts 3 and 1 give a total of 4; with itemWidth 1000 the widths are 750 and 250.
	  * When the total is 0, widths are not touched, and every count label and stored percentage
	  * becomes 0.
	  */
	 final void updateVoteBars(boolean animate ,List<VoteInfo> voteInfos, List<TextView> myNumViews,List<TextView> nameviews,List<ImageView> barViews,List<RiseNumberTextView> numViews) {
		int totalVoteNum=0;
		for(int i=0;i<voteInfos.size();i++){
			totalVoteNum+=voteInfos.get(i).getOptionNum();
		}
		int []optionNums=new int[voteInfos.size()];
		float itemPercentage=0;
		for(int i=0;i<voteInfos.size();i++){
			if(totalVoteNum!=0){
				if(i<voteInfos.size()){
					optionNums[i]=voteInfos.get(i).getOptionNum();
				}
				itemPercentage=(float)voteInfos.get(i).getOptionNum()/(float)totalVoteNum;
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) barViews.get(i).getLayoutParams();
				int currentValue=params.width;
				// The cast truncates the width toward zero.
				params.width=(int)(itemWidth*itemPercentage);
				barViews.get(i).setLayoutParams(params);
				if(animate){	
					// Grow the bar from its previous width to the new one
					ScaleAnimation animation=null;
					// A bar drawn for the first time has width 0, so it grows from nothing.
					if(currentValue==0){
						 animation=new ScaleAnimation(0f,1f,1f,1f);
					}else{
						 // Scales only along x from the old-to-new width ratio; the default pivot
						 // is the left edge. For example, a bar going from 250 to 500 starts at
						 // 0.5 scale and reaches full size over 800 ms.
						 animation=new ScaleAnimation((float)currentValue/params.width,1f,1f,1f);
					}
					   
			         animation.setDuration(800);
			         barViews.get(i).startAnimation(animation);
				}
			}
			// The "+n" label is written only for options the user voted on; otherwise the label
			// keeps its previous text.
			if(voteInfos.get(i).getMyVoteNum()!=0){
				myNumViews.get(i).setText("+"+voteInfos.get(i).getMyVoteNum());
			}
	   	 numViews.get(i).setText(optionNums[i]+"");

				// Stores the option's share on the VoteInfo; it is 0 when no votes exist.
				voteInfos.get(i).setLastVoteItemPercentage(itemPercentage);
		}
	
	}


	 /**
	  * Called at view creation and by VoteReceiver; each successful reply replaces the list and
	  * rebuilds the rows.
	  */
	 final void loadVoteInfo() {
		VoteInfoRequest vr=new VoteInfoRequest(programId,episodeId);
		ApiRequests.getVoteList(vr, new VoteInfoHandler(this));
	}

	
	/**
	 * Reads element 0 without a size check, so it expects a non-empty list. Only the first topic
	 * is rendered, while the label counts every topic.
	 */
	public void showVoteData(List<Data> voteDataList) {
		
		voteNumView.setText("相关投票("+voteDataList.size()+")");
		List<View> itemViews=new ArrayList<View>();
		List<TextView> nameviews=new ArrayList<TextView>();
		List<TextView> myNumViews=new ArrayList<TextView>();
		List<RiseNumberTextView> numViews=new ArrayList<RiseNumberTextView>();
		List<ImageView> barViews=new ArrayList<ImageView>();
		List<VoteInfo> voteinfos=voteDataList.get(0).getVoteInfoList();
		
		// Clearing the container first keeps a reload from duplicating rows.
		optionContainer.removeAllViews();
		closeView.setVisibility(View.INVISIBLE);
		if(voteinfos!=null){
			titleView.setText(voteDataList.get(0).getSubContent());
			for(int i=0;i<voteinfos.size();i++){
				View itemView;
				itemView=View.inflate(getActivity(), R.layout.item_program_vote_adapter, null);
				ImageView  bgView=(ImageView)itemView.findViewById(R.id.iv_vote_item_bg);
				TextView nameview=(TextView)itemView.findViewById(R.id.tv_vote_item_name);
				TextView myNumView=(TextView) itemView.findViewById(R.id.tv_vote_item_my_nums);
				RiseNumberTextView numView=(RiseNumberTextView)itemView.findViewById(R.id.tv_vote_item_num);
				// Row colours come from the vote_colors array by option index; an index past the
				// array's end yields resource id 0.
				bgView.setBackgroundResource(voteColors.getResourceId(i, 0));
				nameview.setText(voteinfos.get(i).getOptionName());
				barViews.add(bgView);
				nameviews.add(nameview);
				myNumViews.add(myNumView);
				numViews.add(numView);
				// Each listener gets the same lists that are still being filled; by the time a
				// click happens, they hold every row.
				itemView.setOnClickListener(new VoteItemClickListener(this, voteDataList, i, voteinfos, myNumViews, nameviews, barViews, numViews));
				itemViews.add(itemView);
				optionContainer.addView(itemView);
			}
			// Bars and counts are drawn only once the user has voted or the vote is closed (status
			// 0); an open vote the user has not joined shows names only.
			if(voteDataList.get(0).getUserVoteOptid()==0&&voteDataList.get(0).getVoteStatus()!=0){
				optionContainer.setClickable(true);
			}else{
				int myVoteIndex=0;
				if(voteDataList.get(0).getUserVoteOptid()!=0){
					for(int i=0;i<voteinfos.size();i++){
						if(voteinfos.get(i).getOptionId()==voteDataList.get(0).getUserVoteOptid()){
							myVoteIndex=i;
							break;
						}
					}
				}
				updateVoteBars(false,voteinfos,myNumViews, nameviews, barViews, numViews);
				// A closed vote shows the close icon, which links to VoteActivity, and greys out
				// every name and count.
				if(voteDataList.get(0).getVoteStatus()==0){
					closeView.setVisibility(View.VISIBLE);
					closeView.setOnClickListener(this);
					for(int i=0;i<voteinfos.size();i++){
						nameviews.get(i).setTextColor(Color.parseColor("#B8B8B8"));
						numViews.get(i).setTextColor(Color.parseColor("#B8B8B8"));
					}
				}else{
					closeView.setVisibility(View.INVISIBLE);
				}
		
			}
		}
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments()!=null) {
			programId=getArguments().getLong("programId");
			episodeId=getArguments().getLong("episodeId");
		}
		IntentFilter voteFilter=new IntentFilter();
		voteFilter.addAction("cn.obdelia.program.fragment.vote");
		// Registered with the app's broadcast permission; it is unregistered in onDestroy.
		getActivity().registerReceiver(voteReceiver, voteFilter, AppConfig.BROADCAST_PERMISSION, null);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_vote, container, false);
		// The root stays hidden until VoteInfoHandler receives a successful, non-null list.
		rootView.setVisibility(View.GONE);
		initImageOptions();
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered; here that is only logged,
		// so super.onDestroy still runs.
		try{
		getActivity().unregisterReceiver(voteReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Built at field initialisation, so it exists before onCreate registers it.
	 */
	private final BroadcastReceiver voteReceiver=new VoteReceiver(this);

}
