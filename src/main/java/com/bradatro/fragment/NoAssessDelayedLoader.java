/*
 * Runnable that starts the order load, then builds a NoAssessOrderAdapter over the owner's orders
 * list and sets it on the owner's list view.
 */
package com.bradatro.fragment;

import com.bradatro.adapter.NoAssessOrderAdapter;

class NoAssessDelayedLoader implements Runnable {
	final NoAssessFragment owner;

	NoAssessDelayedLoader(NoAssessFragment noAssessFragment) {
		this.owner = noAssessFragment;
	}

	@Override
	public void run() {
		this.owner.loadOrders();
		this.owner.adapter = new NoAssessOrderAdapter(this.owner.context,
				this.owner.orders, this.owner);
		this.owner.listView.setAdapter(this.owner.adapter);
	}

}
