/*
 * Click handler for one vote item that opens a share popup once the user has voted in that item.
 * It joins the names of the options the user voted for, appends user, subject, program and episode
 * parameters to the activity's share URL and shows a SharePopup. It then puts the base URL back
 * into shareUrl.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.App;
import cn.obdelia.datamodel.VoteInfo;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.SharePopup;

import java.util.List;

import totem.util.StringUtil;

class VoteOptionClickListener implements View.OnClickListener
{
    private final VoteActivity.VoteAdapter holder;
    private final int position;
    private final List voteInfos;

    VoteOptionClickListener(VoteActivity.VoteAdapter voteAdapter, final int position,
            final List voteInfos)
    {
        this.holder = voteAdapter;
        this.position = position;
        this.voteInfos = voteInfos;
    }

    @Override
    public void onClick(View v)
    {
        PopupMessageHelper.hideLoading();
        // An option id of 0 means no vote has been recorded for this item, so the click only hides
        // the loading popup.
        if (0 != holder.voteList.get(position).getUserVoteOptid())
        {
            String voteName = "";
            // Only options with a non-zero personal vote count are joined, each followed by 、, and
            // the last separator is then cut off, so options A and B give A、B.
            for (int i = 0; i < voteInfos.size(); i++)
            {
                if (0 != ((VoteInfo) voteInfos.get(i)).getMyVoteNum())
                {
                    voteName = voteName
                            + ((VoteInfo) voteInfos.get(i)).getOptionName()
                            + "、";
                }
            }
            if (!StringUtil.isNullOrEmpty(voteName))
            {
                voteName = voteName.substring(0,
                        voteName.length() - 1);
            }
            // The parameters are appended to whatever shareUrl holds at this point, so it must
            // hold the base URL before each click.
            holder.outer.shareUrl = holder.outer.shareUrl
                    + "?user_id="
                    + App.getPreferences().getUid(-1L)
                    + "&subject_id="
                    + holder.voteList.get(position).getSubId()
                    + "&prog_id="
                    + holder.voteList.get(position).getProgId()
                    + "&episode_id="
                    + holder.voteList
                            .get(position).getEpisodeId();
            SharePopup popup = new SharePopup(holder.outer, holder.voteList
                    .get(position).getImgUrl(), holder.voteList
                    .get(position).getSubContent(), voteName,
                    holder.outer.shareUrl,
                    holder.outer.shareBgLayout,
                    holder.outer.rootView);
            popup.showPopup();
            // Restoring the base URL after the popup opens keeps repeated clicks from stacking
            // parameters onto each other.
            holder.outer.shareUrl = "http://api.tvapp.example:8080/api/share/vote/share_vote";
        }
    }

}
