/*
 * Closes any swiped-open row of the address list whenever the list's contents change, so no row
 * stays open after the data is replaced.
 */
package cn.obdelia.activity;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class AddressSwipeListener extends BaseSwipeListViewListener {
	final HouseAddressActivity activity;

	AddressSwipeListener(final HouseAddressActivity activity) {
	    super();
	    this.activity = activity;
	}

	@Override
	public void onListChanged() {
	    super.onListChanged();
	    this.activity.addressListView.closeOpenedItems();
	}
    }
