/*
 * Countdown for a verification-code button: each tick disables it and shows the seconds left, and
 * finishing restores the original text and enables it again.
 */
package com.bradatro.c;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CodeCountDownTimer extends CountDownTimer {
	private final Button button;
	private final CharSequence buttonText;// 按钮原来的文字

	public CodeCountDownTimer(Activity activity, long millisInFuture,
			long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		CharSequence text = button.getText();
		// Null or empty text falls back to "获取验证码", so onFinish always has a label to restore.
		this.buttonText = text == null || text.length() == 0 ? "获取验证码" : text;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Adding 999 rounds up: 59001 ms left shows 60, and 59000 shows 59.
		button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setText(buttonText);
		button.setEnabled(true);
	}
}
