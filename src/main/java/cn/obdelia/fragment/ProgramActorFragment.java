/*
 * Shows the actors of one program episode as rows of tappable pictures. The three ids come from
 * the argument bundle built by newInstance and are read in onCreate. onCreateView inflates the
 * layout hidden, binds its views and starts the detail request, and the success handler passes the
 * detail to showActors. The section stays hidden unless at least one actor group comes back, and
 * parse errors or network failures keep it hidden. Each row gets an ActorImageLoadingListener for
 * its picture and an ActorClickListener for taps.
 */
package cn.obdelia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ProgramInfoDetailRequest;
import cn.obdelia.common.net.ProgramInfoDetailResponse;
import cn.obdelia.datamodel.Actor;
import cn.obdelia.datamodel.Actors;
import cn.obdelia.datamodel.ProgramInfoDetail;
import cn.obdelia.net.ApiRequests;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class ProgramActorFragment extends Fragment{

	private long programId;
	private long scheduleId;
	private long episodeId;
	
	View rootView;	
	private Activity hostActivity;
	
	private TextView actorCountText;
	private LinearLayout actorContainer;
	
	/**
	 * The ids are stored as arguments so they survive the framework re-creating the fragment
	 * through the empty constructor.
	 */
	public static ProgramActorFragment newInstance(long prgId ,long id , long episodeId) {
		ProgramActorFragment instance = new ProgramActorFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("programId", prgId);
		bundle.putLong("scheduleId", id);
		bundle.putLong("episodeId", episodeId);
		instance.setArguments(bundle);
		return instance;
	}
	
	public ProgramActorFragment() {
		
	}
	
	private void loadDetail() {
		ProgramInfoDetailRequest programInfoDetailRequest = new ProgramInfoDetailRequest();
		programInfoDetailRequest.setEpisode_id(episodeId);
		programInfoDetailRequest.setProg_id(programId);
		programInfoDetailRequest.setSchedule_id(scheduleId);
		// The anonymous handler reads rootView, so the request must start after onCreateView has
		// assigned it, as it does below.
		ApiRequests.getProgramDetail(programInfoDetailRequest, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ProgramInfoDetailResponse responseDetail = null;
				try {
					responseDetail = com.alibaba.fastjson.JSON.parseObject(content, ProgramInfoDetailResponse.class);
					if (responseDetail.isSuccess()) {
						showActors(responseDetail.getProgramInfoDetail());
					}
				} catch (Exception ex) {
					LogUtil.e("不可解析的地址返回:" + content);
					rootView.setVisibility(View.GONE);
				}			
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				rootView.setVisibility(View.GONE);				
			}
			
		});
	}
	
	private void bindViews(View rootView) {
		actorContainer = (LinearLayout) rootView.findViewById(R.id.ll_program_actor);
		actorCountText = (TextView) rootView.findViewById(R.id.tv_program_actor_num);
	}
	
	private void showActors(ProgramInfoDetail programDetail) {
		// A null or empty group list hides the section; otherwise the section becomes visible
		// before the rows are built.
		if (programDetail.getActors() == null || programDetail.getActors().size() <= 0) {
			rootView.setVisibility(View.GONE);
			return;
		} else {
			rootView.setVisibility(View.VISIBLE);
		}
		List<Actors> actors = programDetail.getActors();
		int totalActor = 0;
		// Clearing first keeps a repeated reply from appending a second set of rows.
		actorContainer.removeAllViews();
		for (int i = 0; i < actors.size(); i++) {
			String title = actors.get(i).getKey();
			List<Actor> people = actors.get(i).getValue();
			totalActor += people.size();
			for (int j = 0; j < people.size(); j++) {
				View peopleInfo = LayoutInflater.from(hostActivity).inflate(R.layout.item_program_detail_people_info, null,
						false);
				TextView tpeopleTitle = (TextView) peopleInfo.findViewById(R.id.tv_program_detail_people_info_title);
				// Each row hides its title view, and the group key read above is not displayed.
				tpeopleTitle.setVisibility(View.GONE);
				TextView tPeopleName = (TextView) peopleInfo.findViewById(R.id.tv_program_detail_people_info_name);
				ImageView imgPepleImg = (ImageView) peopleInfo.findViewById(R.id.iv_program_detail_people_info_pic);
				final long peopleId = people.get(j).getId();
				final String url = people.get(j).getBaiduUrl();
				tPeopleName.setText(people.get(j).getName());
				String imagUrl = people.get(j).getImgUrl();
				// With no image URL no load starts, and the picture keeps whatever the layout
				// supplies.
				if (!StringUtil.isNullOrEmpty(imagUrl)) {
					BaseActivity.imageLoader.displayImage(imagUrl, imgPepleImg,
							new ActorImageLoadingListener(this,imgPepleImg));
				}
				actorContainer.addView(peopleInfo);
				// The label is rewritten for each row, so after the last row it shows the full
				// total; groups of 3 and 2 end at 5.
				actorCountText.setText("相关明星(" + totalActor + ")");
				// A null URL is passed on to the listener, which then shows a toast instead of
				// opening the page.
				imgPepleImg.setOnClickListener(new ActorClickListener(this, url, peopleId));
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {		
			programId = getArguments().getLong("programId");
			scheduleId = getArguments().getLong("scheduleId");
			episodeId = getArguments().getLong("episodeId");
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_program_actor, container, false);
		rootView.setVisibility(View.GONE);
		bindViews(rootView);
		loadDetail();
		return rootView;
	}
	
	/** 已经加载过的图片列表 */
	final static List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());
}
