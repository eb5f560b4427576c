/*
 * Dispatches clicks on the receive-info screen by view id: closing it, making the address field
 * editable, starting location, opening saved addresses or login, picking a contact, and submitting
 * the form. Submission checks five fields in order and stops at the first failure with a toast;
 * otherwise it fills selectedAddress from the form, uploads it if the add-address box is checked,
 * and returns it to the caller.
 */
package com.bradatro.publishems;

import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bradatro.LoginActivity;
import com.bradatro.R;
import com.bradatro.address.AddressActivity;
import com.bradatro.entity.Address;

class PublishReceiveInfoClickListener implements View.OnClickListener {

    final PublishReceiveInfoActivity activity;

    PublishReceiveInfoClickListener(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_img:
                activity.finish();
                break;
            // Enables focus and touch focus on the address field so it can take typed input.
            case R.id.publish_address:
                activity.addressEdit.setFocusable(true);
                activity.addressEdit.setFocusableInTouchMode(true);
                break;

            // Location can change the address, so logged-in users are offered the add-address
            // option at once instead of after an edit.
            case R.id.publish_img_address:
                activity.startLocation();
                if (activity.loggedIn) {
                    activity.addAddressLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Logged-out users are sent to login instead; this and the contact picker all use
            // request code 1, so their results cannot be told apart by that code alone.
            case R.id.publish_rl_alwaysaddress:
                if (activity.loggedIn) {
                    intent = new Intent(activity, AddressActivity.class);
                    intent.putExtra("isNeedInfo", true);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.publish_img_number:
                intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.publish_ok:
                String detail = activity.detailEdit.getText().toString();
                String person = activity.personEdit.getText().toString();
                String phone = activity.phoneEdit.getText().toString();
                String addressText = activity.addressEdit.getText().toString();
                // Only the first failing check shows a toast; nothing is saved or returned until
                // all of them pass.
                if (TextUtils.isEmpty(detail)) {
                    Toast.makeText(activity, "地址不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(person)) {
                    Toast.makeText(activity, "联系人不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(activity, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                } else if (phone.trim().length() != 11) {
                    Toast.makeText(activity, "联系电话格式不正确", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(addressText)) {
                    Toast.makeText(activity, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // An address chosen earlier is reused and overwritten field by field,
                    // otherwise a new one is made; its coordinates are whatever gisCoords last
                    // held, such as a list pick.
                    if (activity.selectedAddress == null) {
                        activity.selectedAddress = new Address();
                    }
                    activity.selectedAddress.setAddrdetail(detail);
                    activity.selectedAddress.setPersonname(person);
                    activity.selectedAddress.setMobileno(phone);
                    activity.selectedAddress.setAddrname(addressText);
                    activity.selectedAddress.setAddrgis(activity.gisCoords);

                    // The result is returned whether or not the upload is requested.
                    if (activity.addAddressCheck.isChecked()) {
                        activity.uploadAddress(activity.selectedAddress);
                    }

                    intent = new Intent();
                    intent.putExtra("recevierAddress", activity.selectedAddress);
                    // The caller reads the Address under the key "recevierAddress" with result
                    // code 8, so the reading side must use both.
                    activity.setResult(8, intent);
                    activity.finish();
                }
                break;
        }
    }
}
