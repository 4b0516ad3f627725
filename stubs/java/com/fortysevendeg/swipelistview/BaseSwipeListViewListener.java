// Stand-in for com.fortysevendeg.swipelistview.BaseSwipeListViewListener, the listener base class
// of the 47deg SwipeListView widget (not available to this build).
package com.fortysevendeg.swipelistview;

/**
 * Events of a SwipeListView. Subclasses override what they need; the defaults do nothing.
 */
public class BaseSwipeListViewListener {

	/** The list's adapter reported a change of its data. */
	public void onListChanged() {
		// A listener that does not override this has nothing to do on a change.
	}
}
