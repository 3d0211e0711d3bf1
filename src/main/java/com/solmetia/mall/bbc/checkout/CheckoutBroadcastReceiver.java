/*
 * Receives the checkout screen's broadcasts and applies each one to the shared CreateOrderFragment
 * state by intent action. An address change rewrites the delivery record and reloads the whole
 * checkout. A total update or a coupon request goes to the fragment's static helpers. The ship and
 * store actions record which shop and slip are being edited before a picker is shown. Actions
 * other than the five handled strings are ignored.
 */
package com.solmetia.mall.bbc.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.adapter.SimpleListAdapter;
import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class CheckoutBroadcastReceiver extends BroadcastReceiver {

    private CreateOrderFragment checkoutFragment;
    CheckoutBroadcastReceiver(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action makes action null, and this call then throws
        // NullPointerException.
        if(action.equals("reflashcheckout"))
        {
            Bundle args = intent.getExtras();
            // Each extra is copied as-is; a missing key yields null from Bundle.getString, and
            // that null is stored in the delivery record.
            checkoutFragment.checkoutOrder.getDelivery().setShip_addr(args.getString("address"));
            checkoutFragment.checkoutOrder.getDelivery().setShip_name(args.getString("name"));
            checkoutFragment.checkoutOrder.getDelivery().setShip_mobile(args.getString("phone"));
            checkoutFragment.checkoutOrder.getDelivery().setShip_zip(args.getString("zip"));
            checkoutFragment.checkoutOrder.getDelivery().setAddr_id(args.getString("addressid"));
            checkoutFragment.progressBar.setVisibility(View.VISIBLE);
            checkoutFragment.loadCheckout();
        }
        else if(action.equals("updatetotal"))
        {
            checkoutFragment.progressBar.setVisibility(View.VISIBLE);
            CreateOrderFragment.updateTotal(checkoutFragment);
        }
        else if(action.equals("coupon"))
        {
            Bundle args = intent.getExtras();
            // The coupon sender must use the key shopIndex, while ship and store use shopindex.
            // Bundle keys are case-sensitive, and a missing int key reads as 0, which selects the
            // first shop.
            checkoutFragment.shopIndex = args.getInt("shopIndex");
            String memcCode = args.getString("memcCode");
            String store_id = ((StoreInfo) checkoutFragment.checkoutOrder.getShoplist().get(checkoutFragment.shopIndex)).getStore_id();

            CreateOrderFragment.applyCoupon(checkoutFragment,memcCode, store_id);
        }
        else if(action.equals("ship"))
        {
            Bundle args = intent.getExtras();
            checkoutFragment.shopIndex = args.getInt("shopindex");
            checkoutFragment.slipIndex = args.getInt("slipindex");
            CheckoutOrder slip = (CheckoutOrder) ((StoreInfo) checkoutFragment.checkoutOrder.getShoplist().get(checkoutFragment.shopIndex)).getSliplist().get(checkoutFragment.slipIndex);
            // Adapter mode 1 lists the slip's shipping options; the pickup-store reply uses mode 2
            // of the same adapter in storeLayout.
            SimpleListAdapter adapter = new SimpleListAdapter(checkoutFragment,slip.getShiplist(), 1);
            ListView listview = (ListView) checkoutFragment.shippingLayout.findViewById(R.id.list_view);
            listview.setAdapter(adapter);
            checkoutFragment.shippingLayout.setVisibility(View.VISIBLE);
        }
        else if(action.equals("store"))
        {
            Bundle args = intent.getExtras();
            checkoutFragment.shopIndex = args.getInt("shopindex");
            checkoutFragment.slipIndex = args.getInt("slipindex");
            // Store pickup only records the indexes here and leaves the rest to loadStores.
            CreateOrderFragment.loadStores(checkoutFragment);
        }
    }
}
