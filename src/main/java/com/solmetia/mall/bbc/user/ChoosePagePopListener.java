/*
 * Pops the top entry of the fragment's FragmentManager back stack when the payment-result page's
 * cancel button is clicked.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class ChoosePagePopListener implements View.OnClickListener {
	private UserChoosePageFragment fragment;
	
    ChoosePagePopListener(UserChoosePageFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public final void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
