/*
 * Closes the dialog on any button press; the BuyButtonListener passed in is not kept.
 */
package com.solmetia.mall.bbc.goods;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(BuyButtonListener buyListener) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
