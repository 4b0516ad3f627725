/*
 * Shows one program's details by hosting a ProgramInfoFragment built from ids in the intent, and
 * sends comments for that program. The fragment is added only on a fresh create; after recreation,
 * the fragment the framework restored is used instead of adding a second one. submitComment sets
 * the reply target, and performSend sends it with the ids read in onCreate.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.net.SubmitCommentRequest;
import cn.obdelia.datamodel.OneChannelProgram;
import cn.obdelia.fragment.ProgramInfoFragment;
import cn.obdelia.net.ApiRequests;

public class ProgramInfoOldActivity extends CommentInputActivity {

	private long programId;
	private long episodeId;
	private long scheduleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_brief);

		// Each id defaults to 0 when its extra is missing; only these three ids are set on the
		// program handed to the fragment.
		programId = getIntent().getLongExtra("programdId", 0);
		episodeId = getIntent().getExtras().getLong("episodeId", 0);
		scheduleId = getIntent().getExtras().getLong("scheduleId");

		OneChannelProgram program = new OneChannelProgram();
		program.setProgId(programId);
		program.setEpisodeId(episodeId);
		program.setScheduleId(scheduleId);
		// Adding the fragment only when there is no saved state keeps exactly one fragment in the
		// container after recreation.
		if (savedInstanceState == null) {
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			ProgramInfoFragment programFragment = ProgramInfoFragment
					.newInstance(program);
			transaction.add(R.id.fl_program_container, programFragment);
			transaction.commit();
		}

		bindBackButton();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves only the framework state, fragments included; no extra state is added.
		super.onSaveInstanceState(outState);
	}

	private void bindBackButton() {
		// The navigation left button gets a CommentClickListener bound to this activity.
		getNavigationLeftButton().setOnClickListener(
				new CommentClickListener(this));
	}

	@Override
	public void submitComment(String replyTargetId, String replyTargetName,
			float screenshotOffset) {
		// The input is cleared only when the reply target changes, so a draft for the same target
		// is kept.
		if (!TextUtils.equals(this.replyTargetId, replyTargetId)) {
			this.replyTargetId = replyTargetId;

			inputEditText.setText("");
			inputEditText.setHint("回复" + replyTargetName + ":");
		}
		inputEditText.requestFocus();
		showKeyboard(inputEditText);
	}

	@Override
	public void performSend() {
		// No emptiness check is needed here: the ids always exist, possibly as 0. The has-comment
		// preference is set before the outcome is known.
		SubmitCommentRequest submitCommentRequest = new SubmitCommentRequest();
		submitCommentRequest.setProg_id(programId);
		submitCommentRequest.setEpisode_id(episodeId);
		submitCommentRequest.setReply_comment_id(replyTargetId);
		submitCommentRequest.setContent(inputEditText.getText().toString());
		AppPreferences.getInstance(this).setHasComment(true);
		ApiRequests.submitComment(submitCommentRequest,
				new CommentResultCallback(this));

	}

	@Override
	public void onBackPressed() {
		// finish and the transition are set before super.onBackPressed, so the slide animation
		// applies to this close.
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		super.onBackPressed();
	}

	/** The lottery share popup starts its Weibo share from here (request code 10): the page gets the result. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			getSupportFragmentManager().findFragmentById(R.id.fl_program_container).onActivityResult(requestCode, resultCode, data);
		}
	}
}
