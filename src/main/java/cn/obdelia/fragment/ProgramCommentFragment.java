/*
 * Shows a preview of the latest comments for a program episode and links to the full comment
 * screen. loadComments asks for the first page of five with last_id 0 and hands the reply to
 * CommentListHandler, which fills the adapter and toggles rootView. The request runs from
 * onCreateView and again whenever the comment-update broadcast arrives. That broadcast comes
 * through a receiver registered in onCreate and unregistered in onDestroy.
 */
package cn.obdelia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.activity.ProgramCommentActivity;
import cn.obdelia.adapter.CommentListAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.CommentListRequest;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.net.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import totem.widget.MyLinearLayout;

public class ProgramCommentFragment extends Fragment implements View.OnClickListener {

	private long programId;
	private long episodeId;

	View rootView;
	Activity hostActivity;
	
	
	TextView commentCountText;
	private TextView moreText;
	MyLinearLayout commentList;
	CommentListAdapter adapter;
	/**
	 * The handler replaces this list with the one in the reply; it starts empty.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	
	public static ProgramCommentFragment newInstance(long prgId ,long id) {
		ProgramCommentFragment instance = new ProgramCommentFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("programId", prgId);
		bundle.putLong("episodeId", id);
		instance.setArguments(bundle);
		return instance;
	}
	
	public ProgramCommentFragment() {
		
	}
	
	private void bindViews(View rootView) {
		rootView.setVisibility(View.GONE);
		commentList = (MyLinearLayout) rootView.findViewById(R.id.ll_program_comment);
		commentCountText = (TextView) rootView.findViewById(R.id.tv_program_comment_num);
		moreText = (TextView) rootView.findViewById(R.id.tv_program_comment_more);
		// Needs hostActivity from onAttach and programId from onCreate, and both run before
		// onCreateView calls this.
		adapter = new CommentListAdapter(hostActivity, BaseActivity.imageLoader, 0);
		adapter.setProgramId(programId);
		adapter.setUserId(episodeId);
		commentCountText.setOnClickListener(this);
		moreText.setOnClickListener(this);
	}
	
	public void loadComments() {
		CommentListRequest commentListRequest = new CommentListRequest();
		commentListRequest.setLast_id(0);
		commentListRequest.setProg_id(programId);
		// A CommonVodDetailActivity host asks for episode 0, and any other host asks for the
		// stored episode id.
		if(getActivity() instanceof CommonVodDetailActivity){
			commentListRequest.setEpisode_id(0);
		}else{
			commentListRequest.setEpisode_id(episodeId);
		}
		commentListRequest.setPage_size(5);
		ApiRequests.getCommentList(commentListRequest, new CommentListHandler(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping either the count label or the more label opens ProgramCommentActivity for a
		// result, with request code 101.
		case R.id.tv_program_comment_num:
		case R.id.tv_program_comment_more:
			Intent intent = new Intent();
			intent.setClass(hostActivity, ProgramCommentActivity.class);
			intent.putExtra("programId", programId);
			intent.putExtra("episodeId", episodeId);
			startActivityForResult(intent, 101);
			getActivity().overridePendingTransition(R.anim.proginfo_start_in, R.anim.proginfo_start_out);
			break;
		default:
			break;

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {		
			programId = getArguments().getLong("programId");
			episodeId = getArguments().getLong("episodeId");
		}
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.obdelia.update.comment");
		// Registered against the host activity with AppConfig.BROADCAST_PERMISSION, so only
		// senders holding that permission are delivered.
		this.getActivity().registerReceiver(refreshReceiver, intentFilter, AppConfig.BROADCAST_PERMISSION, null);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_program_comment, container, false);
		bindViews(rootView);
		loadComments();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException, and
			// the catch lets onDestroy still reach super.
			this.getActivity().unregisterReceiver(refreshReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * This is a field initializer, so the receiver exists from construction, before onCreate
	 * registers it.
	 */
	private final BroadcastReceiver refreshReceiver = new CommentRefreshReceiver(this);
}
