/*
 * Opens a screen for each menu row, chosen by row id 0 to 5; any other id does nothing. Login
 * state is read from the "userInfo" preferences on every click, and rows 0 to 3 open the login
 * screen instead while the user is logged out. Every row except 3 is started for a result with a
 * per-row request code, so the owner fragment sees it close in its onActivityResult.
 */
package com.bradatro.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.bradatro.LoginActivity;
import com.bradatro.ReferenceCodeActivity;
import com.bradatro.about.AboutActivity;
import com.bradatro.address.AddressActivity;
import com.bradatro.friend.InviteFriendActivity;
import com.bradatro.message.MessageCenterActivity;
import com.bradatro.order.OrderManagerActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment owner;

	MenuItemClickListener(MenuFragment menuFragment) {
		this.owner = menuFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences userInfo = this.owner.context
				.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// A missing key reads as false, so no stored flag counts as logged out.
		boolean isLogin = userInfo.getBoolean("isLogin", false);
		// Switches on the row id rather than the position, so which screen a row opens follows the
		// adapter's ids.
		switch ((int) id) {
		case 0:
			Intent mIntent = null;
			if (isLogin) {
				mIntent = new Intent(this.owner.context,
						MessageCenterActivity.class);
			} else {
				mIntent = new Intent(this.owner.context, LoginActivity.class);
			}
			// The owner's onActivityResult ignores request codes 5, 6, 7 and 8 and only refreshes the
			// login state. The same code is used whether the target is the login screen or the real one.
			this.owner.startActivityForResult(mIntent, 5);
			break;
		case 1:
			Intent gIntent = null;
			if (isLogin) {
				gIntent = new Intent(this.owner.context,
						OrderManagerActivity.class);
			} else {
				gIntent = new Intent(this.owner.context, LoginActivity.class);
			}
			this.owner.startActivityForResult(gIntent, 6);
			break;
		case 2:
			Intent aIntent = null;
			if (isLogin) {
				aIntent = new Intent(this.owner.context, AddressActivity.class);
			} else {
				aIntent = new Intent(this.owner.context, LoginActivity.class);
			}
			this.owner.startActivityForResult(aIntent, 7);
			break;
		case 3:
			Intent rIntent = null;
			if (isLogin) {
				rIntent = new Intent(this.owner.context,
						ReferenceCodeActivity.class);
			} else {
				rIntent = new Intent(this.owner.context, LoginActivity.class);
			}
			// Started without a result, so the owner gets no callback when this screen closes.
			this.owner.startActivity(rIntent);
			break;
		case 4:
			// Rows 4 and 5 open their screens whether or not the user is logged in.
			Intent iIntent = new Intent(this.owner.context,
					InviteFriendActivity.class);
			this.owner.startActivityForResult(iIntent, 8);
			break;
		case 5:
			Intent cIntent = new Intent(this.owner.context,
					AboutActivity.class);
			// Uses the owner's aboutRequestCode instead of a fixed number.
			this.owner.startActivityForResult(cIntent, this.owner.aboutRequestCode);
			break;
		default:
			break;
		}
	}

}
