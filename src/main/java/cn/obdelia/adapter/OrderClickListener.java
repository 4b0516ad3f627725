/*
 * Click handler bound to one order row: it opens OrderDetailActivity for that order's id under the
 * "orderId" extra, using the list adapter's activity, and plays a right-in, left-out slide
 * transition.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.OrderDetailActivity;
import cn.obdelia.datamodel.OrderState;

import totem.util.LogUtil;

class OrderClickListener implements View.OnClickListener {

    final OrderState state;
    final OrderListAdapter adapter;
    final int position;

    OrderClickListener(OrderListAdapter adapter, int position, OrderState state) {
        this.adapter = adapter;
        this.position = position;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("from onClick", "当前点击的是第"+ position + "条Item，订单id是：" + state.getOrderId());
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("orderId", state.getOrderId());
        adapter.context.startActivity(intent);
        // Must follow startActivity so the custom transition applies to the activity just
        // launched.
        adapter.context.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
