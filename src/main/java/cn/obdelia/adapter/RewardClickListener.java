/*
 * Opens ProductDetailActivity for the tapped reward, passing the product id under the "id" extra,
 * with a right-in, left-out slide. The intent is built on the adapter's context and started from
 * its activity, which the adapter sets to the same BaseActivity.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.ProductDetailActivity;

class RewardClickListener implements View.OnClickListener {

    final String productId;
    final RewardAdapter adapter;

    RewardClickListener(RewardAdapter adapter, String productId) {
        this.adapter = adapter;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("id", productId);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
