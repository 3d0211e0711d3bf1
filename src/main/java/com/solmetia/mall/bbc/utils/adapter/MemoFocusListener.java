/*
 * Copies the memo typed on a checkout row into the slip picked by the adapter's shopIndex and
 * slipIndex, on both gaining and losing focus.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class MemoFocusListener implements OnFocusChangeListener {
	private CheckoutAdapter adapter;

	MemoFocusListener(CheckoutAdapter a) {
		adapter = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText=(EditText)v;
		// The tag must hold the row position as a decimal string.
		int position = Integer.parseInt(v.getTag().toString());
		// Its return value is unused; the indices read next come from the adapter after this call.
		adapter.getItemViewType(position);
		CheckoutOrder slip = (CheckoutOrder) ((StoreInfo) adapter.orderInfo.getShoplist()
				.get(adapter.shopIndex)).getSliplist().get(adapter.slipIndex);
		slip.setMemo(editText.getText().toString());
	}

}
