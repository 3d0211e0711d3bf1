/*
 * Countdown for the send-code button on the verification screen. While it ticks, the button stays
 * unclickable and grey and shows the remaining seconds; when it finishes, the button becomes
 * clickable again with its red color.
 */
package com.solmetia.mall.bbc.user;

import android.graphics.Color;
import android.os.CountDownTimer;

//重新发送验证码计时器
final class ResendCodeTimer extends CountDownTimer {
	private VerifyIdentityFragment host;
	ResendCodeTimer(VerifyIdentityFragment fragment, long millisInFuture, long countDownInterval) {
		// The super call uses fixed values, so the constructor arguments have no effect: the
		// countdown always lasts 119 seconds and ticks once per second.
		super(119000, 1000);
		this.host = fragment;
	}
	
	@Override
	public final void onFinish() {
		host.sendCodeButton.setText("重新获取");
		host.sendCodeButton.setClickable(true);
		host.sendCodeButton.setBackgroundColor(Color.parseColor("#a92223"));
	}


	@Override
	public final void onTick(long millisUntilFinished) {
		host.sendCodeButton.setClickable(false);
		host.sendCodeButton.setBackgroundColor(Color.parseColor("#8f8f8f"));
		// Integer division truncates; for example, 118500 ms left shows as 118.
		host.sendCodeButton.setText("" + (millisUntilFinished / 1000) + "秒后重新发送");
	}
}
