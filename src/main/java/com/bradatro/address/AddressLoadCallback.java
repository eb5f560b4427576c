/*
 * Handles the reply to the address-list request. A reply that parses as a list fills the shared
 * addresses list, refreshes the adapter and shows it, and it also resets the stored default send
 * and receive addresses from that list. A reply of another shape is parsed again as a message and
 * shown in a toast, and the empty view appears. A network failure shows a toast and the empty
 * view.
 */
package com.bradatro.address;

import android.view.View;
import android.widget.Toast;

import com.bradatro.entity.Address;
import com.bradatro.entity.ResponseResult;
import com.bradatro.c.AddressStorage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class AddressLoadCallback extends RequestCallBack<String> {
	private final AddressActivity activity;

	AddressLoadCallback(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String loadString = info.result;
		Gson gson = new Gson();
		try {
			// A body that does not match the list shape throws JsonSyntaxException, which leads to
			// the catch below.
			List<Address> addresses = ((ResponseResult<List<Address>>)gson.fromJson(loadString, new AddressListTypeToken().getType())).getResult();
			// the stored defaults mirror the list: cleared, then set from its default addresses
			AddressStorage.clearSend(this.activity);
			AddressStorage.clearReceive(this.activity);
			// The first match wins for each kind: in a list of [type "0" default, type "1"
			// default], the second becomes the send default and the first the receive default.
			if (addresses != null && addresses.size() > 0) {
				for (int i=0;i<addresses.size();i++) {
					Address addr = addresses.get(i);
					if (addr.getAddrtype().equals("1") && addr.getIs_default().equals("1")) {
						AddressStorage.saveAddress(this.activity, addr, "send");
						break;
					}
				}
				for (int i=0;i<addresses.size();i++) {
					Address addr = addresses.get(i);
					if (addr.getAddrtype().equals("0") && addr.getIs_default().equals("1")) {
						AddressStorage.saveAddress(this.activity, addr, "receive");
						break;
					}
				}
				// Appends to the list that loadAddresses cleared before sending, so the rows are
				// not doubled.
				this.activity.addresses.addAll(addresses);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.addressList.setVisibility(View.VISIBLE);
				this.activity.emptyLayout.setVisibility(View.GONE);
			}
			else {
				this.activity.addressList.setVisibility(View.GONE);
				this.activity.emptyLayout.setVisibility(View.VISIBLE);
			}
		}
		catch (JsonSyntaxException e) {
			// Parses the same body again as a plain message reply, so the server's message can be
			// shown in the toast.
			ResponseResult<String> result = gson.fromJson(loadString, new ResponseStringTypeToken().getType());
			Toast.makeText(this.activity.getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
			this.activity.addressList.setVisibility(View.GONE);
			this.activity.emptyLayout.setVisibility(View.VISIBLE);
			this.activity.addresses.clear();
			this.activity.adapter.notifyDataSetChanged();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Shows the empty view rather than the list, whatever the cause of the failure.
		Toast.makeText(this.activity, "网络故障，请检查网络连接",Toast.LENGTH_SHORT).show();
		this.activity.addressList.setVisibility(View.GONE);
		this.activity.emptyLayout.setVisibility(View.VISIBLE);
	}
}
