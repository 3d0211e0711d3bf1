package com.solmetia.mall.bbc.user;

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
						"input_method")).hideSoftInputFromWindow(
						registerFragment.getActivity().getCurrentFocus()
								.getWindowToken(), InputMethodManager.SHOW_FORCED);
				registerFragment.progressLayout.setVisibility(View.VISIBLE);
				RegisterFragment.submitRegister(registerFragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
