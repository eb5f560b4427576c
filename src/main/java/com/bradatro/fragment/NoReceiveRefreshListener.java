/*
 * Handles a pull from the list's start on NoReceiveFragment: it reloads the orders, then runs
 * NoReceiveRefreshTask, whose onPostExecute ends the refresh indicator.
 */
package com.bradatro.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoReceiveRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NoReceiveFragment fragment;

	NoReceiveRefreshListener(NoReceiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.loadOrders();
		fragment.new NoReceiveRefreshTask().execute();
	}
}
