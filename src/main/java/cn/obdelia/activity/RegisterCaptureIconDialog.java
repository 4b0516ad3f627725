/*
 * Shows a bottom dialog to take a photo, pick one from the gallery or cancel, and returns a
 * cropped image to its caller. A camera shot is written to AppConfig.ImagePaths.capturePath, and a
 * picked image's file path is read from the media store. Either path is passed to
 * ClipPictureActivity with picType "take" or "choose". The cropped bitmap that comes back is saved
 * as PNG at cropPath and returned as RESULT_OK with that file's Uri. Any non-OK result, the cancel
 * button or the back key closes the dialog with the slide-down animation.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.util.PopupMessageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import totem.util.FileUtil;
import totem.util.StringUtil;

public class RegisterCaptureIconDialog extends BaseActivity implements View.OnClickListener{
	
	View blackCover;
	private Button takePhotoButton;
	private Button choosePhotoButton;
	private Button cancelButton;
	private View captureRoot;
	private Uri photoUri;
	
	private String imagePath;
	
	private void initViews(){
		blackCover = findViewById(R.id.black_cover);
		// The black cover fades in over 500 ms, starting 300 ms after setup.
		final Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				blackCover.setVisibility(View.VISIBLE);
				blackCover.startAnimation(animation);
			}
			
		}, 300);
		takePhotoButton = (Button) findViewById(R.id.takephoto_button);
		choosePhotoButton = (Button) findViewById(R.id.choosephoto_button);
		cancelButton = (Button) findViewById(R.id.canclecapture_button);
		// Hidden once the camera or gallery is launched, so the choice buttons stay hidden when
		// the dialog regains focus.
		captureRoot = findViewById(R.id.rl_capture_root);
	}
	
	private void bindListeners(){
		takePhotoButton.setOnClickListener(this);
		choosePhotoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result from any of the three steps closes the dialog without calling setResult,
		// so the caller gets the default RESULT_CANCELED.
		if(resultCode == RESULT_OK) {
			Intent intent = null;
			Bitmap bitmap = null;
			switch(requestCode) {
			// The camera wrote to imagePath through EXTRA_OUTPUT, so data is not read here.
			case 10000: // 拍照返回
				intent = new Intent(this,ClipPictureActivity.class);
				intent.putExtra("imageLocation", imagePath);
				intent.putExtra("picType", "take");
				startActivityForResult(intent, 10002);
				break;
			case 10001: // 从相册选择返回
				String choosePath;
				try{
					Uri uri = data.getData();
					// The DATA column gives a file path for the returned content Uri. A failed
					// lookup or an empty path shows a toast and leaves the dialog open.
					String[] projection = new String[] {MediaStore.Images.Media.DATA};
					Cursor cursor = managedQuery(uri, projection,null,null,null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					choosePath = cursor.getString(column_index);
				} catch(Exception e){
					e.printStackTrace();
					PopupMessageHelper.showMessageToast(this, "不识别的路径");
					return;
				}
				if(StringUtil.isNullOrEmpty(choosePath)){
					PopupMessageHelper.showMessageToast(this, "不识别的路径");
					break;
				}
				intent = new Intent(this,ClipPictureActivity.class);
				intent.putExtra("picType", "choose");
				intent.putExtra("imageLocation", choosePath);
				startActivityForResult(intent, 10002);
				break;
			case 10002: // 裁剪返回
				if(data != null) {
						byte[] bitmapByte = data.getByteArrayExtra("bitmap");
						bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
				}
				if(bitmap != null){
                    // try-with-resources closes the stream. If the write fails, the dialog
                    // finishes without a result.
                    try (FileOutputStream out = new FileOutputStream(new File(AppConfig.ImagePaths.cropPath))) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                        finish();
                        break;
                    }
					Intent result = new Intent();
					// The caller receives a file Uri for cropPath rather than the bitmap itself.
					result.setData(Uri.fromFile(new File(AppConfig.ImagePaths.cropPath)));
					setResult(RESULT_OK, result);
					finish();
				}
				break;
			}
		} else {
			Log.e("RegisterCaptureIconDialog", "requestCode = " + requestCode);
			Log.e("RegisterCaptureIconDialog", "resultCode = " + resultCode);
			Log.e("RegisterCaptureIconDialog", "data = " + data);
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
	}
	@Override
	public void onClick(View view) {
		 Rect outRect1 = new Rect();
		 getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		 // Every click records the top of the visible display frame as AppConfig.statusBarHeight
		 // before any screen is launched.
		 AppConfig.statusBarHeight = outRect1.top;
		 
		switch(view.getId()) {
		case R.id.takephoto_button:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 10000);
			captureRoot.setVisibility(View.GONE);
			break;
		case R.id.choosephoto_button:
			Intent intentChoose = new Intent(Intent.ACTION_GET_CONTENT,null);
			intentChoose.setType("image/*");
			startActivityForResult(intentChoose, 10001);
			captureRoot.setVisibility(View.GONE);
			break;
		case R.id.canclecapture_button:
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.captureicon_dialog);
		if(!FileUtil.isFolderExists(AppConfig.ImagePaths.sdCardFolder)) {
			PopupMessageHelper.showMessageToast(this, "请先插入SD卡！");
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
		imagePath = AppConfig.ImagePaths.capturePath;
		
		// A fixed file Uri for capturePath, so each shot overwrites the previous capture.
		photoUri = Uri.fromFile(new File(imagePath));
		initViews();
		bindListeners();
}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//重写点击返回键的方法
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key closes the dialog with the same slide-down animation as the cancel
			// button.
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
		return false;
	}
	
}
