/*
 * Opens OrderNoAssessDetailActivity for a tapped row, passing its OrderInfo as the "order" extra
 * and starting it for a result with request code 5.
 */
package com.bradatro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradatro.entity.OrderInfo;
import com.bradatro.order.OrderNoAssessDetailActivity;

class NoAssessItemClickListener implements AdapterView.OnItemClickListener {
	final NoAssessFragment owner;

	NoAssessItemClickListener(NoAssessFragment noAssessFragment) {
		this.owner = noAssessFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the row id as the index into orders, so the adapter's ids must equal list indexes.
		OrderInfo order = this.owner.orders.get((int) id);
		Intent intent = new Intent(this.owner.context,
				OrderNoAssessDetailActivity.class);
		intent.putExtra("order", order);
		this.owner.startActivityForResult(intent, 5);
	}

}
