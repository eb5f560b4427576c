/*
 * Handles taps on PublishSendInfoActivity's sender form: focusing the address field, closing,
 * locating, picking a saved address or a contact, and confirming. Saved-address picking and the
 * add-to-saved layout depend on loggedIn, and logged-out users are sent to the login screen
 * instead. Confirm checks the fields in order and shows a toast for the first failure. Otherwise
 * it fills selectedAddress, uploads it if the box is ticked, returns it with result code 7, and
 * finishes.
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

/**
 * 发货地址的空间点击监听
 */

class SendClickListener implements View.OnClickListener {
    final PublishSendInfoActivity activity;

    SendClickListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_address: // 地址输入框获取焦点
                // Both flags are needed before the field can take focus from a touch.
                activity.addressEdit.setFocusable(true);
                activity.addressEdit.setFocusableInTouchMode(true);
                break;
            case R.id.head_img: // 返回键
                activity.finish();
                break;
            case R.id.publish_img_address: // 定位
                activity.startLocation();
                if (activity.loggedIn) {
                    activity.addAddressLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.publish_rl_alwaysaddress: // 从常用地址获取
                Intent intent1;
                if (activity.loggedIn) {
                    intent1 = new Intent(activity, AddressActivity.class);
                    intent1.putExtra("isNeedInfo", true);
                } else {
                    intent1 = new Intent(activity, LoginActivity.class);
                }
                // The saved-address screen, the login screen and the contacts picker all use
                // request code 1, so their results come back under the same code.
                activity.startActivityForResult(intent1, 1);
                break;
            case R.id.publish_img_number: // 访问手机通讯录
                Intent intent3 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                activity.startActivityForResult(intent3, 1);
                break;
            case R.id.publish_ok: // 确定
                String addressDetail = activity.detailEdit.getText().toString();
                String person = activity.personEdit.getText().toString();
                String number = activity.phoneEdit.getText().toString();
                String address = activity.addressEdit.getText().toString();
                // Checks stop at the first failure. For example, an empty detail field shows only
                // the address message, even when the phone is also empty.
                if (TextUtils.isEmpty(addressDetail)) {
                    Toast.makeText(activity, "地址不能为空", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(person)) {
                    Toast.makeText(activity, "联系人不能为空", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(number)) {
                    Toast.makeText(activity, "联系电话不能为空", Toast.LENGTH_SHORT).show();

                } else if (number.trim().length() != 11) {
                    Toast.makeText(activity, "联系电话格式不正确", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(address)) {
                    Toast.makeText(activity, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // An address picked earlier is updated in place and keeps its other fields; a
                    // new Address is created only when none was chosen.
                    if (activity.selectedAddress == null) {
                        activity.selectedAddress = new Address();
                    }
                    activity.selectedAddress.setAddrdetail(addressDetail);
                    activity.selectedAddress.setPersonname(person);
                    activity.selectedAddress.setMobileno(number);
                    activity.selectedAddress.setAddrname(address);
                    activity.selectedAddress.setAddrgis(activity.gisCoords);
                    // 添加至常用地址
                    if (activity.addAddressCheck.isChecked()) {
                        activity.uploadAddress(activity.selectedAddress);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sendAddress", activity.selectedAddress);
                    // gisCoords is returned twice: inside the address and also as the separate
                    // "sendAddrgis" extra.
                    intent.putExtra("sendAddrgis", activity.gisCoords);
                    activity.setResult(7, intent);
                    activity.finish();
                }
                break;
        }
    }
}
