/*
 * Binds a list of OrderState records to recycled rows of item_order_list, showing dispatch state,
 * product name and either a coin price or a coupon marker. A view holder is created once per
 * inflated row and kept in the view tag. Each bind then rewrites the row and attaches a fresh
 * OrderClickListener carrying the current position and order, which reads this adapter's context
 * to open the detail screen.
 */
package cn.obdelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.OrderState;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<OrderState> orders;

    /**
     * Package-private so OrderClickListener can launch activities and set transitions through it;
     * it must be an activity, not a plain context.
     */
    BaseActivity context;

    public OrderListAdapter(List<OrderState> orders, BaseActivity context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder = null;
        // A null convertView means there is no row to recycle: inflate one and cache its holder;
        // otherwise reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_list, null);
            holder = new OrderItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        OrderState orderState = orders.get(position);
        if (orderState != null) {
            // 1: not dispatched, 11: dispatched
            if (1 == orderState.getOrderState()) {
                holder.stateIcon.setBackgroundResource(R.drawable.ad_no_red);
                holder.stateText.setText("未派发");

            } else if (11 == orderState.getOrderState()) {
                holder.stateIcon.setBackgroundResource(R.drawable.ad_yes_grey);
                holder.stateText.setText("已派发");
            }

            holder.productName.setText(orderState.getProductName());

            // 0: paid with coins, 1: paid with coupon
            if (orderState.getPayType() == 0L) {
                holder.showPrice();
                // Example: a price of 30 displays as "30阅币".
                holder.priceText.setText(orderState.getProductPrice() + "阅币");
            }else if (orderState.getPayType() == 1L) {
                holder.showQuan();
            }

            // A new listener on each bind, since a recycled row would otherwise keep the previous
            // order's id.
            convertView.setOnClickListener(new OrderClickListener(this, position, orderState));
        }

        return convertView;
    }


    class OrderItemHolder {
        ImageView stateIcon;
        TextView productName;
        TextView priceText;
        TextView stateText;
        RelativeLayout quanLayout;
        RelativeLayout frontView;

        public OrderItemHolder(View convertView) {
            stateIcon = (ImageView) convertView.findViewById(R.id.iv_order_list_send_state);
            productName = (TextView) convertView.findViewById(R.id.tv_order_list_product_name);
            priceText = (TextView) convertView.findViewById(R.id.tv_product_price);
            stateText = (TextView) convertView.findViewById(R.id.tv_order_list_send_state);
            quanLayout = (RelativeLayout) convertView.findViewById(R.id.rl_quan_order_list);
            frontView = (RelativeLayout) convertView.findViewById(R.id.item_order_list_frontview);
        }


        /**
         * Coupon mode: show the coupon layout and hide the price text, changing each visibility
         * only when it differs from the target.
         */
        private void showQuan(){
            if (quanLayout.getVisibility() != View.VISIBLE) {
                quanLayout.setVisibility(View.VISIBLE);
            }
            if (priceText.getVisibility() != View.GONE) {
                priceText.setVisibility(View.GONE);
            }
        }

        /**
         * Mirror of showQuan for coin payment.
         */
        private void showPrice(){
            if (quanLayout.getVisibility() !=  View.GONE) {
                quanLayout.setVisibility(View.GONE);
            }
            if (priceText.getVisibility() != View.VISIBLE) {
                priceText.setVisibility(View.VISIBLE);
            }
        }

    }


}
