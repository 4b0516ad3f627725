/*
 * Two-button dialog from R.layout.dialog_gotobind_stb; both buttons dismiss it by default.
 * setConfirmButton and setCancelButton replace a button's label and listener and also make that
 * button visible.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import cn.obdelia.R;

public class GoToBindStbDialog extends Dialog {
    private Button confirmButton;
    private Button cancelButton;

    public GoToBindStbDialog(Activity context) {
        super(context, R.style.dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_gotobind_stb);
        this.confirmButton = (Button) findViewById(R.id.btn_dial_dialog_confirm);
        this.cancelButton = (Button) findViewById(R.id.btn_dial_dialog_cancel);
        // These dismiss-only listeners stay in place unless a setter below replaces them.
        this.confirmButton.setOnClickListener(new BindDialogConfirmListener(this));
        this.cancelButton.setOnClickListener(new BindDialogCancelListener(this));
    }

    public void setConfirmButton(String title, View.OnClickListener listener) {
        this.confirmButton.setText(title);
        // Replaces the default dismiss listener, so the new one must dismiss the dialog itself if
        // needed.
        this.confirmButton.setOnClickListener(listener);
        // Visibility is forced to VISIBLE, so calling a setter also reveals the button, whatever
        // its state in the layout.
        this.confirmButton.setVisibility(View.VISIBLE);
    }

    public void setCancelButton(String title, View.OnClickListener listener) {
        this.cancelButton.setText(title);
        this.cancelButton.setOnClickListener(listener);
        this.cancelButton.setVisibility(View.VISIBLE);
    }
}
