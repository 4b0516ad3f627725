/*
 * Starts SearchActivity from the owner fragment and replaces the default transition with the
 * slide_bottom_in and slide_stick animations.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.SearchActivity;

class SearchClickListener implements View.OnClickListener {

	SearchClickListener(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(owner.getActivity(), SearchActivity.class);
		owner.startActivity(intent);
		owner.getActivity().overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_stick);
	}

	final VodFragment owner;
}
