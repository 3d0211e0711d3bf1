/*
 * Broadcasts an intent with action "ship" that carries the tapped checkout row's shop and slip
 * indices, for a receiver registered on that action.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class ShipClickListener implements OnClickListener {
	private CheckoutAdapter adapter;

	ShipClickListener(CheckoutAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		// Its return value is unused; the indices read next come from the adapter after this call.
		adapter.getItemViewType(position);

		// 发送物流广播
		Bundle args = new Bundle();
		// Keys are lowercase "shopindex" and "slipindex"; receivers must read that spelling.
		args.putInt("shopindex", adapter.shopIndex);
        args.putInt("slipindex", adapter.slipIndex);
		Intent i = new Intent();
		i.setAction("ship");
		i.putExtras(args);
		adapter.fragment.getActivity().sendBroadcast(i);
	}

}
