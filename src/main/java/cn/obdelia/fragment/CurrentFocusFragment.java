/*
 * Shows one carousel slide: an image, an optional description and a "playing" marker, all built
 * from the CarouselDiagram and position handed over through newInstance's arguments. onCreate
 * reads those arguments back, and onCreateView binds the views each time it runs. Tapping the
 * image opens either a channel schedule screen or a VOD detail screen, chosen by the diagram's
 * type.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.abjs.VodDetailActivity;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.CarouselDiagram;
import cn.obdelia.util.DateTimeFormatter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import totem.util.StringUtil;

public class CurrentFocusFragment extends Fragment implements View.OnClickListener {
	private CarouselDiagram diagram;
	private int position;
	private View contentView;
	private String contentType;

	/**
	 * Puts the diagram and position into the arguments bundle so they outlive fragment recreation;
	 * onCreate reads them back with the same keys.
	 */
	public static CurrentFocusFragment newInstance(
			CarouselDiagram diagram, int position) {
		final CurrentFocusFragment currentFocusFragment = new CurrentFocusFragment();
		final Bundle args = new Bundle();
		args.putParcelable("FocusViewFrag:carousel", diagram);
		args.putInt("position", position);
		currentFocusFragment.setArguments(args);
		return currentFocusFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			diagram = bundle.getParcelable("FocusViewFrag:carousel");
			position = bundle.getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept in contentView and reused. If it is still attached to an
		// earlier parent it is detached first, because a view can have only one parent.
		if (null == contentView) {
			contentView = inflater.inflate(
					R.layout.fragment_current_focus_view, null);
		} else if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		// Slide images are cached both in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).build();
		TextView playText = (TextView) contentView
				.findViewById(R.id.icon_current_play);
		TextView detailText = (TextView) contentView
				.findViewById(R.id.tv_current_focus_text);
		ImageView imageViewFocus = (ImageView) contentView
				.findViewById(R.id.iv_current_focus);
		LinearLayout layoutText = (LinearLayout) contentView
				.findViewById(R.id.ll_current_focus_text);
		// The play marker shows only while DateTimeFormatter.isWithinRange accepts the diagram's
		// start and end times.
		if (DateTimeFormatter.isWithinRange(diagram.getStartTime(),
				diagram.getEndTime())) {
			playText.setVisibility(View.VISIBLE);
		} else {
			playText.setVisibility(View.GONE);
		}
		// Kept for onClick, which picks the target screen from this type.
		contentType = diagram.getType();
		// With no description, the whole text strip becomes INVISIBLE, so it still takes up its
		// space.
		if (!StringUtil.isNullOrEmpty(diagram.getProgDesc())) {
			detailText.setText(diagram.getProgDesc());
		} else {
			layoutText.setVisibility(View.INVISIBLE);
		}
		BaseActivity.imageLoader.displayImage(diagram.getImgUrl(), imageViewFocus, options);
		imageViewFocus.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_current_focus:
			// Type "0" opens the schedule screen and needs a channel id, otherwise the tap does
			// nothing. It passes type 2 and the slide position with the ids, and the new screen
			// slides in from the bottom.
			if ("0".equals(contentType)) {
				if (StringUtil.isNullOrEmpty(diagram.getChannelId())) {
					break;
				}
				Intent schedule = new Intent(getActivity(),
						ProgramInfoActivity.class);
				schedule.putExtra("scheduleId", diagram.getScheduleId());
				schedule.putExtra("channelId", diagram.getChannelId());
				schedule.putExtra("type", 2);
				schedule.putExtra("position", position);
				startActivity(schedule);
				getActivity().overridePendingTransition(R.anim.slide_bottom_in,
						R.anim.slide_stick);
			} else if ("1".equals(contentType)) {
				if (diagram.getProgId() == 0) {
					break;
				}
				Intent intent = new Intent();
				if (!"commons".equals(App.getPreferences().getAreaType())) {
					intent.setClass(getActivity(), VodDetailActivity.class);
				} else {
					intent.setClass(getActivity(),
							CommonVodDetailActivity.class);
				}
				intent.putExtra("type", 3);
				intent.putExtra("position", position);
				intent.putExtra("vodID", diagram.getProgId());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
