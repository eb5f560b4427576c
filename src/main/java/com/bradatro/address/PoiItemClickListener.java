/*
 * A tapped suggestion fills the address field with "info-name", for example "Road 1-Park", and
 * copies its coordinates into the edited address. It then shows the form sections again and hides
 * the suggestion list.
 */
package com.bradatro.address;

import android.view.View;
import android.widget.AdapterView;

import com.bradatro.entity.Address;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	private final AddressAddActivity activity;

	PoiItemClickListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Address addr = activity.poiList.get(position);
		this.activity.addressEdit.setText(addr.getAddrinfo() + "-" + addr.getAddrname());
		this.activity.address.setAddrgis(addr.getAddrgis());
		this.activity.needHideLayout.setVisibility(View.VISIBLE);
		this.activity.buttonsLayout.setVisibility(View.VISIBLE);
		this.activity.detailList.setVisibility(View.GONE);
	}
}
