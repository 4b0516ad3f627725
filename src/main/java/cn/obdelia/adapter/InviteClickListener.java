/*
 * Opens a confirmation dialog before inviting a friend. It hides the dialog's default text and
 * adds a row showing the current channel's image and name. It then wires the confirm button to
 * InviteConfirmListener, which carries this listener's friend and row holder.
 */
package cn.obdelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.FriendsCircleActivity;
import cn.obdelia.datamodel.Friend;
import cn.obdelia.widget.ConfirmDialog2;

/**
 * 邀请按钮点击监听器
 *
 */
class InviteClickListener implements View.OnClickListener {

    final FriendsAdapter helper;
    final Friend friend;
    final FriendsAdapter.ViewHolder holder;

    InviteClickListener(FriendsAdapter helper, Friend friend, FriendsAdapter.ViewHolder holder) {
        this.helper = helper;
        this.friend = friend;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Both lookups use the channelId the activity holds at tap time, so the dialog reflects
        // that channel and not the one from when the row was bound.
        String channelName = helper.channelManager.getChannelById(helper.activity.channelId).getChannelName();
        String imgUrl = helper.channelManager.getChannelById(helper.activity.channelId).getImgUrlM();
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(helper.activity);
        confirmDialog2.getWindow().findViewById(R.id.confirm_dialog_content).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) confirmDialog2.getWindow().findViewById(R.id.ll_confirm_dialog_content);
        // Inflated with no parent, so the row's root layout attributes are ignored and addView
        // gives it the container's default params.
        View channelView = LayoutInflater.from(helper.activity).inflate(R.layout.item_ll_iv_tv, null, false);
        ImageView channelIv = (ImageView) channelView.findViewById(R.id.iv);
        TextView channelTv = (TextView) channelView.findViewById(R.id.tv);
        channelTv.setText(channelName + "吗");
        FriendsCircleActivity.imageLoader.displayImage(imgUrl, channelIv);
        linearLayout.addView(channelView);
        confirmDialog2.show();
        confirmDialog2.setConfirmButton("确定", new InviteConfirmListener(this, confirmDialog2));
    }
}
