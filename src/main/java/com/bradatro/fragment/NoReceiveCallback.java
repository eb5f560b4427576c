/*
 * Parses an order-list response for the owner fragment. The JSON becomes a ResponseResult of
 * OrderInfo, the orders that pass the status filter replace the owner's orders list, and the
 * adapter redraws. A body that is not an order list is parsed again as a ResponseResult with a
 * text result, and its message is toasted. The row count then picks the list or the empty image.
 * An HTTP failure toasts and shows the empty image but leaves the list and the select-all bar as
 * they were.
 */
package com.bradatro.fragment;

import android.view.View;
import android.widget.Toast;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class NoReceiveCallback extends RequestCallBack<String> {
	final NoReceiveFragment owner;

	NoReceiveCallback(NoReceiveFragment noReceiveFragment) {
		super();
		this.owner = noReceiveFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Gson gson = new Gson();
		try {
			ResponseResult<List<OrderInfo>> result = gson.fromJson(json,
					new NoReceiveOrdersTypeToken().getType());
			List<OrderInfo> orders = result.getResult();
			// Cleared only after parsing succeeds, so on a parse error the previous rows remain
			// and decide the visibility below.
			owner.orders.clear();
			// Example: ispay "1" with status "4" is kept; ispay "0" with status "4" is dropped.
			for (OrderInfo order : orders) {
				// Keeps orders with ispay "1" and a status from "0" to "5" or "9". Statuses "6",
				// "7" and "8" are left out. Matches replace the owner's list, so an earlier answer
				// to an overlapping load leaves no rows behind.
				if (order.getIspay().equals("1")
						&& (order.getOrder_status().equals("0")
								|| order.getOrder_status().equals("1")
								|| order.getOrder_status().equals("2")
								|| order.getOrder_status().equals("3")
								|| order.getOrder_status().equals("4")
								|| order.getOrder_status().equals("5") || order
								.getOrder_status().equals("9"))) {
					owner.orders.add(order);
				}
			}
			this.owner.adapter.notifyDataSetChanged();
		} catch (JsonSyntaxException e) {
			// the server answered with an error message instead of an order list
			ResponseResult<String> errorResult = gson.fromJson(json,
					new NoReceiveErrorTypeToken().getType());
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
			owner.listView.setVisibility(View.VISIBLE);
			owner.emptyImage.setVisibility(View.GONE);
			owner.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(owner.context, "网络故障，请稍后再试。",
				Toast.LENGTH_SHORT).show();
		// Only these two views change on failure; the list and the select-all bar keep their
		// current visibility.
		owner.progressLayout.setVisibility(View.GONE);
		owner.emptyImage.setVisibility(View.VISIBLE);
	}

}
