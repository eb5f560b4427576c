/*
 * A long press passes the row id to confirmDelete; returning true consumes the press, so no
 * ordinary click follows.
 */
package com.bradatro.address;

import android.view.View;
import android.widget.AdapterView;

class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
	private final AddressActivity activity;

	AddressLongClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.activity.confirmDelete(id);
		return true;
	}
}
