/*
 * Base fragment for screens: subclasses inflate their layout through init, which stores the view
 * and activity context and then calls findView so child lookups run against a set mView. Back
 * presses go to the hosting activity, and showFragment swaps another fragment into a container,
 * optionally on the back stack.
 */
package com.up.checktv;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class UPFragment extends Fragment {

	protected String TAG = UPFragment.class.getName();

	protected FragmentManager mParentManager = null;
	protected Context mContext = null;
	protected View mView = null;
	protected boolean wrapBackEvent = true;

	/**
	 * Exceptions are caught and logged: returns null if inflation fails, or the inflated view even if
	 * findView throws.
	 */
	protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutID) {
		try {
			mView = inflater.inflate(layoutID, container, false);
			// Set before findView so subclass lookups can use the context.
			mContext = getActivity();

			findView();

		} catch (Exception e) {
			Log.e(TAG, "init failed for layout " + layoutID, e);
		}

		return mView;
	}

	protected abstract void findView();
	
	public void onBackPressed() {
		getActivity().onBackPressed();
	}	

	public void showFragment(int containerView, UPFragment fragment, String tag) {
		showFragment(containerView, fragment, tag, true);
	}

	public void showFragment(int containerView, UPFragment fragment, String tag, boolean addToStack) {
		try {
			// Uses this fragment's own manager rather than mParentManager, so the new fragment
			// replaces whatever fills containerView in the same host.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(containerView, fragment);
			if (addToStack) {
				// The tag names the back stack entry, so a back press reverses the replace;
				// without it the replace is final.
				ft.addToBackStack(tag);
			}
			// Any exception from the transaction is swallowed, so a failed show leaves the current
			// fragment in place.
			ft.commit();
		} catch (Exception e) {

		}
	}
}
