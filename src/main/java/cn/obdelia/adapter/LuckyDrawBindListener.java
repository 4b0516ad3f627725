/*
 * Confirm button of the bind-phone dialog: it closes the dialog and opens PersonalChangeTel with
 * start id 2 and the record's lottery id as JSON.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.MyLuckyDrawListActivity;
import cn.obdelia.activity.PersonalChangeTel;
import cn.obdelia.widget.ConfirmDialog2;

class LuckyDrawBindListener implements View.OnClickListener {

    final LuckyDrawTouchListener parent;
    final ConfirmDialog2 dialog;

    LuckyDrawBindListener(LuckyDrawTouchListener parent,
                          ConfirmDialog2 dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(parent.adapter.context, PersonalChangeTel.class);
        intent.putExtra("startID", 2);
        // Built by concatenation, so a lottery id of 42 yields {"lotteryId":42}.
        intent.putExtra("jsonData", "{\"lotteryId\":" + parent.item.getLotteryId() + "}");
        // The adapter's context must be a MyLuckyDrawListActivity, since the next line casts it to
        // apply the slide transition.
        parent.adapter.context.startActivity(intent);
        ((MyLuckyDrawListActivity) parent.adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }
}
