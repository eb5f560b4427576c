/*
 * Opens the detail screen for a tapped order: the row id, cast to int, indexes the fragment's
 * orders list, and the order travels as the "order" extra with request code 1, so
 * CompleteFragment.onActivityResult reloads on return.
 */
package com.bradatro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradatro.entity.OrderInfo;
import com.bradatro.order.OrderCompleteDetailActivity;

class CompleteItemClickListener implements AdapterView.OnItemClickListener {
	final CompleteFragment fragment;

	CompleteItemClickListener(CompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderInfo order = fragment.orders.get((int) id);
		Intent intent = new Intent(fragment.context, OrderCompleteDetailActivity.class);
		intent.putExtra("order", order);
		fragment.startActivityForResult(intent, 1);
	}
}
