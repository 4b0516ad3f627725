/*
 * Gives an address row press feedback and acts when the finger lifts. ACTION_DOWN turns the row
 * red with white text, and ACTION_UP or ACTION_CANCEL bring back the white background and grey
 * text. On ACTION_UP the host adapter's title picks the action. "person" or "manager" opens
 * AddrAddActivity to edit the address, and any other title hands the address back to the calling
 * screen and closes it. The adapter supplies the context and title, and the holder supplies the
 * three text views.
 */
package cn.obdelia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.AddrAddActivity;
import cn.obdelia.common.net.AllUserAddressResponse;

class AddressTouchListener implements View.OnTouchListener {
		
		final AddressAdapter host;
		final AddressAdapter.AddressViewHolder addressHolder;
		final AllUserAddressResponse.Address address;
		
		AddressTouchListener(AddressAdapter a,AddressAdapter.AddressViewHolder holder,AllUserAddressResponse.Address ad){
			host = a; addressHolder = holder; address = ad;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.shape_red_rect);
				addressHolder.addr1View.setTextColor(host.context.getResources().getColor(R.color.white_fff));
				addressHolder.addr2View.setTextColor(host.context.getResources().getColor(R.color.white_fff));
				addressHolder.nameView.setTextColor(host.context.getResources().getColor(R.color.white_fff));
				break;
			
			case MotionEvent.ACTION_UP:
				v.setBackgroundResource(R.drawable.bg_white);
				addressHolder.addr1View.setTextColor(host.context.getResources().getColor(R.color.light_gray));
				addressHolder.addr2View.setTextColor(host.context.getResources().getColor(R.color.press_gray));
				addressHolder.nameView.setTextColor(host.context.getResources().getColor(R.color.dark_gray));
				// 根据activity调用类型 处理不同业务
				// ↓跳到地址编辑页面
				if("person".equals(host.title) || "manager".equals(host.title)){
					// putExtra accepts the Address only because its type is Serializable or
					// Parcelable, and the edit screen receives it under the key "address".
					Intent intent = new Intent();
					intent.setClass(host.context,AddrAddActivity.class);
					intent.putExtra("address", address);
					intent.putExtra("from", "defult");
					host.context.startActivity(intent);
				}else{
					// ↓返回所选地址
					Intent intent = new Intent();
					// Both casts below need the adapter's context to be an Activity, and setResult
					// must run before finish so the caller gets RESULT_OK with this address.
					intent.putExtra("address", address);
					((Activity)host.context).setResult(Activity.RESULT_OK, intent);
					((Activity)host.context).finish();
				}
				break;
				
			// A cancelled gesture only restores the colours, so no edit screen opens and no
			// address is returned.
			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundResource(R.drawable.bg_white);
				addressHolder.addr1View.setTextColor(host.context.getResources().getColor(R.color.light_gray));
				addressHolder.addr2View.setTextColor(host.context.getResources().getColor(R.color.press_gray));
				addressHolder.nameView.setTextColor(host.context.getResources().getColor(R.color.dark_gray));
			}
			// Returning true consumes every event, which is what lets the later ACTION_UP reach
			// this listener.
			return true;
		}
	}
