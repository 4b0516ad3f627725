/*
 * Builds the lottery result dialog from the already_buy_dialog layout. Clicking the OK control
 * dismisses the dialog, and setTipText replaces the explanation line.
 */
package cn.obdelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;

public class LotteryResultDialog2 extends Dialog {

	/** 确定按钮 */
	private TextView	okButton;

	/** 说明文字 */
	private TextView	tipText;

	/** 结果提示图片 */
	private ImageView	resultTipImage;

	public LotteryResultDialog2(Context context) {
		super(context, R.style.dialog);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.already_buy_dialog);
		// The OK control is a TextView, which still takes a click listener like a button.
		okButton = (TextView) LotteryResultDialog2.this.findViewById(R.id.bt_ok_lottery);
		okButton.setOnClickListener(new LotteryDismissListener(LotteryResultDialog2.this));
		tipText = (TextView) findViewById(R.id.tv_lottery_everyday_tip);
		resultTipImage = (ImageView) findViewById(R.id.iv_lottery_dialog_result_tip);

	}

	public void setTipText(String text) {
		tipText.setText(text);
	}
}
