package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.WebViewActivity;

/**
 * Prompt shown when the connection to the box is lost: a tip, an optional link to a help page,
 * and two buttons. Both buttons only dismiss until a setter replaces their listener.
 */
public class TipDialog extends Dialog {

	/** 提示文字 */
	private TextView tipText;

	/** 帮助链接，设置后才显示 */
	private TextView linkText;

	private Button confirmButton;

	private Button cancelButton;

	public TipDialog(Context context) {
		super(context, R.style.dialog);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_tip);
		tipText = (TextView) findViewById(R.id.tv_tip_dialog_tip);
		linkText = (TextView) findViewById(R.id.tv_tip_dialog_link);
		confirmButton = (Button) findViewById(R.id.btn_tip_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.btn_tip_dialog_cancel);
		linkText.setVisibility(View.GONE);
		linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		View.OnClickListener dismissListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		confirmButton.setOnClickListener(dismissListener);
		cancelButton.setOnClickListener(dismissListener);
	}

	public void setTip(String tip) {
		tipText.setText(tip);
	}

	/**
	 * Shows text as an underlined link. A tap closes the dialog and opens url in WebViewActivity,
	 * titled with the link text.
	 */
	public void setRedirectLink(final String text, final String url, final Context context) {
		linkText.setText(text);
		linkText.setVisibility(View.VISIBLE);
		linkText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", text);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Replaces the dismiss listener, so closing the dialog becomes the listener's job.
	 */
	public void setConfirmButton(String text, View.OnClickListener listener) {
		confirmButton.setText(text);
		confirmButton.setOnClickListener(listener);
	}

	public void setCancelButton(String text, View.OnClickListener listener) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(listener);
	}
}
