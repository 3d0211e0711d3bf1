/*
 * Dial button of the hotline dialog: it hides the dialog, then starts ACTION_CALL on "tel:" plus
 * the number, but only if a non-empty number was chosen and the fragment is attached.
 */
package com.solmetia.mall.bbc.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ServiceCallListener implements View.OnClickListener {
	private CustomerServiceFragment fragment;
	
	ServiceCallListener(CustomerServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.callLayout.setVisibility(View.INVISIBLE);
        // Without this check, a null or empty number would start a call to a bare "tel:" URI.
        if (fragment.selectedPhone != null && !fragment.selectedPhone.equals("") && fragment.getActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(new StringBuilder().append("tel:").append(fragment.selectedPhone).toString()));
            fragment.getActivity().startActivity(intent);
        }
	}
}
