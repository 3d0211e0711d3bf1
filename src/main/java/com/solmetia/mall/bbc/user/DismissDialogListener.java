/*
 * Dialog button listener that only dismisses its dialog; PayResponseHandler uses it as the cancel
 * choice of its install prompt.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

 final class  DismissDialogListener implements DialogInterface.OnClickListener {
 	DismissDialogListener(PayResponseHandler payResponseHandler) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
 		dialog.dismiss();
 	}
 }
