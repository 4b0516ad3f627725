/*
 * Handles a delete click on one address row: it asks the adapter to delete the address by id,
 * drops it from the adapter's list, refreshes, and updates the default marker and the empty tip.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.common.net.AllUserAddressResponse;

class AddressDeleteListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final AllUserAddressResponse.Address address;
    final int position;
    final AddressAdapter.AddressViewHolder holder;

    AddressDeleteListener(AddressAdapter adapter, AllUserAddressResponse.Address address, int position, AddressAdapter.AddressViewHolder holder) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteAddress(address.getId());
        // Removes by the index captured at construction, so that index must still match this
        // address when the row is clicked.
        adapter.addresses.remove(position);
        adapter.notifyDataSetChanged();
        if (address.getIsdefault() == 1) {
            holder.defaultView.setVisibility(View.INVISIBLE);
        }
        if (adapter.addresses.size() == 0) {
            adapter.tipView.setVisibility(View.VISIBLE);
        }
    }
}
