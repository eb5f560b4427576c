/*
 * Turns the body of an order-list request into rows for the owner fragment. The JSON is parsed
 * into a ResponseResult holding a list of OrderInfo, filtered by payment flag and status, copied
 * into the owner's orders list and pushed to its adapter. A body that is not an order list is read
 * again as a ResponseResult with a text result, and its message is toasted. Both paths then choose
 * between the list and the empty image by row count; an HTTP failure shows a fixed network toast
 * and the empty image.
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

class CompleteOrdersCallback extends RequestCallBack<String> {
	final CompleteFragment owner;

	CompleteOrdersCallback(CompleteFragment completeFragment) {
		super();
		this.owner = completeFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Gson gson = new Gson();
		try {
			ResponseResult<List<OrderInfo>> result = gson.fromJson(json,
					new CompleteOrdersTypeToken().getType());
			List<OrderInfo> orders = result.getResult();
			// Clearing comes only after parsing succeeds, so on a parse error the previous rows
			// stay and the check below counts them.
			owner.orders.clear();
			// An order is kept when ispay is "1" and its status is "8" or "7", or when ispay is
			// "2" whatever its status. Matches replace the owner's list.
			for (OrderInfo order : orders) {
				// Example: ispay "1" with status "6" is dropped; ispay "2" with status "0" is
				// kept.
				if ((order.getIspay().equals("1")
						&& order.getOrder_status().equals("8"))
						|| (order.getIspay().equals("1") && order
								.getOrder_status().equals("7"))
						|| order.getIspay().equals("2")) {
					owner.orders.add(order);
				}
			}
			this.owner.adapter.notifyDataSetChanged();
		} catch (JsonSyntaxException e) {
			// the server answered with an error message instead of an order list
			ResponseResult<String> errorResult = gson.fromJson(json,
					new ErrorResponseTypeToken().getType());
			Toast.makeText(this.owner.context, errorResult.getMessage(),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Runs after both the success and the error branch, and hides progress either way;
		// checkAllLayout is only hidden here, never shown.
		if (this.owner.orders.size() == 0) {
			this.owner.checkAllLayout.setVisibility(View.GONE);
			this.owner.listView.setVisibility(View.GONE);
			this.owner.emptyImage.setVisibility(View.VISIBLE);
			this.owner.progressLayout.setVisibility(View.GONE);
		} else {
			this.owner.listView.setVisibility(View.VISIBLE);
			this.owner.emptyImage.setVisibility(View.GONE);
			this.owner.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(this.owner.context, "网络故障，请稍后再试。",
				Toast.LENGTH_SHORT).show();
		this.owner.checkAllLayout.setVisibility(View.GONE);
		this.owner.listView.setVisibility(View.GONE);
		this.owner.emptyImage.setVisibility(View.VISIBLE);
		this.owner.progressLayout.setVisibility(View.GONE);
	}

}
