/*
 * Hosts a TvCheckFragment in the layout's container.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.TvCheckFragment;

public class TVCheckActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tvcheck);
		// The fragment is added only on first creation. After a recreation the FragmentManager
		// restores it from the saved state, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();

			FragmentTransaction ft = fm.beginTransaction();
			TvCheckFragment fragment = new TvCheckFragment();
			ft.add(R.id.container, fragment);
			ft.commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
