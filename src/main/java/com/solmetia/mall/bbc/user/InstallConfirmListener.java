/*
 * Positive button of the install prompt raised from PayResponseHandler. It asks UPPayAssistEx to
 * install the UnionPay plugin, then dismisses the dialog.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

//确定安装银联支付控件（订单详情）
final class InstallConfirmListener implements DialogInterface.OnClickListener {
	private PayResponseHandler handler;

	InstallConfirmListener(PayResponseHandler payResponseHandler) {
		this.handler = payResponseHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getActivity returns null once the fragment is detached, so handler.fragment must still
		// be attached when this runs.
		UPPayAssistEx.installUPPayPlugin(handler.fragment.getActivity());
		dialog.dismiss();
	}
}
