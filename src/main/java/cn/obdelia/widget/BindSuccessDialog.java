/*
 * Reuses the binding dialog layout as a success notice. The title and message are rewritten, the
 * cancel button is hidden, and the box icon is loaded through BitmapUtil into the layout's image
 * view. The window gets its own animation style and is centred on screen. The relabelled confirm
 * button only dismisses the dialog, and the class has no setter to change that.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.util.BitmapUtil;

public class BindSuccessDialog extends StyledDialog {

	private Button	confirmButton;
	private Button	cancelButton;
	private Context	context;

	public BindSuccessDialog(Context c) {
		super(c, R.style.dialog);
		initViews(c);
	}

	private void initViews(Context c) {
		setContentView(R.layout.dialog_bind);
		context = c;
		getWindow().setWindowAnimations(R.style.popupwindow_check);
        // set the dialog at the center of the screen
        getWindow().setGravity(Gravity.CENTER);
		confirmButton = (Button) findViewById(R.id.btn_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
		// Hidden with GONE, so the confirm button is the only action left in the shared layout.
		cancelButton.setVisibility(View.GONE);
		confirmButton.setText("知道了");
		TextView firstBindTextView = (TextView) findViewById(R.id.tv_first_bind);
        TextView titleBind=(TextView)findViewById(R.id.tv_title_bind_stb);
        titleBind.setText("恭喜你，绑定成功");
        firstBindTextView.setVisibility(View.VISIBLE);
        firstBindTextView.setText("快去体验阅视吧");
        // The image view from the shared layout is reused here to show the box icon.
        ImageView bindedLogo=(ImageView)findViewById(R.id.image_nobinded);
        bindedLogo.setImageBitmap(BitmapUtil.readBitmap(c, R.drawable.icon_box));
		confirmButton.setOnClickListener(new BindSuccessConfirmListener(BindSuccessDialog.this));
	}

	

	
}
