/*
 * On click, opens WebViewActivity with the person id, the url and a fixed detail title as extras
 * when a url was supplied. Without a url, it shows a toast saying no information exists for that
 * person.
 */
package cn.obdelia.abjs;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.WebViewActivity;
import cn.obdelia.util.PopupMessageHelper;

class PersonDetailClickListener implements View.OnClickListener {

    PersonDetailClickListener(VodDetailActivity activity, String url, long personId) {
        this.activity = activity;
        this.url = url;
        this.personId = personId;
    }

    final VodDetailActivity activity;
    final String url;
    final long personId;

    @Override
    public void onClick(View v) {
        // Only null is tested, so an empty url still opens the web view.
        if (url != null) {
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            intent.putExtra("peopleid", personId);
            intent.putExtra("url", url);
            intent.putExtra("title", "详细资料");
            activity.startActivity(intent);
        } else {
            PopupMessageHelper.showMessageToast(activity, "暂无该人物信息");
        }
    }
}
