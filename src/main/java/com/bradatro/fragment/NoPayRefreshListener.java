/*
 * On a pull-to-refresh gesture, starts the order load, runs a new NoPayRefreshTask, and marks
 * every current row unchecked in the adapter's shared checked-state map.
 */
package com.bradatro.fragment;

import android.widget.ListView;

import com.bradatro.adapter.NoPayOrderAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoPayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NoPayFragment owner;

	NoPayRefreshListener(NoPayFragment noPayFragment) {
		this.owner = noPayFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadOrders();
		owner.new NoPayRefreshTask().execute();
		for (int i = 0; i < owner.orders.size(); i++) {
			NoPayOrderAdapter.getCheckedStates().put(i, false);
		}
	}

}
