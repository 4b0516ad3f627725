/*
 * Handles taps on the program info menu by the item's label. "分享" opens a share popup for the
 * current program and episode. "节目详情" opens ProgramDetailActivity for the same program with a
 * custom transition. Any other label does nothing.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.adapter.ProgramInfoAdapter;
import cn.obdelia.widget.ProgramSharePopup;

// 菜单项选择监听器
class MenuSelectListener implements ProgramInfoAdapter.FunctionClickCallback {

    final CommonVodDetailActivity activity;

    MenuSelectListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFunctionClick(String item) {
        switch (item) {
            // Login is started when logged out; the time check below runs only when logged in.
            case "分享":
                // 分享节目
                if (!activity.isLoggedIn()) {
                    activity.startLoginWithClass(false, null);
                    break;
                }

                long nowTime = System.currentTimeMillis();
                // Debounce on spareLong. Example: a second tap 400 ms after the last popup is
                // ignored; at 1200 ms a new popup opens and the timestamp is reset.
                if (nowTime - activity.spareLong < 1000) {
                    break;
                } else {
                    activity.spareLong = System.currentTimeMillis();
                    // The popup gets the focus image URL, program name, program id and episode id,
                    // with null for the two remaining arguments.
                    ProgramSharePopup popup = new ProgramSharePopup(activity,
                            activity.focusUrl,
                            activity.progName,
                            null,
                            activity.progId,
                            activity.episodeId,
                            null);
                    popup.show();
                }

                break;
            case "节目详情":
                // 显示节目详情界面
                Intent intent = new Intent();
                intent.setClass(activity, ProgramDetailActivity.class);
                intent.putExtra("programId", activity.progId);
                // schedulId is always passed as 0 alongside the program and episode ids.
                intent.putExtra("schedulId", 0);
                intent.putExtra("episodeId", activity.episodeId);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.proginfo_start_in, R.anim.proginfo_start_out);
                break;
        }
    }
}
