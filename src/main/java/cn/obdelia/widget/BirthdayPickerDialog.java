/*
 * Date picker dialog with a relabelled positive button that sends its clicks back through this
 * class, so only BUTTON_POSITIVE clicks reach DatePickerDialog's own click handling; tapping
 * outside closes it.
 */
package cn.obdelia.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BirthdayPickerDialog extends DatePickerDialog implements DialogInterface.OnClickListener {
    public BirthdayPickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        // Replaces the positive button's label and listener with this object, so the date callback
        // is reached only through onClick below.
        setButton("设置生日", this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Left empty with no super call, so whatever DatePickerDialog does when it stops is skipped.
     */
    @Override // android.app.Dialog
    protected void onStop() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE reaches the superclass. Other buttons do nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            super.onClick(dialog, which);
        }
    }
}
