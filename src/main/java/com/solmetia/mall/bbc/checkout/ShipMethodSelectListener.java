/*
 * Applies a shipping method tapped in a list to the slip at the fragment's shopIndex and
 * slipIndex. It hides the shipping picker and marks only the tapped entry's isselect "1" and all
 * others "0". It stores the position and the chosen ShopInfo on the slip, then recomputes totals
 * through CreateOrderFragment.updateTotal.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.ShopInfo;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.ArrayList;

final class ShipMethodSelectListener implements AdapterView.OnItemClickListener {
	private CreateOrderFragment fragment;

	ShipMethodSelectListener(CreateOrderFragment orderfragment) {
		fragment = orderfragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		fragment.shippingLayout.setVisibility(View.GONE);
		CheckoutOrder slip = (CheckoutOrder) ((StoreInfo) fragment.checkoutOrder
				.getShoplist().get(fragment.shopIndex)).getSliplist().get(
				fragment.slipIndex);
		ArrayList shiplist = slip.getShiplist();
		// All entries are reset before the tapped one is set, so exactly one entry ends up as "1";
		// position must be a valid index into shiplist.
		for (int j = 0; j < shiplist.size(); j++) {
			((ShopInfo) shiplist.get(j)).setIsselect("0");
		}
		((ShopInfo) shiplist.get(position)).setIsselect("1");
		slip.setShipselected(position);
		slip.setShowship((ShopInfo) shiplist.get(position));

		CreateOrderFragment.updateTotal(fragment);
	}
}
