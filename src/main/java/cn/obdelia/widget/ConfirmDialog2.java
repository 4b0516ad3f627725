/*
 * A message dialog with confirm and cancel buttons, built on the dialog_confirm layout. Both
 * buttons dismiss by default until setConfirmButton or setCancelButton replaces their label and
 * listener. The message is a single space unless passed to the constructor, and it is kept so
 * setCost can rebuild the text from it. hideButtons leaves only the confirm button, hiding the
 * cancel button and the divider between the two.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;

public class ConfirmDialog2 extends Dialog {

	/** 提示消息 */
	private String		message	= " ";

	/** 提示文字 */
	private TextView	contentText;

	/** 确定按钮 */
	private Button		confirmButton;

	/** 取消按钮 */
	private Button		cancelButton;

	/** 中间横线 */
	private ImageView	dividerLine;

	/**
	 * Without a message, the field keeps its single-space default, so setCost(5) would show "
	 * 5阅币".
	 */
	public ConfirmDialog2(Context context) {
		super(context, R.style.dialog);
		initViews();
	}

	public ConfirmDialog2(Context context, String message) {
		super(context, R.style.dialog);
		this.message = message;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_confirm);
		contentText = (TextView) findViewById(R.id.confirm_dialog_content);
		// The scrolling movement method lets a long message scroll inside the text view instead of
		// being cut off.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		confirmButton = (Button) findViewById(R.id.confirm_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);

		contentText.setText(message);
		dividerLine = (ImageView) findViewById(R.id.confirm_dialog_line);
		confirmButton.setOnClickListener(new ConfirmDialogOkListener(this));
		cancelButton.setOnClickListener(new ConfirmDialogCancelListener(this));
	}

	/**
	 * The confirm button stays visible; only the cancel button and the divider are removed from
	 * the layout.
	 */
	public void hideButtons() {
		cancelButton.setVisibility(View.GONE);
		dividerLine.setVisibility(View.GONE);
	}

	public void setConfirmButton(String text, View.OnClickListener listener) {
		confirmButton.setText(text);
		confirmButton.setOnClickListener(listener);
	}

	public void setCancelButton(String text, View.OnClickListener listener) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(listener);
	}

	/**
	 * Appends the coin cost to the message given at construction, e.g. "再次投票需要用掉" and 5
	 * show "再次投票需要用掉5阅币". Each call starts again from that message, so the dialog can be
	 * reused for another cost.
	 */
	public void setCost(int cost) {
		contentText.setText(message + cost + "阅币");
	}
}
