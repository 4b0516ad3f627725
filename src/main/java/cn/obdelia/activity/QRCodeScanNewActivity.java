/*
 * Hosts the QR scanning fragment inside the container view of its layout.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTransaction;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.QRCodeScanFragment;

/**
 * 二维码扫描界面
 */
public class QRCodeScanNewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_scan_new);// 扫码界面
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second scanner.
		if (savedInstanceState == null) {
			// 请注意这里，我们使用的是support v4包的Fragment。
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.container, new QRCodeScanFragment());// 二维码扫描Fragment
			fragmentTransaction.commit();
		}

	}
	
	/**
	 * Empty override of the persistable variant, so it stores nothing. The one-argument
	 * onSaveInstanceState is not overridden.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}
}
