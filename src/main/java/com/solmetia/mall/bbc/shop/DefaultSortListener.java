/*
 * Switches the shop goods list to default ordering when that button is tapped. The tap is ignored
 * while default is already selected or while the progress bar is visible, which this and the
 * sibling sort listeners use as the in-flight flag. Otherwise it restyles all three sort buttons
 * so only default looks selected, resets paging and requests page 1 with the default order.
 * SalesSortListener and PriceSortListener follow the same pattern, so the three together keep one
 * button selected.
 */
package com.solmetia.mall.bbc.shop;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

final class DefaultSortListener implements View.OnClickListener {

	private ShopGoodsListFragment fragment;
	
	DefaultSortListener(ShopGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if ((!fragment.defaultSortButton.isSelected()) && (fragment.progressBar.getVisibility() != View.VISIBLE)) {
			fragment.progressBar.setVisibility(View.VISIBLE);

			Resources resources = fragment.getResources();
			Drawable downArrow = resources.getDrawable(R.drawable.arrow_down);
			// setCompoundDrawables uses each drawable's existing bounds, so without setBounds the
			// arrow would have zero size and not be drawn.
			downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
			Drawable upDownArrow = resources.getDrawable(R.drawable.arrow_up_down_1);
			upDownArrow.setBounds(0, 0, upDownArrow.getMinimumWidth(), upDownArrow.getMinimumHeight());
			Drawable downArrow2 = resources.getDrawable(R.drawable.arrow_down_red);
			downArrow2.setBounds(0, 0, downArrow2.getMinimumWidth(), downArrow2.getMinimumHeight());

			fragment.defaultSortButton.setSelected(true);
			fragment.defaultSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_left_pressed));
			fragment.defaultSortButton.setCompoundDrawables(null, null, downArrow2, null);
			fragment.defaultSortButton.setTextColor(resources.getColor(R.color.orange));

			fragment.salesSortButton.setSelected(false);
			fragment.salesSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_middle_selected));
			fragment.salesSortButton.setCompoundDrawables(null, null, downArrow, null);
			fragment.salesSortButton.setTextColor(resources.getColor(R.color.text_color));

			fragment.priceSortButton.setSelected(false);
			fragment.priceSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_right_selected));
			// The price button gets the neutral up/down arrow until PriceSortListener sets a
			// direction on its own tap.
			fragment.priceSortButton.setCompoundDrawables(null, null, upDownArrow, null);
			fragment.priceSortButton.setTextColor(resources.getColor(R.color.text_color));

			// Page 1 is reset and pull-to-load disabled before the request, so a pull during the
			// reload cannot ask for a later page of the old order.
			fragment.pageIndex = 1;
			fragment.listView.setPullLoadEnable(false);
			fragment.orderBy = SortOrders.defaultGoodsOrder;
			fragment.requestGoods(1, fragment.orderBy);
		}
	}

}
