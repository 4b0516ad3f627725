/*
 * Gives a lottery row pressed feedback and opens its detail on release. DOWN switches the
 * background to gray2, and CANCEL and UP restore gray1. UP then either opens
 * LuckyDrawDetailActivity with the lottery id or, when no phone number is stored, shows a dialog
 * wired to the bind and cancel listeners.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.LuckyDrawDetailActivity;
import cn.obdelia.activity.MyLuckyDrawListActivity;
import cn.obdelia.datamodel.MyLuckyDrawItem;
import cn.obdelia.widget.ConfirmDialog2;

import totem.util.StringUtil;

class LuckyDrawTouchListener implements View.OnTouchListener {

    final LuckyDrawAdapter adapter;
    final RelativeLayout layout;
    final MyLuckyDrawItem item;


    LuckyDrawTouchListener(LuckyDrawAdapter adapter, RelativeLayout layout,
                           MyLuckyDrawItem item) {
        this.adapter = adapter;
        this.layout = layout;

        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.setBackgroundResource(R.color.gray2);
                break;

            // A scroll taken over by the list arrives here as CANCEL, which only restores the
            // background.
            case MotionEvent.ACTION_CANCEL:
                layout.setBackgroundResource(R.color.gray1);
                break;

            case MotionEvent.ACTION_UP:
                layout.setBackgroundResource(R.color.gray1);
                // a bound phone is required before the lottery details can be opened
                if (StringUtil.isNullOrEmpty(App.getPreferences().getPhNum(""))) {
                    ConfirmDialog2 mDialog = new ConfirmDialog2(adapter.context, adapter.context.getString(R.string.gotobindphone));
                    mDialog.setConfirmButton("前往绑定", new LuckyDrawBindListener(this, mDialog));
                    mDialog.setCancelButton("取消", new LuckyDrawCancelListener(this, mDialog));
                    mDialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(adapter.context, LuckyDrawDetailActivity.class);
                    intent.putExtra("lotteryId", item.getLotteryId());
                    // The adapter's context must be a MyLuckyDrawListActivity for the transition
                    // cast that follows.
                    adapter.context.startActivity(intent);
                    ((MyLuckyDrawListActivity) adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;

            default:
                break;
        }
        // Returning false leaves each event to the layout's own handling; UP reaches this listener
        // only if that handling consumed the DOWN.
        return false;
    }
}
