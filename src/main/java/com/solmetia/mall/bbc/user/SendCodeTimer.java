/*
 * Counts down after a code is sent, disabling and greying sendCodeButton and labelling it with the
 * whole seconds left. When time runs out, it restores a clickable retry button.
 */
package com.solmetia.mall.bbc.user;

import android.graphics.Color;
import android.os.CountDownTimer;

final class SendCodeTimer extends CountDownTimer {
	private RegisterFragment registerFragment;

	SendCodeTimer(RegisterFragment registerFragment, long millisInFuture,
			long countDownInterval) {
		super(119000L, 1000L);
		this.registerFragment = registerFragment;
	}

	@Override
	public final void onFinish() {
		registerFragment.sendCodeButton.setText("重新获取");
		registerFragment.sendCodeButton.setClickable(true);
		registerFragment.sendCodeButton
				.setBackgroundColor(Color.parseColor("#a92223"));
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		registerFragment.sendCodeButton.setClickable(false);
		registerFragment.sendCodeButton
				.setBackgroundColor(Color.parseColor("#8f8f8f"));
		// Integer division drops the remainder, so 45300 ms shows 45.
		registerFragment.sendCodeButton.setText(new StringBuilder(
				String.valueOf(millisUntilFinished / 1000L)).append("秒后重新发送")
				.toString());
	}
}
