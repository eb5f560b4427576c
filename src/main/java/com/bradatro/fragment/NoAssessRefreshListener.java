package com.bradatro.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoAssessRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NoAssessFragment owner;

	NoAssessRefreshListener(NoAssessFragment noAssessFragment) {
		this.owner = noAssessFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Calls loadOrders first, then runs a new NoAssessRefreshTask, because an AsyncTask executes
		// only once.
		this.owner.loadOrders();
		this.owner.new NoAssessRefreshTask().execute();
	}

}
