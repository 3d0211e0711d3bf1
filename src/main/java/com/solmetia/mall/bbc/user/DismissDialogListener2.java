package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

/**
 * Only closes the dialog. The fragment argument is not kept.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener{
	DismissDialogListener2(UserOrderDetailFragment fragment) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
