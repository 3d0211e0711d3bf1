/*
 * Runs when the delete dialog's positive button is pressed and calls
 * ReceiveAddressAddFragment.deleteAddress with the fragment held by the DeleteAddressClickListener
 * that built the dialog.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

/**
 * 确认删除则删除收货地址
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener  {
	private DeleteAddressClickListener dalListener;

	DeleteConfirmListener(DeleteAddressClickListener l) {
		dalListener = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is not checked, since this listener is attached only to the positive button.
		ReceiveAddressAddFragment.deleteAddress(dalListener.addressFragment);
	}
}
