/*
 * Parses an order-list response for the owner fragment, keeping orders whose ispay is "0",
 * replacing the owner's orders list with them and redrawing its adapter. It also marks every kept
 * row unchecked in the adapter's shared checked-state map and unticks the select-all box, so a
 * selection does not survive a reload. A body that is not an order list is re-read as a
 * ResponseResult with a text result, and its message is toasted. The row count then picks the list
 * or the empty image; an HTTP failure shows a network toast and the empty image.
 */
package com.bradatro.fragment;

import android.view.View;
import android.widget.Toast;

import com.bradatro.adapter.NoPayOrderAdapter;
import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class NoPayCallback extends RequestCallBack<String> {

	final NoPayFragment owner;

	NoPayCallback(NoPayFragment noPayFragment) {
		super();
		this.owner = noPayFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Gson gson = new Gson();
		try {
			ResponseResult<List<OrderInfo>> result = gson.fromJson(json,
					new NoPayOrdersTypeToken().getType());
			List<OrderInfo> orders = result.getResult();
			owner.orders.clear();
			for (OrderInfo order : orders) {
				// Keeps only orders whose ispay is "0". Matches replace the owner's list.
				if (order.getIspay().equals("0")) {
					owner.orders.add(order);
				}
			}
			this.owner.adapter.notifyDataSetChanged();
			// Keys 0 to size-1 are written false; for example, 3 kept rows reset keys 0, 1 and 2.
			for (int i = 0; i < owner.orders.size(); i++) {
				NoPayOrderAdapter.getCheckedStates().put(i, false);
			}
			owner.checkAllBox.setChecked(false);
		} catch (JsonSyntaxException e) {
			// the server answered with an error message instead of an order list
			ResponseResult<String> errorResult = gson.fromJson(json,
					new NoPayErrorTypeToken().getType());
			Toast.makeText(owner.context, errorResult.getMessage(),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		if (owner.orders.size() == 0) {
			owner.checkAllLayout.setVisibility(View.GONE);
			owner.listView.setVisibility(View.GONE);
			owner.emptyImage.setVisibility(View.VISIBLE);
			owner.progressLayout.setVisibility(View.GONE);
		} else {
			// Here the select-all bar is shown again whenever rows exist.
			owner.checkAllLayout.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.VISIBLE);
			owner.emptyImage.setVisibility(View.GONE);
			owner.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(owner.context, "网络故障，请稍后再试。",
				Toast.LENGTH_SHORT).show();
		owner.checkAllLayout.setVisibility(View.GONE);
		owner.listView.setVisibility(View.GONE);
		owner.emptyImage.setVisibility(View.VISIBLE);
		owner.progressLayout.setVisibility(View.GONE);
	}

}
