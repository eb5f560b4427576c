/*
 * Click handler for ReferenceCodeActivity: a click on the head_img view finishes it, and clicks on
 * any other view are ignored.
 */
package com.bradatro;

import android.view.View;

class ReferenceBackClickListener implements View.OnClickListener {

	ReferenceBackClickListener(ReferenceCodeActivity referenceCodeActivity) {
		owner = referenceCodeActivity;
	}

	final ReferenceCodeActivity owner;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.head_img:
			owner.finish();
			break;
		}
	}

}
