/*
 * Handles the vote list response. A successful reply with items shows the list, hands the votes to
 * showVotes and records the last item's subject id. A successful reply with a null or empty list
 * shows the empty view. An unsuccessful or null reply changes nothing, and any exception is only
 * logged.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.VoteInfoResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class VoteInfoResponseHandler extends AsyncHttpResponseHandler {
  final VoteActivity activity;

  VoteInfoResponseHandler(VoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    try {
      VoteInfoResponse responseContent = JSON.parseObject(response, VoteInfoResponse.class);
      if (responseContent != null && responseContent.isSuccess()) {// 成功
        if (responseContent.getDataList() != null) {
          if (responseContent.getDataList().size() > 0) {// 有数据
            activity.showVoteList();
            // A hasMore of 0 marks that nothing more is left, so the load-more text is changed and
            // made unclickable before the votes are shown.
            if (responseContent.getHasMore() == 0) {
              activity.loadMoreText.setText("已加载全部");
              activity.loadMoreText.setClickable(false);
            }
            activity.showVotes(responseContent.getDataList());
            // 记录列表中最后一个投票的subId
            activity.myVoteListId =
                    responseContent.getDataList().get(responseContent.getDataList().size() - 1).getSubId();
          } else {// 空列表
            activity.showEmptyView();
          }
        } else {// 空列表
          activity.showEmptyView();
        }
      }
    } catch (Exception e) {
      LogUtil.e(e.getMessage());
    }
  }
}
