/*
 * Dialog preset to R.style.dialog; both constructors apply that style, and the theme argument of
 * the second is not used.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;

import cn.obdelia.R;

public class StyledDialog extends Dialog {
    public StyledDialog(Context context) {
        super(context, R.style.dialog);
    }

    public StyledDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }
}
