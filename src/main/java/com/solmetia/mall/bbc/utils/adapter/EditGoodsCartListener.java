/*
 * Handles taps on a cart item's edit control like the delete listener, broadcasting the resolved
 * shop and goods indexes under the action "eidtgoodscart" and then showing the adapter's top
 * layout.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class EditGoodsCartListener implements
		android.view.View.OnClickListener {
	private CartAdapter owner;

	EditGoodsCartListener(CartAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// A view with no tag is ignored, so nothing is broadcast and the layout stays as it is.
		if(null != v.getTag()){
			Bundle bundle = new Bundle();
			owner.resolvePosition(Integer.parseInt(v.getTag().toString()));
			bundle.putInt("shopindex", owner.shopIndex);
			bundle.putInt("goodsindex", owner.goodsIndex);
			Intent intent = new Intent();
			intent.setAction("eidtgoodscart");
			intent.putExtras(bundle);
			owner.fragment.getActivity().sendBroadcast(intent);
			owner.topLayout.setVisibility(View.VISIBLE);
		}
	}
}
