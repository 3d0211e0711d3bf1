/*
 * Closes the pay-result dialog when its button is tapped; it keeps no state.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

final class DismissPayResultListener implements
		DialogInterface.OnClickListener {

	DismissPayResultListener(PayActivityResultListener payActivityResultListener){
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();

	}

}
