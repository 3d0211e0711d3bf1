/*
 * Dialog button handler that dials the seller's phone number taken from the loaded order.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallSellerListener implements DialogInterface.OnClickListener{
	private UserOrderDetailFragment fragment;
	CallSellerListener(UserOrderDetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When the fragment is detached nothing happens and the dialog stays open; ACTION_CALL
		// places the call directly and needs the call permission.
		if(fragment.getActivity()!=null){
			
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.order.getSeller_phone()));
			fragment.getActivity().startActivity(intent);
			dialog.dismiss();
		}
	}
}
