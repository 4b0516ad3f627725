/*
 * Shows the dialog_overbinded layout with a styled help line and two buttons. Tapping the help
 * line dismisses the dialog and opens the bind help page with the url given at construction. At
 * first both buttons only dismiss; setCancelButton can replace the cancel button's text and action
 * and make it visible.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdelia.R;

public class OverbindedDialog extends Dialog{
	private Button confirmButton;
	private Button cancelButton;
	Activity activity;
	String url;

	public OverbindedDialog(Activity context,String url) {
		super(context,R.style.dialog);
		this.url = url;
		activity = context;
		initViews();
	}

	private void initViews(){
		setContentView(R.layout.dialog_overbinded);
		TextView tv = (TextView)findViewById(R.id.text_dialdialog_prompt3);
		// 下划线
		SpannableString spanString = new SpannableString("如何解绑其他机顶盒");
		// The URLSpan supplies the underline. The tap itself is handled by the listener set on the
		// whole TextView.
		spanString.setSpan(new URLSpan(""), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#eeeeee")),0,
				spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spanString);
		// The listener reads this dialog's activity and url fields, both set in the constructor
		// before initViews runs.
		tv.setOnClickListener(new BindHelpClickListener(this));

		confirmButton=(Button)findViewById(R.id.btn_dial_dialog_confirm);
		cancelButton=(Button)findViewById(R.id.btn_dial_dialog_cancel);
		confirmButton.setOnClickListener(new ConfirmDismissListener(this));
		cancelButton.setOnClickListener(new CancelDismissListener(this));
	}

	/**
	 * Replaces the dismiss listener set in initViews, so the new listener must dismiss the dialog
	 * itself if that is wanted.
	 */
	public void setCancelButton(String str,android.view.View.OnClickListener listener) {
		cancelButton.setText(str);
		cancelButton.setOnClickListener(listener);
		cancelButton.setVisibility(View.VISIBLE);
	}
}
