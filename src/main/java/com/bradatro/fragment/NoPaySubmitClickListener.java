/*
 * Gathers the checked orders for payment. The owner's orderIds and totalPrice are reset first,
 * which drops any ids the select-all handler appended. The checked rows' ids are then joined with
 * "-" and their prices summed. With nothing checked a toast is shown; otherwise an OrderInfo
 * carrying the joined ids and the total, plus the count as "ordernum", opens OrderPayActivity for
 * a result with request code 5.
 */
package com.bradatro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradatro.adapter.NoPayOrderAdapter;
import com.bradatro.entity.OrderInfo;
import com.bradatro.order.OrderPayActivity;

class NoPaySubmitClickListener implements View.OnClickListener {
	final NoPayFragment owner;

	NoPaySubmitClickListener(NoPayFragment noPayFragment) {
		this.owner = noPayFragment;
	}

	@Override
	public void onClick(View v) {
		owner.orderIds = "";
		owner.totalPrice = 0;
		int num = 0;
		// join the ids of all checked orders with "-" and sum their prices
		for (int i = 0; i < owner.orders.size(); i++) {
			// Example: rows 0 and 2 checked, with ids a and c and prices "30" and "20", give
			// "a-c", total 50 and num 2. Prices must be whole-number strings for parseInt.
			if (NoPayOrderAdapter.getCheckedStates().get(i)) {
				num++;
				if (owner.orderIds.length() == 0) {
					owner.orderIds = owner.orders.get(i).getOrderid();
					owner.totalPrice = owner.totalPrice
							+ Integer.parseInt(owner.orders.get(i)
									.getOrder_price());
				} else {
					owner.orderIds += "-" + owner.orders.get(i).getOrderid();
					owner.totalPrice = owner.totalPrice
							+ Integer.parseInt(owner.orders.get(i)
									.getOrder_price());
				}
			}
		}
		if (owner.orderIds.length() == 0) {
			Toast.makeText(owner.context, "你还没有选择订单呢",
					Toast.LENGTH_SHORT).show();
		} else {
			OrderInfo order = new OrderInfo();
			order.setOrderid(owner.orderIds);
			order.setOrder_price(String.valueOf(owner.totalPrice));
			Intent intent = new Intent(owner.context, OrderPayActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("ordernum", num);
			owner.startActivityForResult(intent, 5);
		}
	}

}
