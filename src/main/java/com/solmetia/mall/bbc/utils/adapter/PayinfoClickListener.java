/*
 * Makes the tapped payment option the only selected one. Every entry's flag is set to "0", then
 * the tapped entry gets "1" and becomes the order's payment info, and the list redraws.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.utils.model.PaymentInfo;

import java.util.ArrayList;

final class PayinfoClickListener implements OnClickListener {
	private CheckoutAdapter adapter;

	PayinfoClickListener(CheckoutAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		// Unlike the other checkout listeners, this tag is an index straight into the payment
		// list.
		int position = Integer.parseInt(v.getTag().toString());
		ArrayList payInfos=adapter.orderInfo.getPayinfolist();
		for(int i=0;i<payInfos.size();i++){
			
			((PaymentInfo)payInfos.get(i)).setIsselect("0");
		}
		adapter.orderInfo.setPayinfo((PaymentInfo) payInfos.get(position));
		((PaymentInfo)payInfos.get(position)).setIsselect("1");
		adapter.notifyDataSetChanged();
	}

}
