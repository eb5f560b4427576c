package com.bradatro.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CompleteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CompleteFragment owner;

	CompleteRefreshListener(CompleteFragment completeFragment) {
		this.owner = completeFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Calls loadOrders first, then runs a new CompleteRefreshTask, because an AsyncTask instance
		// can execute only once.
		this.owner.loadOrders();
		this.owner.new CompleteRefreshTask().execute();
	}

}
