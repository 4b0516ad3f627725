/*
 * Dialog that shows R.layout.dialog_guide_main with the GuideDialogStyle theme and adds no
 * behaviour of its own.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;

import cn.obdelia.R;

public class GuideDialog extends Dialog {
    public GuideDialog(Context context) {
        super(context, R.style.GuideDialogStyle);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_guide_main);
    }
}
