/*
 * Invitation notification dialog shown over a HomePageActivity. The constructor inflates the
 * layout, gets the ChannelManager and ImageLoader singletons, and wires the views and button
 * listeners. bindInvite then fills the views from an InviteNotificationModel, loading the sender's
 * head image and an optional channel icon. Type "0" shows an acceptance notice with no agree
 * button, channel icon or hint. Any other type shows the channel name with the agree button and
 * hint.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.datamodel.InviteNotificationModel;
import cn.obdelia.util.ChannelManager;
import totem.util.DensityUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;

public class InviteNotificationDialog extends Dialog {
    public Button agreeButton;
    public Button cancelButton;
    View contentView;
    Context context;
    private CircleImageView headImage;
    private TextView hintText;
    private ImageLoader imageLoader;
    private TextView infoText;
    private TextView nameText;
    private TextView timeText;
    String logTag = "InviteNotificationDialog";
    InviteNotificationModel model = null;
    AlphaAnimation fadeAnimation = null;
    ChannelManager userSession = null;
    ImageView channelIcon = null;
    InviteListener listener = null;
    final HomePageActivity activity;
    private LinearLayout agreeLayout = null;

    public interface InviteListener {
        void onAction();
    }

    public InviteNotificationDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // The context is cast, so this dialog can only be built with a HomePageActivity; any other
        // Context throws ClassCastException.
        this.activity = (HomePageActivity) context;
        this.contentView = View.inflate(context, R.layout.invite_notification_guide, null);
        setContentView(this.contentView);
        this.userSession = ChannelManager.getInstance();
        this.imageLoader = ImageLoader.getInstance();
        initViews();
    }

    private void initViews() {
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.headImage = (CircleImageView) findViewById(R.id.iv_user_head);
        this.nameText = (TextView) findViewById(R.id.tv_user_name);
        this.infoText = (TextView) findViewById(R.id.tv_info);
        this.hintText = (TextView) findViewById(R.id.tv_hint_info);
        this.channelIcon = (ImageView) findViewById(R.id.iv_channel_icon);
        this.cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
        this.agreeButton = (Button) findViewById(R.id.btn_dialog_agree);
        this.agreeLayout = (LinearLayout) findViewById(R.id.ll_agree_button);
        // Fades from opaque to clear in 50 ms and keeps the last frame;
        // InviteDismissAnimationListener then dismisses the dialog.
        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeAnimation.setDuration(50L);
        this.fadeAnimation.setFillAfter(true);
        this.fadeAnimation.setAnimationListener(new InviteDismissAnimationListener(this));
        // Both button listeners receive this dialog, so they can reach its model, listener and
        // fade animation.
        this.cancelButton.setOnClickListener(new FriendFeedbackClickListener(this));
        this.agreeButton.setOnClickListener(new FriendCollectClickListener(this));
    }

    /**
     * Expects a non-null model and can be called again on the same dialog; every view it hides in
     * one branch is set again in the other.
     */
    public void bindInvite(InviteNotificationModel model) {
        this.model = model;
        // With no head URL, the bundled default image is shown; otherwise the image is loaded
        // asynchronously.
        if (StringUtil.isEmpty(this.model.getImageHeadUrl())) {
            this.headImage.setImageResource(R.drawable.default_user_head_iamge);
        } else {
            this.imageLoader.displayImage(this.model.getImageHeadUrl(), this.headImage);
        }
        if (StringUtil.isEmpty(this.model.getChannel_img_url_m())) {
            this.channelIcon.setVisibility(View.GONE);
        } else {
            // Width-to-height ratio plus 0.5, cast to int; for example, width 100 and height 50
            // gives 2.5, which becomes 2.
            int scale = (int) ((this.model.getChannel_img_width_m() / this.model.getChannel_img_height_m()) + 0.5d);
            // A result of 0, as for a tall icon, becomes 1, so the computed width is never zero.
            if (scale == 0) {
                scale = 1;
            }
            int width = 0;
            int height = 0;
            // Icons with scale up to 2 use a 23dp height and wider ones use 15dp, with width =
            // height × scale. For example, scale 2 gives 2 × 23dp by 23dp, and scale 4 gives 4 ×
            // 15dp by 15dp.
            if (scale <= 2) {
                width = DensityUtil.dip2px(this.context, 23.0f) * scale;
                height = DensityUtil.dip2px(this.context, 23.0f);
            } else if (scale > 2) {
                width = DensityUtil.dip2px(this.context, 15.0f) * scale;
                height = DensityUtil.dip2px(this.context, 15.0f);
            }
            LogUtil.d(this.logTag, "scale=" + scale + "width=" + width + "hight=" + height);
            this.channelIcon.clearColorFilter();
            // Uses loadImage rather than displayImage; the listener, given this dialog and the
            // computed width and height, handles the loaded bitmap.
            this.imageLoader.loadImage(this.model.getChannel_img_url_m(), new ScaledBitmapLoadingListener(this, width, height));
        }
        this.nameText.setText(this.model.getFriendName());
        // Appends "前" ("ago"), so the elapsed time reads as, for example, "5分钟前".
        this.timeText.setText(this.model.getShowTime() + "前");
        this.cancelButton.setText(this.model.getBtCancelText());
        // The constant is compared first, so a null type falls into the invite branch instead of
        // throwing.
        if ("0".equals(this.model.getType())) {
            this.agreeLayout.setVisibility(View.GONE);
            this.channelIcon.setVisibility(View.GONE);
            this.hintText.setVisibility(View.GONE);
            this.infoText.setText("接受了你的邀请");
            // Returns early, so the channel name and the visibility changes below apply only to
            // other types.
            return;
        }
        // Restored because an earlier type "0" binding may have hidden them; the icon only when it
        // has a URL.
        this.agreeLayout.setVisibility(View.VISIBLE);
        // 8 and 0 are View.GONE and View.VISIBLE.
        this.channelIcon.setVisibility(StringUtil.isEmpty(this.model.getChannel_img_url_m()) ? 8 : 0);
        this.infoText.setText(this.model.getChannel_name());
        this.hintText.setVisibility(View.VISIBLE);
    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }
}
