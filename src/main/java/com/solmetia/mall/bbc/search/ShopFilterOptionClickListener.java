/*
 * Switches the search list to shop mode when the shop filter option is tapped, in the same way the
 * goods option switches to goods. It collapses the filter panel, sort bar and every result area,
 * and restyles the store and goods tabs so the store tab is selected. It then stores the shops
 * viewFlag and defaultStoreOrder on the fragment. Nothing is loaded here.
 */
package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.config.SortOrders;

final class ShopFilterOptionClickListener implements View.OnClickListener {

	private SearchListFragment fragment;
	
	ShopFilterOptionClickListener(SearchListFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Covers the deprecated getDrawable(int) and setBackgroundDrawable calls.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Clicking the shop tab while it is active is ignored.
		if (!(fragment.viewFlag.equals(SearchTypeKeys.searchShopsType))) {
			//商品默认排序图标
			Resources res = fragment.getResources();
			// The stock icon ends up on goodsTab and the money icon on storeTab.
			Drawable drawable = res.getDrawable(R.drawable.stock);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
	          
	        //店铺默认排序图标
			Drawable drawable2 = res.getDrawable(R.drawable.money);
			// Bounds must be set before setCompoundDrawables, or the icon is not drawn.
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
					drawable2.getMinimumHeight());
			
			//恢复默认显示
			fragment.filterPanel.setVisibility(View.GONE);
			fragment.sortBar.setVisibility(View.GONE);
			fragment.goodsGridContainer.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.tabLayout.setVisibility(View.GONE);
			fragment.storeGridContainer.setVisibility(View.GONE);
			
			//店铺默认排序选中效果
			fragment.storeTab.setSelected(true);
			// Each tab gets its own shape background, so only setSelected marks which one is
			// active here.
			fragment.storeTab.setBackgroundDrawable(res.getDrawable(R.drawable.store_tab_with_image_shape));
			fragment.storeTab.setCompoundDrawables(null, null, drawable2, null);
			
			//商品默认排序取消选中
			fragment.goodsTab.setSelected(false);
			fragment.goodsTab.setBackgroundDrawable(res.getDrawable(R.drawable.goods_tab_with_image_shape));
			fragment.goodsTab.setCompoundDrawables(null, null, drawable, null);
			
			// Switches ListResponseHandler to store parsing, with defaultStoreOrder as the store default
			// sort.
			fragment.viewFlag = SearchTypeKeys.searchShopsType;
			fragment.sortOrder = SortOrders.defaultStoreOrder;
		}
	}

}
