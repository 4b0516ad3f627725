package cn.obdelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.BindScanFragment;

/**
 * 扫一扫：扫机顶盒二维码或输入电视码完成绑定。界面与绑定流程都在 BindScanFragment 里；
 * 片段按宿主类名认出本页，使用带"如何绑定"入口的布局，所以本类的名字不能改。
 */
public class ScanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_scan);
		// A recreated activity gets its fragment back from the FragmentManager.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.container, new BindScanFragment());
			transaction.commit();
		}
	}
}
