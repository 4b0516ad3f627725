/*
 * Parses the reply to a bind-help list request into a BindHelpListResponse. On success it rebuilds
 * the activity's pages, inflating one image page for each area, and then tells the pager adapter
 * and the tab indicator to redraw. It writes directly into the activity's pageViews and areas
 * lists, which those adapters read. The failure, start and finish callbacks only run the base
 * handler.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.ImageView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BindHelpListResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BindHelpListHandler extends AsyncHttpResponseHandler
{
    private final BindHelpListActivity activity;

    BindHelpListHandler(BindHelpListActivity bindHelpListActivity)
    {
        super();
        activity = bindHelpListActivity;
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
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
        // Stays null when parsing throws, so the success branch is skipped and the screen keeps
        // its current pages.
        BindHelpListResponse bindHelpListResponse = null;
        try
        {
            bindHelpListResponse = JSON.parseObject(content,
                    BindHelpListResponse.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (null != bindHelpListResponse && bindHelpListResponse.isSuccess())
        {
            // Both lists are cleared before they are refilled, so pageViews and areas keep the
            // same length, with one page for each area at the same index.
            activity.pageViews.clear();
            activity.areas.clear();
            activity.areas.addAll(
                    bindHelpListResponse.getBindHelpLists());
            for (int i = 0; i < activity.areas.size(); i++)
            {
                View imageLayout = View.inflate(activity,
                        R.layout.item_bindhelp_list, null);
                ImageView imageView = (ImageView) imageLayout
                        .findViewById(R.id.iv_bindhelp_list);
                BaseActivity.imageLoader.displayImage(
                        activity.areas.get(i).getImagUrl(),
                        imageView);
                activity.pageViews.add(imageLayout);
            }
            // Both views must be notified after the lists change, or the pager and the indicator
            // keep showing the old page count.
            activity.pagerAdapter.notifyDataSetChanged();
            activity.tabIndicator.notifyDataSetChanged();
        }
    }
}
