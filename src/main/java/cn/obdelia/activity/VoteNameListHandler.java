/*
 * Handles one page of the vote name list. The first page creates the list through setNames, and
 * later pages are added to the existing nameAdapter. The id of the last entry becomes the
 * activity's page value. A has_more of "0" turns the load-more text into a final label that cannot
 * be clicked.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.VoteNameListResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class VoteNameListHandler extends AsyncHttpResponseHandler
{
    private final VoteNameListActivity activity;

    VoteNameListHandler(VoteNameListActivity voteNameListActivity)
    {
        activity = voteNameListActivity;
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onSuccess(String content)
    {
        super.onSuccess(content);
        try
        {
            VoteNameListResponse response = JSON.parseObject(
                    content,
                    VoteNameListResponse.class);
            if (null != response && response.isSuccess())
            {
                if (null != response.getDataList())
                {
                    if ("0".equals(response.getHas_more()))
                    {
                        activity.loadMoreText.setText("已加载全部");
                        activity.loadMoreText.setClickable(false);
                    }
                    // A null nameAdapter marks the first page, because setNames is what creates
                    // the adapter's data.
                    if (null == activity.nameAdapter)
                    {
                        activity.setNames(response.getDataList());
                    }
                    else
                    {
                        activity.nameAdapter.addNames(response.getDataList());
                    }
                    // page takes the id of the last entry; an empty data list throws
                    // IndexOutOfBoundsException here, which the catch only logs.
                    activity.page = response.getDataList()
                            .get(response.getDataList().size() - 1)
                            .getId();
                }
            }
        }
        catch (Exception e)
        {
            // Every error here, parse failures included, is only logged, and the user sees no
            // message.
            LogUtil.e(e.getMessage());
        }
    }
}
