package com.bradatro;

import java.util.TimerTask;

class ExitResetTask extends TimerTask{

	ExitResetTask(MainActivity mainActivity) {
		owner = mainActivity;
	}


	final MainActivity owner;
	@Override
	public void run() {
		MainActivity.backPressed = false;
	}
}
