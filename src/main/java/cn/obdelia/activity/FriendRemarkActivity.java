/*
 * Edits a friend's remark name. The trimmed text and the friend id from the "friendId" extra are
 * posted to "personal/remark". On success, the activity returns RESULT_OK with the new remark
 * under "remarkName", which FriendSettingActivity reads back.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.obdelia.R;
import cn.obdelia.net.ApiClient;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.FriendRemarkRequst;

import com.haxor.asynchttp.client.HttpResponseHandler;

public class FriendRemarkActivity extends BaseActivity implements
		View.OnClickListener {

	private long friendId;
	private EditText et;
	private Button button;

	private void initViews() {
		setTitleText("修改备注");
		// 0 when the starting intent has no "friendId".
		friendId = getIntent().getLongExtra("friendId", 0);
		et = (EditText) findViewById(R.id.et_friend_remark);
		button = (Button) findViewById(R.id.btn_friend_detail_alter_name);
		button.setOnClickListener(this);
	}

	/**
	 * An empty field is still sent, as an empty string. On failure, the activity stays open with
	 * the text kept.
	 */
	private void submitRemark() {
		FriendRemarkRequst friendRemarkRequst = new FriendRemarkRequst();

		// The value is captured once so the success callback returns exactly what was sent.
		final String remark = et.getText().toString().trim();
		friendRemarkRequst.setFriend_id(friendId);
		friendRemarkRequst.setFriend_remark_name(remark);

		ApiClient.post("personal/remark",
				friendRemarkRequst, new HttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// The overlay appears on start and onFinish removes it whatever the
						// outcome.
						showLoading();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Intent intent = new Intent();
						intent.putExtra("remarkName", remark);
						// RESULT_OK with this intent is the only result the screen sets.
						FriendRemarkActivity.this.setResult(RESULT_OK, intent);
						finish();

					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}
				});

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_friend_detail_alter_name:
            submitRemark();
            break;

        default:
            break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_friend_remark);
		initViews();
	}

}
