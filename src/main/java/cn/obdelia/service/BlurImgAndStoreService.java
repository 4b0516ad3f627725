/*
 * Decodes the stored image path at half the headshot height in both dimensions and saves it as a
 * PNG at the headshot path. It then decodes the same file again, blurs it, and saves the result at
 * the blurred-background path. The file is decoded twice because the first bitmap is recycled
 * after saving.
 */
package cn.obdelia.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BlurImgAndStoreService extends IntentService {

	public BlurImgAndStoreService() {
		super("BlurandStoreImgService");
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
		//头像文件
		Bitmap headShotOrigin = ImageUtil.decodeBitmap(preferences.getImgPath(null),
				(int) getResources().getDimension(R.dimen.userheadshot_height) / 2,
				(int) getResources().getDimension(R.dimen.userheadshot_height) / 2);
		// If the first decode fails, neither file is written.
		if(headShotOrigin==null){
			return;
		}
		FileOutputStream headshotFos = null;
		try {
			headshotFos = new FileOutputStream(new File(AppConfig.ImagePaths.headshotPath));
			headShotOrigin.compress(Bitmap.CompressFormat.PNG, 100, headshotFos);
			headshotFos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != headShotOrigin && !headShotOrigin.isRecycled()) {
			headShotOrigin.recycle();
			headShotOrigin = null;
		}
		// Asks for a collection after recycling, before the second decode allocates another
		// bitmap.
		System.gc();
		
		//头像模糊背景
		Bitmap userBg = ImageUtil.decodeBitmap(preferences.getImgPath(null), 
				(int) getResources().getDimension(R.dimen.userheadshot_height) / 2, 
				(int) getResources().getDimension(R.dimen.userheadshot_height) / 2);
		// If only this decode or the blur fails, the headshot file is still saved and the blurred
		// file is left as it was.
		if (null != userBg) {
			Bitmap userBgBlurred = BlurUtil.blurBitmap(userBg);
			if (null != userBgBlurred) {
				FileOutputStream userBgFos = null;
				try {
					userBgFos = new FileOutputStream(new File(AppConfig.ImagePaths.blurredBgPath));
					userBgBlurred.compress(Bitmap.CompressFormat.PNG, 100, userBgFos);
					userBgFos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null != userBg && !userBg.isRecycled()) {
					userBg.recycle();
					userBg = null;
				}
				System.gc();
			}
			
		}
		
	}
}
