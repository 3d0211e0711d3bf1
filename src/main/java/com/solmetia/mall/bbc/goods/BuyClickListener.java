/*
 * Checks the quantity typed on the buy panel against the fragment's stock. When the quantity
 * passes, it posts a cart request, and BuyResponseHandler receives the reply. The fragment's
 * buying flag is set here and cleared by that handler's onFinish, so a new request cannot start
 * while one is pending. The request fields come from state that GoodsBuyFragment filled in while
 * building its spec selectors.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import java.util.HashMap;
import java.util.Map;

final class BuyClickListener implements View.OnClickListener {
	/**
	 * The quantity field, stock, ids, mode flag and buying flag are all read and written directly
	 * on this fragment.
	 */
	GoodsBuyFragment fragment;

	BuyClickListener(GoodsBuyFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.numberEdit.getText().toString().trim().equals("")) {
			FragmentNavigator.showmsg(fragment.getActivity(), "数量不能为空");
		} else {
			// The empty case is handled above, so only trimmed non-empty text reaches
			// Integer.valueOf, which throws NumberFormatException on text it cannot parse.
			Integer quantity = Integer
					.valueOf(fragment.numberEdit.getText().toString().trim());
			if (quantity.intValue() == 0) {
				FragmentNavigator.showmsg(fragment.getActivity(), "数量不能小于等于0");
			} else if (quantity.intValue() > Integer.valueOf(fragment.normalizeStock(fragment.stock)).intValue()) {
				FragmentNavigator.showmsg(fragment.getActivity(), "超出库存");
			} else if (Integer.valueOf(fragment.normalizeStock(fragment.stock)).intValue()> 0) {
				// A second tap while a request is pending does nothing.
				if (!fragment.buying) {
					fragment.buying = true;
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(NetworkConfig.timeoutMillis);
					RequestParams params = new RequestParams();
					params.put("session", AppConfig.sessionId);
					params.put("goods_id", fragment.goodId);
					params.put("type", fragment.actType);
					// Status is empty for add-to-cart and "fastbuy" for a quick buy;
					// BuyResponseHandler branches on the same viewFlag.
					if (fragment.viewFlag.equals("addcart")) {
						params.put("status", "");
					} else {
						params.put("status", "fastbuy");
					}

					// A package buy sends productSelection, keyed by package index and filled by
					// fillPackageProducts; a single good sends only its resolved productId.
					if (fragment.actType.equals("package"))
						params.put("products",
								AppUtils.mapToJsonStr(fragment.productSelection));
					else {
						Map productMap = new HashMap();
						productMap.put("product_id", fragment.productId);
						params.put("products",
								AppUtils.simpleMapToJsonStr(productMap));
					}
					// num is the raw field text, not trimmed.
					params.put("num", fragment.numberEdit.getText().toString());
					params.put("picSize",
							AppUtils.getImgType(AppConfig.pictureQuality));
					client.post(ApiConfig.getRequestURL(ApiConfig.cartSetCartMethod), params,
							new BuyResponseHandler(this));
				}

			} else {
				FragmentNavigator.showmsg(fragment.getActivity(), "此商品没有库存");
			}
		}
	}
}
