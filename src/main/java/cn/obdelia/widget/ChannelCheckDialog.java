/*
 * Shows a two-line prompt with two buttons, plus a channel logo when a channel id is given. The
 * logo's channel comes from ChannelManager. Its height is picked from the logo's aspect ratio, its
 * width is scaled to match, and ImageLoader fills the image. The constructor calls initViews
 * before initListeners because the listeners are set on buttons that initViews looks up. The
 * setters later replace those default dismiss listeners.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.util.ChannelManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import totem.util.DensityUtil;

public class ChannelCheckDialog extends Dialog {

	private Button	confirmButton;
	private Button	cancelButton;

	public ChannelCheckDialog(Context c, String mainTitle, String subTitle, String channelId) {
		super(c, R.style.dialog);
		initViews(mainTitle, subTitle, channelId);
		initListeners();
	}

	private void initListeners() {
		confirmButton.setOnClickListener(new ChannelCheckConfirmListener(this));
		cancelButton.setOnClickListener(new ChannelCheckCancelListener(this));
	}

	private void initViews(String mainTitle, String subTitle, String channelId) {
		setContentView(R.layout.dialog_tvcheck);
		TextView mainTitleView = (TextView) findViewById(R.id.text_tvcheck_text1);
		TextView subTitleView = (TextView) findViewById(R.id.text_tvcheck_text2);
		mainTitleView.setText(mainTitle);
		subTitleView.setText(subTitle);
		ImageView channelImageView = (ImageView) findViewById(R.id.image_tvcheck_channel);
		// With a null id there is no channel lookup, and the image view keeps whatever visibility
		// the layout gives it.
		if (channelId != null) {
			channelImageView.setVisibility(View.VISIBLE);
			ChannelManager cm = ChannelManager.getInstance();
			ChannelInfo channel = cm.getChannelById(channelId);
			int height = 0;
			// Logos more than 2.5 times wider than tall get a 14dp height, and all others get
			// 30dp. For example, 200x50 (ratio 4) gets 14dp and 90x60 gets 30dp.
			if (channel.getImgWidthM() > channel.getImgHeightM() * 2.5f) {
				height = DensityUtil.dip2px(14f);
			} else {
				height = DensityUtil.dip2px(30f);
			}

			// multiply before dividing so the aspect ratio is not truncated
			int width = channel.getImgWidthM() * height / channel.getImgHeightM();
			// Worked example: a 200x50 logo with 14dp converting to 28px gets a width of 200*28/50
			// = 112px. The cast requires the image view to sit inside a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) channelImageView.getLayoutParams();
			params.width = width;
			params.height = height;
			channelImageView.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(channel.getImgUrlM(), channelImageView);
		}
		// The buttons are looked up here, before the constructor calls initListeners; that method
		// would otherwise meet null fields.
		confirmButton = (Button) findViewById(R.id.btn_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
	}

	public void setConfirmButton(String text, View.OnClickListener listener) {
		confirmButton.setText(text);
		confirmButton.setOnClickListener(listener);
	}

	public void setCancelButton(String text, View.OnClickListener listener) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(listener);
	}
}
