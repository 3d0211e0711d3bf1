/*
 * Close button of the hotline dialog; it only hides the dialog, leaving selectedPhone as it was.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class ServiceHideListener implements View.OnClickListener {
	private CustomerServiceFragment fragment;
	
	ServiceHideListener(CustomerServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.callLayout.setVisibility(View.INVISIBLE);
	}
}
