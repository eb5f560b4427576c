/*
 * When run, reloads CompleteFragment's orders, then builds a new OrderAdapter over the fragment's
 * orders list and sets it on the list view.
 */
package com.bradatro.fragment;

import com.bradatro.adapter.OrderAdapter;

class CompleteDelayedLoader implements Runnable {
	final CompleteFragment fragment;

	CompleteDelayedLoader(CompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadOrders();
		fragment.adapter = new OrderAdapter(fragment.context, fragment.orders, fragment);
		fragment.listView.setAdapter(fragment.adapter);
	}
}
