/*
 * Runs the Alipay PayTask call on its own thread and posts the raw result string as message 3 to
 * the detail fragment's handler, which parses and reports it.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayThread extends Thread {
	private final String orderInfo;
	private OrderDetailHandler handler;
	AlipayPayThread(OrderDetailHandler handler,String orderInfo) {
		this.handler = handler;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public final void run() {
		// A detached fragment has no activity to build a PayTask with, so no payment starts and no
		// message is sent.
		if (handler.fragment.getActivity() != null) {
			PayTask payTask = new PayTask(handler.fragment.getActivity());
			String result = payTask.pay(orderInfo);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = result;
			handler.fragment.handler.sendMessage(msg);
		}
	}
}
