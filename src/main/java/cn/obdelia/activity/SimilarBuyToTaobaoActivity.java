/*
 * Shows a loading text and the given url, then after 1.5 seconds hands a VIEW intent for that url
 * to SimilarBuyToTaobaoRunnable. The intent names a detail activity inside another installed app's
 * package. The url text is clickable through SimilarBuyToTaobaoClickListener. onDestroy clears
 * autoJump and removes the pending callback so the delayed jump cannot fire after the screen is
 * gone.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

public class SimilarBuyToTaobaoActivity extends BaseActivity {

    boolean autoJump = true;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_similar_buy_to_taobao);
        showLoadingText("跳转中...");
        String url = getIntent().getStringExtra("url");
        TextView tv = (TextView) findViewById(R.id.text_similarbuytotaobao_url);
        tv.setText(url);
        tv.setOnClickListener(new SimilarBuyToTaobaoClickListener(
                SimilarBuyToTaobaoActivity.this, url));
        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.setAction("android.intent.action.VIEW");
        // The first class name is tried; when resolveActivity finds nothing for it, the intent
        // switches to the second class name.
        intent.setClassName("com.taobao.taobao",
                "com.taobao.tao.detail.activity.detail.DetailActivity");
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setClassName("com.taobao.taobao",
                    "com.taobao.tao.detail.activity.DetailActivity");
        }
        handler.postDelayed(new SimilarBuyToTaobaoRunnable(
                SimilarBuyToTaobaoActivity.this, intent), 1500);

    }

    @Override
    protected void onDestroy() {
        autoJump = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Every launch from this screen, including the delayed jump if it goes through here, uses the
     * push transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
