package cn.obdelia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.R;
import cn.obdelia.widget.StyledDialog;

/**
 * 全局的提示消息与加载框：同一时间只有一个加载框
 */
public class PopupMessageHelper {

	private static Dialog loadingDialog;

	/**
	 * 显示"请稍候"加载框；已有加载框时先关掉它。加载框不能用返回键取消，由 hideLoading 关闭。
	 */
	public static void showLoading(Context context) {
		hideLoading();
		StyledDialog dialog = new StyledDialog(context);
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.framework_loading_layout, null);
		((TextView) view.findViewById(R.id.framework_loading_message)).setText(R.string.please_wait);
		dialog.setContentView(view);
		dialog.show();
		loadingDialog = dialog;
	}

	/**
	 * 关闭加载框；没有加载框时什么也不做
	 */
	public static void hideLoading() {
		if (loadingDialog != null) {
			try {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// 加载框所在的界面已经销毁
				e.printStackTrace();
			}
			loadingDialog = null;
		}
	}

	public static boolean isLoadingShown() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/** 居中的自定义样式提示 */
	public static void showMessageToast(Context context, String message) {
		ToastHelper.showToast(context, message);
	}

	public static void showMessageToastRes(Context context, int resId) {
		showMessageToast(context, context.getString(resId));
	}

	/** 操作成功等结果用的方框样式提示 */
	public static void showPopupToast(Context context, String message) {
		ToastHelper.showRectangleToast(context, message);
	}

	/** 系统样式的短时提示 */
	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToastRes(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 系统样式的长时提示 */
	public static void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** 文字加图片（频道台标、节目海报）的弹窗，1 秒后自动关闭 */
	public static void showImagePopup(Context context, String message, String imageUrl) {
		ToastHelper.showImagePopup(context, message, imageUrl);
	}

	/**
	 * 只有文字的弹窗（例如换台时的频道号），1 秒后自动关闭
	 */
	public static void showPopupDialog(Context context, String message) {
		StyledDialog popup = new StyledDialog(context);
		popup.getWindow().setDimAmount(0);
		popup.getWindow().setWindowAnimations(R.style.popup_anim_toast);
		popup.getWindow().setGravity(Gravity.CENTER);
		popup.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(R.layout.framework_messege, null);
		((TextView) view.findViewById(R.id.framework_messege_tv)).setText(message);
		popup.setContentView(view);
		popup.show();
		new Handler().postDelayed(new DismissPopupRunnable(popup), 1000);
	}
}
