/*
 * Settings screen for one friend, with two actions. Renaming opens FriendRemarkActivity for a
 * result. Deleting asks for confirmation and then posts the friend id to "personal/friend_delete".
 * Both paths end by setting RESULT_OK with a "type" extra ("alter" or "delete") and a "remarkName"
 * extra (null on delete), then finishing.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.net.ApiClient;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.FriendApplyRequest;
import cn.obdelia.widget.ConfirmDialog2;

import com.haxor.asynchttp.client.HttpResponseHandler;

public class FriendSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView alterNameView;
	private Button deleteButton;
	private long friendId;

	private void initViews() {
		setTitleText("资料设置");
		friendId = getIntent().getLongExtra("friendId", 0);
		alterNameView = (TextView) findViewById(R.id.tv_friend_detail_alter_name);
		deleteButton = (Button) findViewById(R.id.btn_friend_detail_delete);
		alterNameView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	private void showDeleteConfirm() {
		// The dialog's text line is reused for the question, and confirming runs deleteFriend
		// before the dialog closes.
		final ConfirmDialog2 confirm = new ConfirmDialog2(this);

		((TextView) confirm.getWindow().findViewById(
				R.id.confirm_dialog_content)).setText("确认要删除好友?");
		confirm.show();
		confirm.setConfirmButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteFriend();
				confirm.dismiss();
			}
		});

	}

	/**
	 * 删除某个好友
	 */
	final void deleteFriend() {

		// The request carries only the friend id.
		FriendApplyRequest friendApplyRequest = new FriendApplyRequest();
		friendApplyRequest.setFriend_id(friendId);

		ApiClient.post("personal/friend_delete",
				friendApplyRequest, new HttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoading();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Intent intent = new Intent();
						// The cast selects the String overload of putExtra, so the caller reads a
						// null remark.
						intent.putExtra("remarkName", (String) null);
						intent.putExtra("type", "delete");
						setResult(RESULT_OK, intent);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every RESULT_OK is forwarded whatever the request code. Its data comes from
		// FriendRemarkActivity, which always sets an intent. A cancelled rename changes nothing
		// and this screen stays open.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("type", "alter");
			// The new remark is passed straight through to this screen's caller.
			intent.putExtra("remarkName", data.getStringExtra("remarkName"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_friend_detail_alter_name:

			intent = new Intent(this, FriendRemarkActivity.class);

			intent.putExtra("friendId", friendId);
			// The request code is not checked when the result returns.
			startActivityForResult(intent, 102);
			break;

		case R.id.btn_friend_detail_delete:
			showDeleteConfirm();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_setting);
		initViews();
	}

}
