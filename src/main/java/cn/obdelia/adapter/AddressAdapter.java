/*
 * Backs a list of the user's addresses, with ViewHolder row reuse. Callers fill the list through
 * getAddresses, and getView binds each entry's region, street, receiver and default marker. Each
 * bind attaches a touch listener and a delete listener that get this adapter, the row holder, the
 * address and the position. Deletion goes out through deleteAddress, whose response handler also
 * gets the adapter.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.common.net.AddressDeleteRequest;
import cn.obdelia.common.net.AllUserAddressResponse;
import cn.obdelia.net.ApiRequests;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
    Context context;
    /**
     * Changed in place by callers through getAddresses, so they must call notifyDataSetChanged for
     * the list to refresh.
     */
    ArrayList<AllUserAddressResponse.Address> addresses;
    TextView tipView;
    String title;

    public AddressAdapter(Context context, TextView tipView, String title) {
        addresses = new ArrayList<AllUserAddressResponse.Address>();
        this.context = context;
        this.tipView = tipView;
        this.title = title;
    }

    /**
     * The request carries only the address id. What happens after the server replies is left to
     * DeleteAddressResponseHandler, which is given this adapter.
     */
    final void deleteAddress(long id) {
        AddressDeleteRequest request = new AddressDeleteRequest();
        request.setId(id);
        ApiRequests.deleteAddress(request, new DeleteAddressResponseHandler(this));
    }

    public ArrayList<AllUserAddressResponse.Address> getAddresses() {
        return addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the address id, so it shifts when earlier rows are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressViewHolder holder;
        // Inflates and attaches a holder only for new rows. A recycled view already carries its
        // holder in the tag, which the read below relies on.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_address, null);
            holder = new AddressViewHolder(convertView);
            convertView.setTag(holder);
        }
        AllUserAddressResponse.Address address = addresses.get(position);
        holder = (AddressViewHolder) convertView.getTag();
        // Shown as "province-city-district", for example "A-B-C". A null part appears as the text
        // "null".
        holder.addr1View.setText(address.getProvince() + "-" + address.getCity() + "-"
                + address.getDistrict());
        holder.addr2View.setText(address.getAddress());
        holder.nameView.setText(address.getReceiver());
        // The marker shows only when isdefault is exactly 1. INVISIBLE rather than GONE keeps the
        // row layout the same size.
        if (1 == address.getIsdefault()) {
            holder.defaultView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultView.setVisibility(View.INVISIBLE);
        }
        // Listeners are replaced on every bind, so a recycled row always acts on its current
        // address and position.
        holder.itemLayout.setOnTouchListener(new AddressTouchListener(this, holder, address));
        holder.deleteView.setOnClickListener(new AddressDeleteListener(this, address, position, holder));
        return convertView;
    }

    class AddressViewHolder {
        TextView nameView;
        TextView addr1View;
        TextView addr2View;
        TextView deleteView;
        ImageView defaultView;
        RelativeLayout itemLayout;

        /**
         * Looks up each child once per inflated row. getView then reuses the holder instead of
         * searching the view tree again.
         */
        public AddressViewHolder(View convertView) {
            this.nameView = (TextView) convertView.findViewById(R.id.tv_my_address_manager_name);
            this.addr1View = (TextView) convertView.findViewById(R.id.tv_my_address_manager_addr_1);
            this.addr2View = (TextView) convertView.findViewById(R.id.tv_my_address_manager_addr_2);
            this.deleteView = (TextView) convertView.findViewById(R.id.tv_my_address_manager_delete);
            this.defaultView = (ImageView) convertView.findViewById(R.id.iv_my_address_manager_defult);
            this.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_my_address_manager_addr);
        }
    }


}
