/*
 * Click handler for UserProtocolActivity: a click on the head_img view finishes the activity, and
 * clicks on any other view are ignored.
 */
package com.bradatro;

import android.view.View;

class ProtocolClickListener implements View.OnClickListener{
	
	ProtocolClickListener(UserProtocolActivity userProtocolActivity) {
		owner = userProtocolActivity;
	}

	final UserProtocolActivity owner;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.head_img:
			owner.finish();
			break;
		}
	}
}
