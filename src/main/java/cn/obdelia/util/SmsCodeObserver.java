package cn.obdelia.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码监听：短信库变化时读取收件箱中最新的一条短信，把其中的验证码填入输入框
 */
public class SmsCodeObserver extends ContentObserver {

	/** 验证码为短信中第一段 4 到 6 位的数字 */
	private static final Pattern CODE_PATTERN = Pattern.compile("\\d{4,6}");

	private final Activity activity;
	private final EditText codeEdit;

	public SmsCodeObserver(Activity activity, Handler handler, EditText codeEdit) {
		super(handler);
		this.activity = activity;
		this.codeEdit = codeEdit;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(
				Uri.parse("content://sms/inbox"), new String[] { "body" },
				null, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				if (body != null) {
					Matcher matcher = CODE_PATTERN.matcher(body);
					if (matcher.find()) {
						codeEdit.setText(matcher.group());
						codeEdit.setSelection(codeEdit.getText().length());
					}
				}
			}
		} finally {
			cursor.close();
		}
	}
}
