/*
 * Connects the spec radio groups to product selection. Each group's tag is its 1-based spec number
 * and each button's id is its 1-based value index. Every change rebuilds the full selection string
 * and passes it to selectProductBySpec.
 */
package com.solmetia.mall.bbc.goods;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.solmetia.mall.bbc.utils.model.ProductSpecValue;

import java.util.ArrayList;

 /**
  * Keeps one chosen value per spec and reselects the product matching the combination.
  */
 final class GoodsSpecCheckListener implements OnCheckedChangeListener {
	private GoodsBuyFragment fragment;
    GoodsSpecCheckListener(GoodsBuyFragment f) {
		fragment = f;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// -1 means the check was cleared, so nothing is recorded.
		if (checkedId >= 0) {
			String specId = String.valueOf(group.getTag());
			// For example, tag "2" with checkedId 3 reads specGroups item 1, value 2. An id of 0,
			// or one past the end of the list, throws.
			ProductSpecValue spec = (ProductSpecValue) ((ArrayList) fragment.specGroups.get(Integer.parseInt(specId) - 1)).get(checkedId - 1);
			// Checking again in the same group overwrites the value, so the map keeps one entry
			// per spec.
			fragment.specIdToValueId.put(specId, spec.getPrivateSpecValueId().toString());
			String selected = "";
			// Joins values for keys "1".."n" in order, e.g. {"1":"5","2":"9"} gives "5,9"; keys
			// must run from 1 without gaps.
			for (int i = 0; i < fragment.specIdToValueId.size(); i++) {
				String id = String.valueOf(i + 1);
				if (i == fragment.specIdToValueId.size() - 1)
					selected += fragment.specIdToValueId.get(id);
				else
					selected += fragment.specIdToValueId.get(id) + ",";
			}
			fragment.selectProductBySpec(selected);
		}
	}
}
