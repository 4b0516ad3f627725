/*
 * Shows short messages as centered custom toasts or as an image popup that closes itself. The two
 * toasts are created once, kept in static fields and reused, with later calls only changing their
 * text; the popup is built anew on each call and dismissed by DismissPopupRunnable.
 */
package cn.obdelia.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.R;
import cn.obdelia.widget.StyledDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ToastHelper {

	private static ImageLoader imageLoader;
	/**
	 * Built from the context of the first call and kept in the static field afterwards.
	 */
	private static Toast toast;
	private static Toast rectangleToast;

	/** 显示各种toast消息 */
	public static void showToast(Context context, String message) {

		if (toast == null) {
			toast = new Toast(context);
			View v = LayoutInflater.from(context).inflate(
					R.layout.framework_messege, null);
			toast.setView(v);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		// If the inflated layout lacks the text view, the toast still shows with whatever text the
		// layout holds.
		TextView t = (TextView) toast.getView().findViewById(
				R.id.framework_messege_tv);
		if (t != null)
			t.setText(message);
		toast.show();
	}

	public static void showImagePopup(Context context, String message,
			String url) {

		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		// 自定义dialog样式
		StyledDialog popup = new StyledDialog(context);
		// API 11 and later can set the dim directly; older versions replace the window attributes
		// with fresh LayoutParams whose dimAmount is 0.
		if (Build.VERSION.SDK_INT>=11) {
			popup.getWindow().setDimAmount(0);
		} else {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.dimAmount = 0;
			popup.getWindow().setAttributes(params);
		}
		popup.getWindow().setWindowAnimations(R.style.popup_anim_toast);
		popup.getWindow().setGravity(Gravity.CENTER);
		popup.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.framework_messege_popup, null);
		ImageView ivbg = (ImageView) view
				.findViewById(R.id.image_popmessage_bg);
		ivbg.setImageBitmap(BitmapUtil.readBitmap(context,
				R.drawable.module_image_blur));
		popup.setContentView(view);
		TextView tv = (TextView) popup.getWindow().findViewById(
				R.id.framework_messege_tv_popup);
		tv.setText(message);

		ImageView iv = (ImageView) popup.getWindow().findViewById(
				R.id.framework_messege_iv_popup);
		// Universal Image Loader fetches the image asynchronously, so the popup may appear and
		// close before the picture arrives.
		imageLoader.displayImage(url, iv);

		popup.show();

		if (popup.isShowing()) {
			// The Handler binds to the calling thread's Looper, so this must run on a thread that
			// has one, such as the UI thread; the popup is dismissed after 1000 ms.
			Handler handler = new Handler();
			handler.postDelayed(new DismissPopupRunnable(popup), 1000);
		}
	}

	/** 显示各种toast消息 */
	public static void showRectangleToast(Context context, String message) {

		// A separate cached toast with the rectangular layout, so the two styles do not overwrite
		// each other's view.
		if (rectangleToast == null) {
			rectangleToast = new Toast(context);
			View v = LayoutInflater.from(context).inflate(
					R.layout.framework_messege_rectangle, null);
			rectangleToast.setView(v);
			rectangleToast.setDuration(Toast.LENGTH_SHORT);
			rectangleToast.setGravity(Gravity.CENTER, 0, 0);
		}
		TextView t = (TextView) rectangleToast.getView().findViewById(
				R.id.framework_messege_tv);
		if (t != null)
			t.setText(message);
		rectangleToast.show();
	}
}
