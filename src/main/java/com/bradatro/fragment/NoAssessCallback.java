/*
 * Parses an order-list response for the owner fragment. The JSON becomes a ResponseResult of
 * OrderInfo, the matching orders replace the owner's orders list, and the owner's adapter is told
 * to redraw. If the body is not an order list, it is parsed again as a ResponseResult with a text
 * result and its message is toasted. Afterwards the row count picks the list or the empty image;
 * an HTTP failure shows a fixed network toast and the empty image.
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

class NoAssessCallback extends RequestCallBack<String> {
	final NoAssessFragment owner;

	NoAssessCallback(NoAssessFragment noAssessFragment) {
		super();
		this.owner = noAssessFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Gson gson = new Gson();
		try {
			ResponseResult<List<OrderInfo>> result = gson.fromJson(json,
					new NoAssessOrdersTypeToken().getType());
			List<OrderInfo> orders = result.getResult();
			// Cleared only after parsing succeeds, so on a parse error the previous rows remain
			// and decide the visibility below.
			owner.orders.clear();
			// Keeps only orders with ispay "1" and status "6". Matches replace the owner's list.
			for (OrderInfo order : orders) {
				// Example: ispay "1" with status "7" is dropped.
				if (order.getIspay().equals("1")
						&& order.getOrder_status().equals("6")) {
					owner.orders.add(order);
				}
			}
			this.owner.adapter.notifyDataSetChanged();
		} catch (JsonSyntaxException e) {
			// the server answered with an error message instead of an order list
			ResponseResult<String> errorResult = gson.fromJson(json,
					new NoAssessErrorTypeToken().getType());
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
		owner.checkAllLayout.setVisibility(View.GONE);
		owner.listView.setVisibility(View.GONE);
		owner.emptyImage.setVisibility(View.VISIBLE);
		owner.progressLayout.setVisibility(View.GONE);
	}

}
