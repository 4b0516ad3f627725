package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.BitmapUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the default head image in place when the friend's head image cannot be loaded.
 */
class HeadImageLoadingListener extends SimpleImageLoadingListener {

	final FriendDetailActivity activity;

	HeadImageLoadingListener(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.headImage.setImageBitmap(BitmapUtil.readBitmap(activity, R.drawable.default_user_head_iamge));
	}
}
