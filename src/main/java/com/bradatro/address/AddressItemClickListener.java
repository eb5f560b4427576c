/*
 * A tap on a saved address either returns it to the caller with result code 5 and closes, when
 * needInfo is set, or opens it in the editor with request code 2.
 */
package com.bradatro.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	private final AddressActivity activity;

	AddressItemClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.activity.needInfo) {
			Intent intent = new Intent();
			// The position indexes addresses directly, so the list must match the rows the adapter
			// shows.
			intent.putExtra("addressInfo", this.activity.addresses.get(position));
			this.activity.setResult(5, intent);
			this.activity.finish();
		}
		else {
			Intent intent = new Intent(this.activity,AddressAddActivity.class);
			intent.putExtra("address", this.activity.addresses.get(position));
			this.activity.startActivityForResult(intent, 2);
		}
	}
}
