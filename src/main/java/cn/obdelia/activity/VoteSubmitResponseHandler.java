/*
 * Handles the reply to one vote submission and redraws that vote item's result. The constructor
 * captures the adapter, the item position, the chosen option index, the item's option list and the
 * views of its result area, so the reply updates exactly the views that were passed in when the
 * vote was sent. On success it broadcasts the program id, records the chosen option the first
 * time, copies server counts into the option list by index, and calls showVoteResult.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.common.net.VoteResponse;
import cn.obdelia.datamodel.VoteInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class VoteSubmitResponseHandler extends AsyncHttpResponseHandler
{
    private final VoteActivity.VoteAdapter holder;
    private final int position;
    /**
     * Index in currentVoteInfos of the option that was voted for.
     */
    private final int optionIndex;
    /**
     * VoteInfo entries of this item; they are updated in place with the server counts before the
     * redraw.
     */
    private final List currentVoteInfos;
    private final List optionList;
    /**
     * The text, count, rate and bar-color lists hold the per-option views and values that
     * showVoteResult fills, in the same order as currentVoteInfos.
     */
    private final List voteNumList;
    private final List rateList;
    private final List colorList;
    private final TextView percentView;
    private final RelativeLayout barLayout;
    private final LinearLayout topLayout;
    private final LinearLayout bottomLayout;
    private final int mode;

    VoteSubmitResponseHandler(VoteActivity.VoteAdapter voteAdapter, int position,
            int optionIndex, List voteInfo, List textViewList,
            List numViewList, List rateViewList, List barColorList,
            TextView percent, RelativeLayout bar, LinearLayout topLayout,
            LinearLayout bottomLayout, int option)
    {
        super();
        this.holder = voteAdapter;
        this.position = position;
        this.optionIndex = optionIndex;
        currentVoteInfos = voteInfo;
        optionList = textViewList;
        voteNumList = numViewList;
        rateList = rateViewList;
        colorList = barColorList;
        percentView = percent;
        barLayout = bar;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        mode = option;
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
            VoteResponse response = JSON.parseObject(content,
                    VoteResponse.class);
            // An unsuccessful reply changes nothing and shows no message.
            if (null != response && response.isSuccess())
            {
                // 提交成功后刷新标签
                Intent intent = new Intent(
                        "cn.obdelia.program.fragment.vote");
                intent.putExtra("programId", holder.outer.programId);
                holder.outer.sendBroadcast(intent);
                // Only the first successful vote stores an option id: that of the voted option,
                // the local entry at optionIndex.
                if (0 == holder.voteList.get(position).getUserVoteOptid())
                {
                    holder.voteList.get(position).setUserVoteOptid(
                            ((VoteInfo) currentVoteInfos.get(optionIndex))
                                    .getOptionId());
                }
                if (null != response.getData())
                {
                    // Counts are matched by position: entry i of the reply updates option i of the
                    // local list, so both lists must be in the same order; a reply longer than the
                    // local list throws, and the catch only prints it.
                    for (int i = 0; i < response.getData().size(); i++)
                    {
                        ((VoteInfo) currentVoteInfos.get(i))
                                .setOptionNum(response.getData()
                                        .get(i).getOptionNum());
                        ((VoteInfo) currentVoteInfos.get(i))
                                .setMyVoteNum(response.getData()
                                        .get(i).getMyVoteNum());
                    }
                }
                // Redraws with the local list, which holds the server counts when the response
                // has them, and the views captured at construction. mode is passed through unchanged.
                holder.showVoteResult(true, currentVoteInfos, optionList,
                        voteNumList,
                        rateList, colorList, percentView, barLayout,
                        topLayout, bottomLayout, mode);
            }
        }
        catch (Exception e)
        {
            // Failures, parse errors included, are only printed, and the result views stay as they
            // were.
            e.printStackTrace();
        }
    }

}
