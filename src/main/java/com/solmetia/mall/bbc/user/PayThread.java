/*
 * Runs an Alipay PayTask for order info on its own thread and posts the result as a what 3
 * message.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PayThread extends Thread {
	private OrderListHandler handler;
	private final String orderInfo;
	
	PayThread(OrderListHandler orderListHandler,String content){
		super();
		this.handler=orderListHandler;
		this.orderInfo=content;
	}
	@Override
	public void run() {
		// 构造PayTask 对象
		
		if(handler.fragment.getActivity()!=null){
			PayTask payTask = new PayTask(handler.fragment.getActivity());
			String info = payTask.pay(orderInfo);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = info;
			// Sent through the fragment's handler, not the one held here; nothing is sent when the
			// fragment is detached.
			handler.fragment.handler.sendMessage(msg);
		}
	}
	
	
}
