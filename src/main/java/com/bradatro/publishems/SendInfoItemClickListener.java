/*
 * Fills the send-info address field from a tapped search result, stores its coordinates, then
 * closes the list and brings back the form and button layouts.
 */
package com.bradatro.publishems;

import android.view.View;
import android.widget.AdapterView;

import com.bradatro.entity.Address;

class SendInfoItemClickListener implements AdapterView.OnItemClickListener {

    final PublishSendInfoActivity activity;

    SendInfoItemClickListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.addresses directly, so that list must stay in step with the
        // rows the adapter shows.
        Address address = activity.addresses.get(position);

        activity.addressEdit.setText(address.getAddrinfo() + "-" + address.getAddrname());
        activity.gisCoords = address.getAddrgis();
        //活动按钮控制
        activity.hiddenAddressLayout.setVisibility(View.VISIBLE);
        activity.hiddenButtonLayout.setVisibility(View.VISIBLE);
        activity.addressList.setVisibility(View.GONE);

        // Only logged-in users are offered the option to save this address.
        if (activity.loggedIn) {
            activity.addAddressLayout.setVisibility(View.VISIBLE);
        }
    }
}
