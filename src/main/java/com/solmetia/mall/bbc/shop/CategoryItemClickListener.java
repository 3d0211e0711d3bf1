/*
 * Handles taps on the flat, expandable store category list kept in the fragment's shared
 * categories list. A tap first removes every following row with a deeper level, which collapses
 * any visible children. It then clears the expanded flag of an expanded row, asks the fragment to
 * fetch children for an unexpanded level 0 row, or opens a goods list filtered by the tapped
 * category id. The level -1 row skips all of that and opens a store-wide search listing.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.adapter.CategoryAdapter;
import com.solmetia.mall.bbc.utils.model.CategoryNode;

import java.util.ArrayList;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private ShopCategoryFragment fragment;
	
	CategoryItemClickListener(ShopCategoryFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Set from the list's adapter on each tap and used only to redraw after a collapse.
	 */
	private CategoryAdapter adapter;
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryNode categoryEntity = (CategoryNode) this.fragment.categories.get(position);
		if (categoryEntity.getLevel() != -1) {
			adapter = (CategoryAdapter) parent.getAdapter();
			ArrayList needRemoveCategories = new ArrayList();
			// Collects the tapped row's descendants. With rows [all(-1), A(0), a1(1), a2(1),
			// B(0)], tapping A at position 1 collects a1 and a2 and stops at B, whose level is not
			// deeper than A's.
			for (int i = position + 1; i < this.fragment.categories.size()
					&& categoryEntity.getLevel() < ((CategoryNode) this.fragment.categories.get(i)).getLevel(); ++i) {
				needRemoveCategories.add(this.fragment.categories.get(i));
			}
			this.fragment.categories.removeAll(needRemoveCategories);
		
			// Children are already gone at this point, so a collapse only needs the flag cleared
			// and a redraw. An unexpanded level 0 row refetches its children from the server
			// rather than reusing the removed rows.
			if (categoryEntity.isExpanded()) {
				categoryEntity.setExpanded(false);
				adapter.notifyDataSetChanged();
			} else if (categoryEntity.getLevel() == 0) {
				// The response handler inserts the children after this position, or opens the
				// goods list if the category has none.
				this.fragment.loadCategories(position);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("viewflag", SearchTypeKeys.storeCateType);
				// Position still points at the tapped row, because only rows after it were
				// removed.
				bundle.putInt("cat_id", ((CategoryNode) this.fragment.categories.get(position)).getId());
				bundle.putString("store_id", this.fragment.storeId);
				bundle.putString("store_name", this.fragment.storeName);
				ShopGoodsListFragment goodsList = new ShopGoodsListFragment();
				goodsList.setArguments(bundle);
				FragmentNavigator.add((MainActivity) this.fragment.getActivity(), goodsList);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("viewflag", SearchTypeKeys.storeSearchType);
			bundle.putString("store_id", this.fragment.storeId);
			bundle.putString("store_name", this.fragment.storeName);
			ShopGoodsListFragment goodsList = new ShopGoodsListFragment();
			goodsList.setArguments(bundle);
			FragmentNavigator.add((MainActivity) this.fragment.getActivity(), goodsList);
		}
	}

}
