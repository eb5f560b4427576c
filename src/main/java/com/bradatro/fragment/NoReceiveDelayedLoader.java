/*
 * Runnable that starts the order load, then builds a NoReceiveOrderAdapter over the owner's orders
 * list and sets it on the owner's list view.
 */
package com.bradatro.fragment;

import com.bradatro.adapter.NoReceiveOrderAdapter;

class NoReceiveDelayedLoader implements Runnable {
	final NoReceiveFragment owner;

	NoReceiveDelayedLoader(NoReceiveFragment noReceiveFragment) {
		this.owner = noReceiveFragment;
	}

	@Override
	public void run() {
		this.owner.loadOrders();
		this.owner.adapter = new NoReceiveOrderAdapter(this.owner.context,
				this.owner.orders,this.owner);
		this.owner.listView.setAdapter(this.owner.adapter);
	}

}
