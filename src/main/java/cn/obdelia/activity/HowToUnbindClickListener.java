/*
 * StbInfoResponseHandler builds one of these for each successful info response, passing that
 * response's help path. A click opens the help page from the handler's activity and pushes it in
 * from the right.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.AppConfig;
import cn.obdelia.R;

/**
 * Opens HowToUnbindActivity. The help path from the response is appended to the API base address.
 */
class HowToUnbindClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(handler.activity, HowToUnbindActivity.class);
        // This is plain string concatenation: the path must carry its own separator if the base
        // has none, and a null path would add the text "null".
        intent.putExtra("INTENT_PARAM_HELP_URL", AppConfig.API_BASE_URL + helpUrl);
        handler.activity.startActivity(intent);
        handler.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    final StbInfoResponseHandler handler;
    final String helpUrl;

    HowToUnbindClickListener(StbInfoResponseHandler stbInfoResponseHandler, String s) {
        handler = stbInfoResponseHandler;
        helpUrl = s;
    }
}
