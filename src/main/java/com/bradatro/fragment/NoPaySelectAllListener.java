package com.bradatro.fragment;

import android.view.View;

import com.bradatro.adapter.NoPayOrderAdapter;

class NoPaySelectAllListener implements View.OnClickListener {
	final NoPayFragment owner;

	NoPaySelectAllListener(NoPayFragment noPayFragment) {
		this.owner = noPayFragment;
	}

	@Override
	public void onClick(View v) {
		// Checking checkAllBox marks every row and appends every id to orderIds. Unchecking
		// clears the marks but leaves orderIds as it is.
		if (owner.checkAllBox.isChecked()) {
			for (int i = 0; i < owner.orders.size(); i++) {
				NoPayOrderAdapter.getCheckedStates().put(i, true);
				if (owner.orderIds.length() == 0) {
					owner.orderIds = owner.orders.get(i).getOrderid();
				} else {
					owner.orderIds += "-" + owner.orders.get(i).getOrderid();
				}
			}
			owner.allChecked = true;
		} else {
			owner.allChecked = false;
			for (int i = 0; i < owner.orders.size(); i++) {
				NoPayOrderAdapter.getCheckedStates().put(i, false);
			}
		}
		owner.notifyAdapter();
	}

}
