/*
 * Opens OrderNoPayDetailActivity for a tapped row with its OrderInfo in the "order" extra, started
 * for a result with request code 6.
 */
package com.bradatro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradatro.entity.OrderInfo;
import com.bradatro.order.OrderNoPayDetailActivity;

class NoPayItemClickListener implements AdapterView.OnItemClickListener {
	final NoPayFragment owner;

	NoPayItemClickListener(NoPayFragment noPayFragment) {
		this.owner = noPayFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id serves as the index into orders, so the adapter's ids must match list
		// indexes.
		OrderInfo order = this.owner.orders.get((int) id);
		Intent intent = new Intent(this.owner.context,
				OrderNoPayDetailActivity.class);
		intent.putExtra("order", order);
		this.owner.startActivityForResult(intent, 6);
	}

}
