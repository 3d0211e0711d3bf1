/*
 * Tracks spec choices for each product in a package. packageSpecLists gives the values per goods
 * id and spec. packageSpecSelection holds one map from spec to value id per goods id. Every change
 * passes the whole selection to fillPackageProducts.
 */
package com.solmetia.mall.bbc.goods;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.solmetia.mall.bbc.utils.model.ProductSpecValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择套餐商品项处理
 * 
 */
 final class PackageSpecCheckListener implements OnCheckedChangeListener {
	private GoodsBuyFragment fragment;
    PackageSpecCheckListener(GoodsBuyFragment f) {
		fragment = f;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// RadioGroup reports -1 when the check is cleared; there is nothing to look up then.
		if (checkedId >= 0) {
			// The group id is the goods id, and the tag is the 1-based spec index.
			String goodsId = String.valueOf(group.getId());
			String specId = group.getTag().toString();
			// Both indexes are 1-based, e.g. tag "2" and checkedId 3 read list 1, item 2.
			ProductSpecValue spec = (ProductSpecValue) ((ArrayList) ((ArrayList) fragment.packageSpecLists.get(goodsId)).get(Integer.valueOf(specId) - 1)).get(checkedId - 1);
			// Updates this spec in the product's selection; the other specs keep their values.
			Map<String, String> selected = (Map<String, String>) fragment.packageSpecSelection.get(goodsId);
			selected.put(specId, spec.getPrivateSpecValueId().toString());
			fragment.packageSpecSelection.put(goodsId, selected);
			fragment.fillPackageProducts(fragment.packageSpecSelection);
		}
	}
}
