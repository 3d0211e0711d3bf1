/*
 * Handles a tap in the pickup store list. It hides storeLayout, finds the slip at the fragment's
 * shopIndex and slipIndex, and takes the shipping entry at that slip's shipselected index. It
 * copies the store's id, name and address into that entry, then calls refreshViews so the order
 * screen shows the change.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.ShopInfo;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

/**
 * Writes the store picked from pickupStores into the slip's selected shipping method. List position
 * must line up with pickupStores.
 */
final class StoreSelectListener implements AdapterView.OnItemClickListener {
	private CreateOrderFragment fragment;

	StoreSelectListener(CreateOrderFragment createorderfragment) {
		fragment = createorderfragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		fragment.storeLayout.setVisibility(View.GONE);
		CheckoutOrder slip = (CheckoutOrder) ((StoreInfo) fragment.checkoutOrder
				.getShoplist().get(fragment.shopIndex)).getSliplist().get(
				fragment.slipIndex);
		// shipselected is set by ShipMethodSelectListener when a method is chosen; the shop id
		// written below is what OrderSubmitListener checks for self-pickup slips.
		ShopInfo shipinfo = (ShopInfo) slip.getShiplist().get(
				slip.getShipselected());
		shipinfo.setShop_id(((StoreInfo) fragment.pickupStores.get(position))
				.getStore_id());
		shipinfo.setShop_name(((StoreInfo) fragment.pickupStores.get(position))
				.getStore_name());
		shipinfo.setShop_address(((StoreInfo) fragment.pickupStores.get(position))
				.getStore_address());

		fragment.refreshViews();
	}
}
