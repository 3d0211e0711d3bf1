/*
 * Negative button of the call-seller dialog. It dismisses the dialog and does nothing else.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

/**
 * Only closes the dialog. The fragment argument is not kept.
 */
final class CallSellerCancelListener implements DialogInterface.OnClickListener{
	CallSellerCancelListener(UserOrderDetailFragment fragment) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
