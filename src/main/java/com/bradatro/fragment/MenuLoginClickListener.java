/*
 * Opens the login screen for a result with request code 1 when the view with id center_btLogin is
 * clicked; any other view given this listener does nothing.
 */
package com.bradatro.fragment;

import android.content.Intent;
import android.view.View;

import com.bradatro.LoginActivity;
import com.bradatro.R;

class MenuLoginClickListener implements View.OnClickListener {
	final MenuFragment owner;

	MenuLoginClickListener(MenuFragment menuFragment) {
		this.owner = menuFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.center_btLogin:
			intent = new Intent(this.owner.context, LoginActivity.class);
			// The owner's onActivityResult ignores request code 1 and only refreshes the login state.
			this.owner.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}

	}

}
