/*
 * Raises the quantity in the buy panel by one, up to the current stock, and recomputes the total
 * price shown. When there is no stock, or the quantity is already at the limit, it shows a message
 * instead.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class CountIncreaseListener implements View.OnClickListener {
    private GoodsBuyFragment fragment;

    CountIncreaseListener(GoodsBuyFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        if (Integer.valueOf(fragment.normalizeStock(fragment.stock)).intValue() > 0) {
            // A blank field counts as 0, so one tap makes it 1.
            Integer currentCount = 0;
            if (!fragment.numberEdit.getText().toString().trim().equals(""))
                currentCount = Integer.valueOf(fragment.numberEdit.getText().toString());
            // Increments only while the count is below stock; for example 4 with stock 5 becomes
            // 5, and the next tap shows the exceeded-stock message.
            if (currentCount.intValue() < Integer.valueOf(fragment.normalizeStock(fragment.stock)).intValue()) {
                currentCount = currentCount.intValue() + 1;
                fragment.numberEdit.setText(String.valueOf(currentCount));
                // The total is quantity times unit price, e.g. 3 × "12.5" gives 37.5; setting the
                // text above also notifies the QuantityWatcher attached in showBuyPanel.
                fragment.totalPrice = currentCount.intValue() * Float.valueOf(fragment.currentPrice);
                fragment.priceText.setText("￥" + AppUtils.decimal2s(String.valueOf(fragment.totalPrice)));
            } else {
                FragmentNavigator.showmsg(fragment.getActivity(), "超出库存");
            }
        } else {
            FragmentNavigator.showmsg(fragment.getActivity(), "此商品没有库存");

        }
    }
}
