/*
 * Builds the set-top-box binding dialog from the dialog_bind layout and shows the first-bind bonus
 * line only when the constructor is told to. Both buttons start out just dismissing the dialog.
 * setConfirmButton and setCancelButton replace those labels and listeners, and they only work
 * after construction, because initViews is what looks the buttons up.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;

public class BindDialog extends Dialog {

	private boolean	firstBind	= false;

	private Button	confirmButton;
	private Button	cancelButton;
	private Context	context;

	public BindDialog(Context context, boolean isFirstBind) {
		super(context, R.style.dialog);
		firstBind = isFirstBind;
		this.context = context;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_bind);
		confirmButton = (Button) findViewById(R.id.btn_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
		TextView firstBindTextView = (TextView) findViewById(R.id.tv_first_bind);
		if (firstBind) {
			firstBindTextView.setVisibility(View.VISIBLE);
			// The bonus count from AppPreferences goes into the message, e.g. a value of 100 gives
			// 第一次绑定机顶盒送100阅币！
			int rcBonus = AppPreferences.getInstance(context).getRcBonus(100);
			firstBindTextView.setText("第一次绑定机顶盒送" + rcBonus + "阅币！");
		} else {
			// GONE rather than INVISIBLE, so the hidden line takes no space in the layout.
			firstBindTextView.setVisibility(View.GONE);
		}
		confirmButton.setOnClickListener(new BindConfirmDismissListener(this));
		cancelButton.setOnClickListener(new BindCancelDismissListener(this));
	}

	/**
	 * This replaces the default dismiss listener, so the new listener must dismiss the dialog
	 * itself if the dialog should close.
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
