/*
 * Shows a set-top box's QR code image. The image address is built from the API base URL and the
 * stbUserId and stbAreaId intent extras, and the image loader fetches it into qrImageView. A
 * successful load fades the image in. The back key and the navigation button both finish with the
 * same slide animation.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.StbQRCodeInfoRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import totem.widget.HighlightImageButton;

/**
 * 机顶盒二维码信息界面
 */
public class StbQRCodeInfoActivity extends BaseActivity {
	private ImageView qrImageView;
	private AppPreferences userSession;
	private String stbUserId;
	private String stbAreaId;
	private boolean loaded = false;
	private String logTag = "StbQRCodeInfoActivity";
	// 返回上个页面
	private  Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				new Thread(new Runnable() {
					@Override
					public void run() {
						finish();
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					}
				}).start();
			}

		}

	};
	/**
	 * Memory and disk caching are off, so each visit fetches the current image from the server.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false).considerExifParams(true).build();

	private void initViews() {
		qrImageView = (ImageView) findViewById(R.id.iv_qr_code);
		HighlightImageButton navigationLeftButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		TextView navigationTitleTextView = (TextView) findViewById(R.id.navigation_title_textView);
		navigationTitleTextView.setText("机顶盒二维码");
		navigationLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StbQRCodeInfoActivity.this.finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

			}
		});
	}

	private void loadQrCode() {
		StbQRCodeInfoRequest request = new StbQRCodeInfoRequest();
		request.setXmpp_user_id(userSession.getConnectInfoStbUserId());

		try {
			// The extras are joined into the query without encoding. A missing extra appears as
			// the text "null".
			imageLoader.displayImage(AppConfig.API_BASE_URL + "personal/stb_img?xmpp_user_id=" + this.stbUserId + "&area_id=" + this.stbAreaId, qrImageView, imageOptions,
					new QRCodeLoadingListener());
		} catch (Exception e) {
			// A failure when starting the load is only printed, and the image view stays empty.
			e.printStackTrace();
		}

	}

	private class QRCodeLoadingListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only a real bitmap is faded in, over 200 ms.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				FadeInBitmapDisplayer.animate(imageView, 200);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stb_qr_code);
		userSession = AppPreferences.getInstance(this);
		Intent intent = getIntent();
		this.stbUserId = intent.getStringExtra("stbUserId");
		this.stbAreaId = intent.getStringExtra("stbAreaId");
		this.initViews();
		this.loadQrCode();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consumes the back key and returns true, so the default back handling does not run. Other
		// keys go to the superclass.
		case KeyEvent.KEYCODE_BACK:
			StbQRCodeInfoActivity.this.finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
}
