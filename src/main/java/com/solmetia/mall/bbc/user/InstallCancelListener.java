/*
 * Negative button of a dialog raised from the pay request flow. It only dismisses the dialog and
 * takes no other action.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

/**
 * Closes the dialog. The handler passed in is not kept.
 */
final class InstallCancelListener implements
DialogInterface.OnClickListener {

InstallCancelListener(PayRequestHandler payRequestHandler){
}

@Override
public void onClick(DialogInterface dialog, int which) {
 dialog.dismiss();

}

}
