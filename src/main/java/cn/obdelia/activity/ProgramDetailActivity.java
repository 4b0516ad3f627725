/*
 * Shows the details of one program. `onCreate` reads the program, schedule and episode ids, hides
 * the content, and requests the detail with a `ProgramDetailCallback` constructed with this
 * activity. `showDetail` renders `programInfo`: a missing program or name shows the empty layout.
 * Otherwise it fills the title, the description, one row per property and one row per actor
 * grouped under a role label. Property keys and the description indent are padded with full-width
 * spaces so the columns line up. Tapping an actor's picture hands its link and id to
 * `PeopleInfoClickListener`.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ProgramInfoDetailRequest;
import cn.obdelia.datamodel.Actor;
import cn.obdelia.datamodel.Actors;
import cn.obdelia.datamodel.ProgProp;
import cn.obdelia.datamodel.ProgramInfoDetail;
import cn.obdelia.net.ApiRequests;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import totem.util.StringUtil;

public class ProgramDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout noneLayout;
	private long programId;
	private long scheduleId;
	private long episodeId;
	ProgramInfoDetail programInfo;
	private LinearLayout peopleInfoLayout;
	private LinearLayout introduceLayout;
	TextView introduceContentView;
	private TextView introduceTitleView;
	ScrollView contentScrollView;
	View introduceMoreView;
	static final List<String> recentTitles = Collections.synchronizedList(new LinkedList<String>());
	private Handler handler = new ProgramDetailEllipsizeHandler(this);

	private void loadDetail() {
		// The content is hidden before the request is sent.
		contentScrollView.setVisibility(View.INVISIBLE);
		ProgramInfoDetailRequest request = new ProgramInfoDetailRequest();
		request.setEpisode_id(episodeId);
		request.setProg_id(programId);
		request.setSchedule_id(scheduleId);
		ApiRequests.getProgramDetail(request, new ProgramDetailCallback(ProgramDetailActivity.this));
	}

	final void showDetail() {
		// With no detail or an empty program name, nothing else is filled: the empty layout
		// replaces the content.
		if (programInfo == null || StringUtil.isNullOrEmpty(programInfo.getProgName())) {
			noneLayout.setVisibility(View.VISIBLE);
			contentScrollView.setVisibility(View.GONE);
			return;
		}
		setTitleText("节目详情");
		introduceTitleView.setText("" + programInfo.getProgName());
		String descContent = programInfo.getProgDesc();

		if (!StringUtil.isNullOrEmpty(descContent)) {
			// Full-width spaces indent the description; the property loop below overwrites this
			// indent.
			introduceContentView.setText("　　" + descContent);
		} else {
			introduceContentView.setVisibility(View.GONE);
		}

		// Rows are rebuilt from scratch, so calling this again does not duplicate them.
		if (programInfo.getProgprops() != null && programInfo.getProgprops().size() > 0) {
			List<ProgProp> progpropsList = programInfo.getProgprops();
			introduceLayout.removeAllViews();
			/**
			 * 遍历属性，如果有4字key，其中的2字的key采用对齐
			 */
			boolean has3Wrod = false;
			// A single four-character key is enough to switch every two-character key to padded
			// form.
			for (int i = 0; i < progpropsList.size(); i++) {
				if (progpropsList.get(i).getKey().length() == 4) {
					has3Wrod = true;
					break;
				}
			}

			for (int i = 0; i < progpropsList.size(); i++) {
				final ProgProp progProp = progpropsList.get(i);
				String key = progProp.getKey();
				// A two-character key "AB" becomes "A", two full-width spaces, then "B", which is
				// as wide as a four-character key. Each pass also resets the description indent:
				// five full-width spaces after a padded key, three otherwise. The last property
				// decides the final indent.
				if (has3Wrod && key.length() == 2) {
					key = new String(key.charAt(0) + "　　" + key.charAt(1));
					if (!StringUtil.isNullOrEmpty(descContent)) {
						introduceContentView.setText("　　　　　" + descContent);
					} else {
						introduceContentView.setVisibility(View.GONE);
					}
				} else {
					if (!StringUtil.isNullOrEmpty(descContent)) {
						introduceContentView.setText("　　　" + descContent);
					} else {
						introduceContentView.setVisibility(View.GONE);
					}
				}
				String value = progProp.getValue();
				/**
				 * 如果播出时间包含重播，则另换行重播
				 */
				if (key.equals("播出时间")) {
					// Padding only changes two-character keys, so this four-character key is
					// compared as sent.
					if (value.contains("重播") && !value.startsWith("重")) {
						// The value is split at the first "重", dropping the one character before
						// it and starting a new line there. For example, "X 重播Y" becomes "X\n重播Y".
						// A value that starts with "重" has nothing before it and stays on one line.
						int index = value.indexOf("重");
						value = value.substring(0, index - 1) + "\n" + value.substring(index, value.length());
					}
				}
				// One row is inflated per property and appended in list order.
				View protropView = View.inflate(this, R.layout.item_program_detail_introduce, null);
				TextView keyTextView = (TextView) protropView.findViewById(R.id.tv_program_detail_introduce_key);
				TextView valueTextView = (TextView) protropView.findViewById(R.id.tv_program_detail_introduce_value);
				keyTextView.setText(key);
				valueTextView.setText(value);
				introduceLayout.addView(protropView);
			}
		}

		if (programInfo.getActors() != null && programInfo.getActors().size() > 0) {

			List<Actors> actorsList = programInfo.getActors();
			// Cleared first so that repeated calls do not add duplicate actor rows.
			peopleInfoLayout.removeAllViews();

			for (int i = 0; i < actorsList.size(); i++) {

				String peopleIdentity = actorsList.get(i).getKey();
				List<Actor> actorList = actorsList.get(i).getValue();

				for (int j = 0; j < actorList.size(); j++) {
					View peopleInfoView = LayoutInflater.from(this).inflate(R.layout.item_program_detail_people_info, null,
							false);
					TextView peopleIdentityTextView = (TextView) peopleInfoView.findViewById(R.id.tv_program_detail_people_info_title);
					TextView peopleNameTextView = (TextView) peopleInfoView.findViewById(R.id.tv_program_detail_people_info_name);

					final ImageView peopleImageView = (ImageView) peopleInfoView.findViewById(R.id.iv_program_detail_people_info_pic);
					// The role label is shown only on the first actor of each group; later rows
					// leave it as the layout defines it.
					if (j == 0) {
						peopleIdentityTextView.setText(peopleIdentity);// 只在组中的第一个item中设置角色
						peopleIdentityTextView.setVisibility(View.VISIBLE);
					}

					final long id = actorList.get(j).getId();
					String href = actorList.get(j).getBaiduUrl();
					String actor_name = actorList.get(j).getName();
					peopleNameTextView.setText(actor_name);

					String img_url = actorList.get(j).getImgUrl();
					// A picture is requested only when a URL exists; otherwise the image view
					// keeps its layout default.
					if (!StringUtil.isNullOrEmpty(img_url)) {
						imageLoader.displayImage(img_url, peopleImageView, new ProgramDetailImageLoadingListener(this,
								peopleImageView));
					}

					peopleInfoLayout.addView(peopleInfoView);

					// Each picture gets its own listener holding that actor's link and id.
					peopleInfoView.findViewById(R.id.iv_program_detail_people_info_pic).setOnClickListener(
							new PeopleInfoClickListener(ProgramDetailActivity.this, href, id));
				}
			}
		} else {
			// With no actors, both the people section and its bottom separator are hidden.
			findViewById(R.id.sv_program_detail_people_info).setVisibility(View.GONE);
			findViewById(R.id.view_program_detail_people_bottom).setVisibility(View.GONE);
		}
	}

	private void readExtrasAndViews() {
		programId = getIntent().getLongExtra("programId", 0);
		// The extra key "schedulId" must match exactly what the starting code puts in the intent,
		// or the id defaults to 0.
		scheduleId = getIntent().getLongExtra("schedulId", 0);
		episodeId = getIntent().getLongExtra("episodeId", 0);
		noneLayout = (LinearLayout) findViewById(R.id.program_detail_none_2);
		contentScrollView = (ScrollView) findViewById(R.id.sv_program_detail_all);
		peopleInfoLayout = (LinearLayout) findViewById(R.id.ll_program_detail_people_info);
		introduceLayout = (LinearLayout) findViewById(R.id.ll_program_detail_introduce);
		introduceMoreView = (ImageView) findViewById(R.id.iv_program_detail_introduce_more);
		introduceContentView = (TextView) findViewById(R.id.tv_program_detail_introduce_content);
		introduceTitleView = (TextView) findViewById(R.id.tv_program_detail_introduce_title);
	}

	/**
	 * Both navigation buttons and the introduce area are bound, but `onClick` acts only on the
	 * left button.
	 */
	private void bindListeners() {
		this.getNavigationRightButton().setOnClickListener(this);
		this.getNavigationLeftButton().setOnClickListener(this);
		findViewById(R.id.ll_program_detail_introduce_click).setOnClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.proginfo_back_in, R.anim.proginfo_back_out);
	}

	@Override
	public void onClick(View v) {
		// Only the left navigation button does anything: it closes the screen with the back
		// transition.
		switch (v.getId()) {
		case R.id.navigation_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_detail);
		// Views and intent extras must be read before loadDetail builds the request from them.
		readExtrasAndViews();
		bindListeners();
		loadDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
