/*
 * Lowers the purchase quantity in GoodsBuyFragment by one and recomputes the shown total as
 * quantity times the current price. For example, 3 at a price of 12.5 becomes 2 with a total of
 * 25.0, which is then formatted by AppUtils.decimal2s. It acts only when the normalized stock is
 * positive and the quantity is above 1; otherwise it shows a toast.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * 监听数量-事件
 * 
 */
 final class QuantityMinusListener implements OnClickListener {
	private GoodsBuyFragment fragment;

    QuantityMinusListener(GoodsBuyFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View v) {
		// The stock text is normalized and parsed first. A count of 0 or less blocks any change.
		Integer count = Integer.valueOf(fragment.normalizeStock(fragment.stock));
		if (count > 0) {
			// A blank field counts as 0.
			Integer qty = 0;
			if (!fragment.numberEdit.getText().toString().trim().equals(""))
				qty = Integer.valueOf(fragment.numberEdit.getText().toString());
			// The quantity never drops below 1 this way; at 1 or with a blank field only the
			// message is shown.
			if (qty > 1) {
				qty--;
				fragment.numberEdit.setText(qty.toString());
				fragment.totalPrice = qty * Float.valueOf(fragment.currentPrice);
				fragment.priceText.setText("￥" + AppUtils.decimal2s(String.valueOf(fragment.totalPrice)));
			} else
				FragmentNavigator.showmsg(fragment.getActivity(), "数量不能小于0");
		} else
            FragmentNavigator.showmsg(fragment.getActivity(), "此商品没有库存");
	}
}
