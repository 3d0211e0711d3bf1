/*
 * Positive button of the install prompt raised from PayRequestHandler. It asks UPPayAssistEx to
 * install the UnionPay plugin, then dismisses the dialog.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

//确定安装银联支付控件（订单列表）
final class InstallDialogListener implements DialogInterface.OnClickListener {
	private PayRequestHandler handler;

	InstallDialogListener(PayRequestHandler payRequestHandler) {
		this.handler = payRequestHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getActivity returns null once the fragment is detached, so handler.fragment must still
		// be attached when this runs.
		UPPayAssistEx.installUPPayPlugin(handler.fragment.getActivity());
		dialog.dismiss();
	}
}
