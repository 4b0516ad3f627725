/*
 * Handles the program-detail request and switches the detail screen among three states. If the
 * detail is missing or has progId 0, the comment link is disabled and the pinned view and control
 * bar are hidden. A successful response shows every section, tags the pinned view "sticky" and
 * binds the detail. A network failure hides the sections and shows failLayout. detailLoadState
 * counts finished requests.
 */
package cn.obdelia.abjs;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.ProgramDetailResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

    /**
     * 获取节目详情
     */
    class ProgramDetailHandler extends AsyncHttpResponseHandler {
        final ProgramInfoOldActivity activity;

        ProgramDetailHandler(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            ProgramDetailResponse response = null;
            try {
                response = JSON.parseObject(arg0,
                        ProgramDetailResponse.class);
                // An unparsable body, or a null parse result, throws inside this try. It then ends
                // in the data-format error toast instead of crashing.
                if (response.getDetail() == null ||
                        response.getDetail().getProgId() == 0) {
                    activity.findViewById(R.id.tv_program_player_class_comment)
                            .setOnClickListener(null);
                    activity.findViewById(R.id.tv_program_player_class_comment)
                            .setClickable(false);
                    activity.findViewById(R.id.rl_program_detail_pinned_view).setVisibility(View.GONE);
                    // The tag is cleared here and on failure, and set to "sticky" on success, so
                    // the tag follows whether the pinned view is in use.
                    activity.findViewById(R.id.rl_program_detail_pinned_view).setTag(null);
                    activity.controlLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            } catch (Exception e) {
                PopupMessageHelper.showMessageToastRes(
                        activity,
                        R.string.data_format_error);
                return;
            }
            // A response that carries a valid detail but reports isSuccess false changes no views
            // here. onFinish still hides the loading indicator.
            if (response.isSuccess()) {
                activity.failLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.ll_program_class_1).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.ll_program_class_2).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.ll_program_class_ex).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_program_detail_pinned_view).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.rl_program_detail_pinned_view).setTag("sticky");
                activity.playerScrollView.setVisibility(View.VISIBLE);
                LogUtil.d("detail", response.toString());
                activity.programDetail = response.getDetail();
                activity.bindProgramDetail(activity.programDetail);
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            activity.playerScrollView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ll_program_class_1).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_program_class_2).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_program_class_ex).setVisibility(View.GONE);
            activity.findViewById(R.id.rl_program_detail_pinned_view).setVisibility(View.GONE);
            activity.findViewById(R.id.rl_program_detail_pinned_view).setTag(null);
            activity.failLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStart() {
            super.onStart();
            // detailLoadState is 0 only until the first request finishes, because onFinish
            // increments it. Later reloads run without the loading indicator.
            if (activity.detailLoadState == 0) {
                activity.showLoading();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.hideLoading();
            activity.detailLoadState = activity.detailLoadState + 1;
            // Shown on every finish, whatever the outcome.
            activity.playerScrollView.setVisibility(View.VISIBLE);
        }
    }
