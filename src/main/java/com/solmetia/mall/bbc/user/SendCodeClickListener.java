/*
 * Requests an SMS code only when the phone passes validatePhoneNumber and no request is in flight.
 * A visible progressLayout marks a request in flight, and RegisterResponseHandler.onFinish clears
 * it.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
	private RegisterFragment registerFragment;

	SendCodeClickListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public final void onClick(View view) {
		if (RegisterFragment.validatePhoneNumber(registerFragment)
				&& registerFragment.progressLayout.getVisibility() != View.VISIBLE) {
			registerFragment.progressLayout.setVisibility(View.VISIBLE);
			RegisterFragment.sendVerificationCode(registerFragment);
		}
	}
}
