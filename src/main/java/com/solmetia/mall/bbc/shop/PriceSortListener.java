package com.solmetia.mall.bbc.shop;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

/**
 * Handler for the third sort button. Unlike the other two, it stays active while selected, and
 * each tap flips between ascending and descending price.
 */
final class PriceSortListener implements View.OnClickListener {

	private ShopGoodsListFragment fragment;
	
	PriceSortListener(ShopGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Only a running load blocks this click, so a second tap on the already selected button
		// reverses the direction.
		if (fragment.progressBar.getVisibility() != View.VISIBLE) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			Resources resources = fragment.getResources();
			Drawable downArrow = resources.getDrawable(R.drawable.arrow_down);
			downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());

			fragment.firstButton.setSelected(false);
			fragment.firstButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_left_selected));
			fragment.firstButton.setCompoundDrawables(null, null, downArrow, null);
			fragment.firstButton.setTextColor(resources.getColor(R.color.text_color));

			fragment.secondButton.setSelected(false);
			fragment.secondButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_middle_selected));
			fragment.secondButton.setCompoundDrawables(null, null, downArrow, null);
			fragment.secondButton.setTextColor(resources.getColor(R.color.text_color));
			
			// The tag holds the current direction. A tag of "up" switches to down; any other tag,
			// including none, switches to up. Taps go up, down, up and so on.
			if (fragment.thirdButton.isSelected()) {
				if ((fragment.thirdButton.getTag() != null) && (fragment.thirdButton.getTag().toString().equals("up"))) {
					Drawable downArrow2 = resources.getDrawable(R.drawable.arrow_up_down_2);
					downArrow2.setBounds(0, 0, downArrow2.getMinimumWidth(), downArrow2.getMinimumHeight());
					fragment.thirdButton.setTag("down");
					fragment.thirdButton.setCompoundDrawables(null, null, downArrow2, null);
					fragment.orderBy = SortOrders.priceDescOrder;
				} else {
					Drawable upArrow = resources.getDrawable(R.drawable.arrow_up_red);
					upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
					fragment.thirdButton.setTag("up");
					fragment.thirdButton.setCompoundDrawables(null, null, upArrow, null);
					fragment.orderBy =  SortOrders.priceAscOrder;
				}
			} else {
				// Coming from another sort always starts in ascending price order.
				fragment.thirdButton.setSelected(true);
				fragment.thirdButton.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_search_bar_right_pressed));
				fragment.thirdButton.setTextColor(resources.getColor(R.color.orange));
				Drawable upArrow = resources.getDrawable(R.drawable.arrow_up_red);
				upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
				fragment.thirdButton.setTag("up");
				fragment.thirdButton.setCompoundDrawables(null, null, upArrow, null);
				fragment.orderBy =  SortOrders.priceAscOrder;
			}
			// A new order restarts at page 1, and pull-to-load stays off until that page arrives.
			fragment.pageIndex = 1;
			fragment.listView.setPullLoadEnable(false);
			fragment.requestGoods(1, fragment.orderBy);
		}
	}

}
