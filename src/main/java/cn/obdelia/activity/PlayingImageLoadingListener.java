/*
 * Turns the result of loading the playing program's image into the box status icon for a
 * PlayingImageResponseHandler. A loaded bitmap is drawn over the status_bg drawable through
 * BitmapUtil.combine and shown. A failed load shows the curr_bg_r drawable instead. In both cases
 * the icon is made visible, but rotation starts only when a tab check passes: current tab 0 or 1
 * on success, isStbTabSelected on failure.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.BitmapUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PlayingImageLoadingListener implements ImageLoadingListener {
	final PlayingImageResponseHandler owner;
	
	PlayingImageLoadingListener(PlayingImageResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap tmpbmp) {
		if(tmpbmp != null) {
			// A null or zero-sized bitmap is ignored, leaving the previous icon in place.
			if(tmpbmp.getWidth() != 0 && tmpbmp.getHeight() != 0){
				Bitmap bkbmp = BitmapUtil.readBitmap(owner.activity, R.drawable.status_bg);
				Bitmap bmp = BitmapUtil.combine(bkbmp, tmpbmp);
				owner.activity.showStbStatusIcon();
				owner.activity.stbStatusView.setImageBitmap(bmp);
				if(owner.activity.tabHost.getCurrentTab() == 0 || owner.activity.tabHost.getCurrentTab() == 1) {
					owner.activity.startRotateAnim(owner.activity.stbStatusView);
				}
			}	
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.activity.showStbStatusIcon();
		owner.activity.stbStatusView.setImageResource(R.drawable.curr_bg_r);
		if(owner.activity.isStbTabSelected()) {
			owner.activity.startRotateAnim(owner.activity.stbStatusView);
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
