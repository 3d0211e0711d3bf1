/*
 * Closes the payment result dialog when its button is pressed; the constructor ignores its
 * argument.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

final class PayResultDismissListener implements DialogInterface.OnClickListener{

	PayResultDismissListener(PayResultListener listener) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
