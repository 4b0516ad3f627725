/*
 * Two-button prompt dialog built from R.layout.dialog_dial. The optional prompt text is split on
 * '#' into two lines. Both buttons start out dismissing the dialog, and setConfirmButton or
 * setCancelButton can swap in a caller's label and listener.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdelia.R;

public class DialPromptDialog extends Dialog {
    private String prompt;
    private int dialogType = 0;
    private Button confirmButton;
    private Button cancelButton;

    public DialPromptDialog(Context context, int type) {
        super(context, R.style.dialog);
        dialogType = type;
        initView();
    }

    public DialPromptDialog(Context context, int type, String prompt) {
        super(context, R.style.dialog);
        dialogType = type;
        // Must be set before initView(), which reads it to fill the two prompt lines.
        this.prompt = prompt;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_dial);
        TextView prompt1 = (TextView) findViewById(R.id.text_dialdialog_prompt1);
        TextView prompt2 = (TextView) findViewById(R.id.text_dialdialog_prompt2);
        if (!TextUtils.isEmpty(this.prompt)) {
            String[] str = this.prompt.split("#");
            // Text is shown only when it splits into exactly two parts. For example, "Call
            // now?#Fees apply" fills both lines, while "a#b#c" or text without '#' leaves the
            // layout's own text.
            if (2 == str.length) {
                prompt1.setText(str[0]);
                prompt2.setText(str[1]);
            }
        }
        this.confirmButton = (Button) findViewById(R.id.btn_dial_dialog_confirm);
        this.cancelButton = (Button) findViewById(R.id.btn_dial_dialog_cancel);
        // These dismiss-only listeners stay in place unless a setter below replaces them.
        this.confirmButton.setOnClickListener(new DialConfirmDismissListener(this));
        this.cancelButton.setOnClickListener(new DialCancelDismissListener(this));
    }

    /**
     * Replaces the default dismiss behaviour entirely, so the new listener must dismiss the dialog
     * itself if that is wanted.
     */
    public void setConfirmButton(String title, View.OnClickListener listener) {
        this.confirmButton.setText(title);
        this.confirmButton.setOnClickListener(listener);
    }

    public void setCancelButton(String title, View.OnClickListener listener) {
        this.cancelButton.setText(title);
        this.cancelButton.setOnClickListener(listener);
    }
}
