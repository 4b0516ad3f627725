/*
 * Handles the program info request for ProgramInfoActivity. Loading is shown only while firstLoad
 * is true, and onFinish clears firstLoad, so later requests run without it. Success passes the
 * body to parsePrograms and sets ActivityTheme, and failure shows the program_info_fail view.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ProgramInfoResponseHandler extends AsyncHttpResponseHandler {
    final ProgramInfoActivity activity;

    ProgramInfoResponseHandler(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.findViewById(R.id.program_info_fail).setVisibility(View.VISIBLE);
    }

    public void onFinish() {
        super.onFinish();
        this.activity.firstLoad = false;
        this.activity.hideLoading();
    }

    public void onStart() {
        super.onStart();
        if (this.activity.firstLoad) {
            this.activity.showLoading();
        }

    }

    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        this.activity.parsePrograms(content);
        this.activity.setTheme(R.style.ActivityTheme);
    }
}
