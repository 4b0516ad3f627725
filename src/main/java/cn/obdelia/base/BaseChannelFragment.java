package cn.obdelia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 遥控器页面（遥控、换台、语音换台）的基类。
 * The pages do not override onCreateView: the base asks the page for its content view through a
 * hook and then runs the page's post-init task. A page overrides one of createContentView(),
 * createView() or initView(); the first two fall through to the next, so whichever the page
 * overrides supplies the view.
 */
public abstract class BaseChannelFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built again each time the page is attached, as the pages assign their
		// fields while building it.
		View contentView = createContentView();
		if (contentView != null) {
			postInitTask();
		}
		return contentView;
	}

	/**
	 * Builds the page's content view. By default the page's createView() supplies it.
	 */
	public View createContentView() {
		return createView();
	}

	/**
	 * By default the page's initView() supplies the view.
	 */
	public View createView() {
		return initView();
	}

	/**
	 * A page that overrides none of the three hooks has no view, as with Fragment itself.
	 */
	public View initView() {
		return null;
	}

	/**
	 * Runs right after the content view has been built. Pages that need to finish their setup
	 * later (e.g. after a delay) override it; the base itself has nothing left to set up.
	 */
	public void postInitTask() {
	}
}
