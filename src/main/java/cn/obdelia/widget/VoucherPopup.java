package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.datamodel.MovieVoucherInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 电影代金券分享框: shows the free-movie voucher (name, program, valid date, background picture)
 * with a close button at the top and a share button at the bottom. What the two buttons do is up
 * to the listeners the screen sets.
 */
public class VoucherPopup extends Dialog {

	private ImageView backgroundImage;

	private TextView voucherNameText;

	private TextView programNameText;

	private TextView validDateText;

	/** 顶部关闭按钮 */
	private View closeButton;

	/** 分享给朋友按钮 */
	private View shareButton;

	public VoucherPopup(Context context) {
		super(context, R.style.dialog);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_movie_voucher);
		backgroundImage = (ImageView) findViewById(R.id.iv_voucher_bg);
		voucherNameText = (TextView) findViewById(R.id.tv_voucher_name);
		programNameText = (TextView) findViewById(R.id.tv_voucher_prog_name);
		validDateText = (TextView) findViewById(R.id.tv_voucher_valid_date);
		closeButton = findViewById(R.id.iv_voucher_close);
		shareButton = findViewById(R.id.btn_voucher_share);
	}

	/**
	 * Fills the texts and loads the background picture. A voucher without a picture keeps the
	 * layout's background.
	 */
	public void setVoucherInfo(MovieVoucherInfo voucherInfo) {
		voucherNameText.setText(voucherInfo.getVoucherName());
		programNameText.setText("《" + voucherInfo.getProgName() + "》");
		validDateText.setText("有效期至：" + voucherInfo.getVoucherValidDate());
		if (voucherInfo.getBgUrl() != null && voucherInfo.getBgUrl().length() > 0) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).build();
			ImageLoader.getInstance().displayImage(voucherInfo.getBgUrl(), backgroundImage, options);
		}
	}

	public void setDismissListener(View.OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setShareVoucherListener(View.OnClickListener listener) {
		shareButton.setOnClickListener(listener);
	}
}
