package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.view.View;

/**
 * Broadcasts a "receive" action carrying the clicked row's orderIndex as "index".
 */
final class ReceiveClick implements View.OnClickListener {
	
	private OrderListAdapter adapter;
	
	ReceiveClick(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		
		int cardLine = Integer.parseInt(view.getTag().toString());
		// Called for its effect, so orderIndex matches this row before it is sent.
		adapter.getItemViewType(cardLine);
		
		Intent intent = new Intent();
		intent.setAction("receive");
		intent.putExtra("index", adapter.orderIndex);
		adapter.fragment.getActivity().sendBroadcast(intent);
	}
}
