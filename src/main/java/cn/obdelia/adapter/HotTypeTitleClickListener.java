/*
 * Lets the title text of a recommendation group send the "jumptothevodclassify" broadcast with the
 * group's type name, the same as the more icon does.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.common.net.VodProgRecoResponse;

class HotTypeTitleClickListener implements View.OnClickListener {
    final HotRecommendAdapter adapter;
    final VodProgRecoResponse.VodProgs progs;

    HotTypeTitleClickListener(HotRecommendAdapter adapter, VodProgRecoResponse.VodProgs progs) {
        this.adapter = adapter;
        this.progs = progs;
    }

    @Override
    public void onClick(View v) {
        // Same action and "munuName" key as HotTypeMoreClickListener, so the title and the icon
        // lead to the same place.
        Intent intent = new Intent("jumptothevodclassify");
        intent.putExtra("munuName", progs.getType_name());
        adapter.context.sendBroadcast(intent);
    }
}
