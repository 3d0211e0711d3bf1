/*
 * Checks a checkout before submitting the order. Clicks are ignored while the fragment's progress
 * bar is visible. It then checks in turn that the delivery address id is not empty, that payment
 * info is chosen, and that every slip of every store has a shipping choice, with a pickup store id
 * when that choice has is_self "1". The first failed check shows a message and returns.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class OrderSubmitListener implements View.OnClickListener {
    private CreateOrderFragment fragment;
    
    OrderSubmitListener(CreateOrderFragment createorderfragment)
    {
        fragment = createorderfragment;
    }

    public final void onClick(View view)
    {
        if(fragment.progressBar.getVisibility() == View.VISIBLE)
        {
        } else
        {
        	if("".equals(fragment.checkoutOrder.getDelivery().getAddr_id())){
        		FragmentNavigator.showmsg(fragment.getActivity(), "请选择收货地址");
        		return;
        	}
        	if(fragment.checkoutOrder.getPayinfo() == null){
        		FragmentNavigator.showmsg(fragment.getActivity(), "请选择支付方式");
        		return;
        	}
        	for(int i = 0; i < fragment.checkoutOrder.getShoplist().size(); i++){
        		StoreInfo shop = (StoreInfo) fragment.checkoutOrder.getShoplist().get(i);
        		for(int ii = 0; ii < shop.getSliplist().size(); ii++){
        			CheckoutOrder order = (CheckoutOrder) shop.getSliplist().get(ii);
        			if(order.getShowship() == null){
        				FragmentNavigator.showmsg(fragment.getActivity(), "存在没有配送方式的订单，订单无法提交");
        				return;
        			}
        			if("1".equals(order.getShowship().getIs_self())){
        				if(null == order.getShowship().getShop_id() || "".equals(order.getShowship().getShop_id())){
        					FragmentNavigator.showmsg(fragment.getActivity(), "到店自提请指定门店");
        					return;
        				}
        			}
        		}
        	}
        	// The bar is shown before createOrder starts, so further taps are dropped by the
        	// visibility check above until it is hidden again.
        	fragment.progressBar.setVisibility(View.VISIBLE);
			CreateOrderFragment.createOrder(fragment);
        }
    }
}
