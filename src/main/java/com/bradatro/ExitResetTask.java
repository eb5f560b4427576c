/*
 * Timer task that clears MainActivity.backPressed, which ends the two-second window in which a
 * second back press exits.
 */
package com.bradatro;

import java.util.TimerTask;

class ExitResetTask extends TimerTask{

	@Override
	public void run() {
		MainActivity.backPressed = false;
	}
}
