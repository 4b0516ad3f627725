/*
 * Lets the more icon of a recommendation group send the "jumptothevodclassify" broadcast. It
 * carries the group's type name, so whatever receives it can switch to that category.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.common.net.VodProgRecoResponse;

class HotTypeMoreClickListener implements View.OnClickListener {
    final HotRecommendAdapter adapter;
    final VodProgRecoResponse.VodProgs progs;

    HotTypeMoreClickListener(HotRecommendAdapter adapter, VodProgRecoResponse.VodProgs progs) {
        this.adapter = adapter;
        this.progs = progs;
    }

    @Override
    public void onClick(View v) {
        // The type name travels under the key "munuName", and a receiver must read exactly that
        // key.
        Intent intent = new Intent("jumptothevodclassify");
        intent.putExtra("munuName", progs.getType_name());
        adapter.context.sendBroadcast(intent);
    }
}
