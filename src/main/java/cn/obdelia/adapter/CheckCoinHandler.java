/*
 * Handles the coin-check reply for one program row: it parses the JSON body, copies the check type
 * and amount onto the host's program at the stored position, then redraws the list and updates the
 * presenter's type tags. A body with no check info shows the 服务器数据异常 toast instead.
 */
package cn.obdelia.adapter;

import android.widget.Toast;

import cn.obdelia.common.net.CheckCoinResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CheckCoinHandler extends AsyncHttpResponseHandler {

	final HomePageAdapter host;
	final long programId;
	final int position;

	CheckCoinHandler(HomePageAdapter host, long programId, int position) {
		this.host = host;
		this.programId = programId;
		this.position = position;
	}

	@Override
	public void onSuccess(String responseBody) {
		super.onSuccess(responseBody);
		try {
			CheckCoinResponse response = JSON.parseObject(responseBody,
					CheckCoinResponse.class);
			if (response != null && response.getCheckCoinInfo() != null) {
				// The reply is applied only if the row at this position still holds the program id
				// the request was made for.
				if (programId == host.programs.get(position).getProgramdId()) {
					host.programs.get(position).setCheckType(
							response.getCheckCoinInfo().getCheckType());
					host.programs.get(position).setCheckCoin(
							response.getCheckCoinInfo().getAmount());
					host.notifyDataSetChanged();
					host.presenter.updateTypeTags(
							true,
							host.programs.get(position)
									.getProgramTag());
				}
			} else {
				Toast.makeText(host.context, "服务器数据异常",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
