/*
 * Applies and toggles price ordering on the shop goods list. Unlike the default and sales
 * listeners, a tap while price is already selected is not ignored: it flips between ascending and
 * descending, and the direction is kept in the button's tag as "up" or "down". The first tap
 * selects price in ascending order. Each accepted tap deselects the other two buttons, resets to
 * page 1 and requests goods with the new order, and taps made while the progress bar is visible
 * are dropped.
 */
package com.solmetia.mall.bbc.shop;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

final class PriceSortListener implements View.OnClickListener {

	private ShopGoodsListFragment fragment;
	
	PriceSortListener(ShopGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (fragment.progressBar.getVisibility() != View.VISIBLE) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			Resources resources = fragment.getResources();
			Drawable downArrow = resources.getDrawable(R.drawable.arrow_down);
			// The default and sales buttons share this one drawable instance for their arrow.
			downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());

			fragment.defaultSortButton.setSelected(false);
			fragment.defaultSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_left_selected));
			fragment.defaultSortButton.setCompoundDrawables(null, null, downArrow, null);
			fragment.defaultSortButton.setTextColor(resources.getColor(R.color.text_color));

			fragment.salesSortButton.setSelected(false);
			fragment.salesSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_middle_selected));
			fragment.salesSortButton.setCompoundDrawables(null, null, downArrow, null);
			fragment.salesSortButton.setTextColor(resources.getColor(R.color.text_color));
			
			if (fragment.priceSortButton.isSelected()) {
				// Only the tag "up" switches to descending; a null or any other tag goes to
				// ascending. Three taps in a row therefore give ascending, then descending, then
				// ascending.
				if ((fragment.priceSortButton.getTag() != null) && (fragment.priceSortButton.getTag().toString().equals("up"))) {
					Drawable downArrow2 = resources.getDrawable(R.drawable.arrow_up_down_2);
					downArrow2.setBounds(0, 0, downArrow2.getMinimumWidth(), downArrow2.getMinimumHeight());
					fragment.priceSortButton.setTag("down");
					fragment.priceSortButton.setCompoundDrawables(null, null, downArrow2, null);
					fragment.orderBy = SortOrders.priceDescOrder;
				} else {
					Drawable upArrow = resources.getDrawable(R.drawable.arrow_up_red);
					upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
					fragment.priceSortButton.setTag("up");
					fragment.priceSortButton.setCompoundDrawables(null, null, upArrow, null);
					fragment.orderBy =  SortOrders.priceAscOrder;
				}
			} else {
				// A fresh selection always starts ascending and rewrites the tag, so a tag left
				// from an earlier selection has no effect.
				fragment.priceSortButton.setSelected(true);
				fragment.priceSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_right_pressed));
				fragment.priceSortButton.setTextColor(resources.getColor(R.color.orange));
				Drawable upArrow = resources.getDrawable(R.drawable.arrow_up_red);
				upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
				fragment.priceSortButton.setTag("up");
				fragment.priceSortButton.setCompoundDrawables(null, null, upArrow, null);
				fragment.orderBy =  SortOrders.priceAscOrder;
			}
			// Runs for both toggle and first selection, so each change in direction reloads from
			// page 1.
			fragment.pageIndex = 1;
			fragment.listView.setPullLoadEnable(false);
			fragment.requestGoods(1, fragment.orderBy);
		}
	}

}
