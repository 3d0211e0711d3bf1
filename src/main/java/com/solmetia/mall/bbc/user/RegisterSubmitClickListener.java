/*
 * Handles the register button. When validateRegisterInput passes, it hides the soft keyboard,
 * shows progressLayout and calls submitRegister. Any exception thrown in these steps is only
 * printed.
 */
package com.solmetia.mall.bbc.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegisterSubmitClickListener implements View.OnClickListener {
	private RegisterFragment registerFragment;

	RegisterSubmitClickListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public final void onClick(View view) {
		if (RegisterFragment.validateRegisterInput(registerFragment)) {
			try {
				((InputMethodManager) view.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						registerFragment.getActivity().getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Shown before the request so that RegisterResponseHandler.onFinish has something
				// to hide.
				registerFragment.progressLayout.setVisibility(View.VISIBLE);
				RegisterFragment.submitRegister(registerFragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
