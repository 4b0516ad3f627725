/*
 * Hosts a BindScanFragment in the container. It is added only on first creation, since after
 * recreation the fragment manager restores it from the saved state.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.BindScanFragment;

public class QRCodeScanActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qrcode_scan);
		super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new BindScanFragment());
            transaction.commit();
        }
	}

}
