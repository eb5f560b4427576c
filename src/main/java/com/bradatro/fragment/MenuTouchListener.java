/*
 * Consumes move events on the view it is attached to, returning true only for ACTION_MOVE so other
 * touch actions pass through.
 */
package com.bradatro.fragment;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			flag = true;
			break;
		}
		return flag;
	}

}
