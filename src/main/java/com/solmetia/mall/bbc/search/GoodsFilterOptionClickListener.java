/*
 * Switches the search list to goods mode when the goods filter option is tapped, but only if goods
 * is not already the active view. It writes SearchListFragment's public views and fields directly.
 * It collapses the filter panel and every result area, restyles the three sort buttons so the
 * default one is selected, then stores the goods viewFlag and default goods sortOrder. No request
 * is sent here, so the new mode takes effect the next time the fragment loads using those two
 * fields.
 */
package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.config.SortOrders;

final class GoodsFilterOptionClickListener implements View.OnClickListener {

	private SearchListFragment fragment;
	
	GoodsFilterOptionClickListener(SearchListFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Covers the deprecated Resources.getDrawable(int) and View.setBackgroundDrawable calls below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Clicking the tab that is already active does nothing, so current results and sort state
		// are kept.
		if (!(fragment.viewFlag.equals(SearchTypeKeys.searchGoodsType))) {
			Resources res = fragment.getResources();
			Drawable drawable = res.getDrawable(R.drawable.stock);
			// setCompoundDrawables draws nothing without bounds, so each icon is sized to its
			// minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			
			Drawable drawable2 = res.getDrawable(R.drawable.sale);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                    drawable2.getMinimumHeight());
	          
			Drawable drawable3 = res.getDrawable(R.drawable.money);
			drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
					drawable3.getMinimumHeight());
			
			//恢复默认显示
			fragment.filterPanel.setVisibility(View.GONE);
			// Every result area is hidden. This listener sends no request itself.
			fragment.tabLayout.setVisibility(View.GONE);
			fragment.storeGridContainer.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.sortBar.setVisibility(View.GONE);
			fragment.goodsGridContainer.setVisibility(View.GONE);
			
			//库存默认排序选中
			fragment.defaultSortButton.setSelected(true);
			// The down background paired with setSelected(true) makes the default button look
			// pressed, while sales and price get up backgrounds.
			fragment.defaultSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_left_down));
			// The default button gets the money icon, sales gets stock, and price gets sale.
			fragment.defaultSortButton.setCompoundDrawables(null, null, drawable3, null);
			
			//销量默认排序取消选中
			fragment.salesSortButton.setSelected(false);
			fragment.salesSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_middle_up));
            fragment.salesSortButton.setCompoundDrawables(null, null, drawable, null);
            
            //价格默认排序取消选中
            fragment.priceSortButton.setSelected(false);
			fragment.priceSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_right_up));
			fragment.priceSortButton.setCompoundDrawables(null, null, drawable2, null);
			
			// viewFlag is what ListResponseHandler reads to choose goods parsing, so it changes
			// together with the default sortOrder.
			fragment.viewFlag = SearchTypeKeys.searchGoodsType;
			fragment.sortOrder = SortOrders.defaultGoodsOrder;
		}
	}

}
