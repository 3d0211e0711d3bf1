/*
 * Handles taps on the default-sort tab of SearchListFragment. After the guard it restyles all
 * three sort tabs, resets paging, and asks the fragment for page 1 in
 * SortOrders.defaultGoodsOrder. The selected state and progressBar visibility together act as the
 * re-entry lock. Whatever loads the results must therefore hide the progress bar when it is done,
 * or later taps on this tab are ignored.
 */
package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

/**
 * Switches the result list to the default sort order and reloads it from page 1.
 */
final class DefaultSortClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Keeps the fragment for its sort buttons, paging fields and loader.
     */
    DefaultSortClickListener(SearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        // Ignore the tap if the default order is already active, or while the progress bar is
        // VISIBLE (0), so that a load already under way is not started a second time.
        if(fragment.defaultSortButton.isSelected() || fragment.progressBar.getVisibility() == View.VISIBLE)
            return;
        // Shown before the reload starts; while it stays visible, further taps return early.
        fragment.progressBar.setVisibility(View.VISIBLE);
        Resources resources = fragment.getResources();
        // Fresh drawables are fetched on every tap; the sales and price icons are the unselected
        // arrows put back on those tabs.
        Drawable salesDrawable = resources.getDrawable(R.drawable.sort_arrow);
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets its own
        // intrinsic minimum size.
        salesDrawable.setBounds(0, 0, salesDrawable.getMinimumWidth(), salesDrawable.getMinimumHeight());
        Drawable priceDrawable = resources.getDrawable(R.drawable.sort_price_arrow);
        priceDrawable.setBounds(0, 0, priceDrawable.getMinimumWidth(), priceDrawable.getMinimumHeight());
        Drawable selectedDrawable = resources.getDrawable(R.drawable.sort_arrow_selected);
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        // Only one sort button is selected at a time; the other two are reset to their unselected
        // look.
        fragment.defaultSortButton.setSelected(true);
        // The selected background and text color are set by hand, not derived from the button's
        // selected state.
        fragment.defaultSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.sort_tab_left_selected));
        fragment.defaultSortButton.setCompoundDrawables(null, null, selectedDrawable, null);
        fragment.defaultSortButton.setTextColor(resources.getColor(R.color.sort_text_selected));
        fragment.salesSortButton.setSelected(false);
        fragment.salesSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.sort_tab_middle));
        fragment.salesSortButton.setCompoundDrawables(null, null, salesDrawable, null);
        fragment.salesSortButton.setTextColor(resources.getColor(R.color.text_gray));
        fragment.priceSortButton.setSelected(false);
        fragment.priceSortButton.setBackgroundDrawable(resources.getDrawable(R.drawable.sort_tab_right));
        fragment.priceSortButton.setCompoundDrawables(null, null, priceDrawable, null);
        fragment.priceSortButton.setTextColor(resources.getColor(R.color.text_gray));
        // A new order makes earlier pages stale, so paging restarts at 1 before the reload.
        fragment.goodsPage = 1;
        // defaultGoodsOrder is read when the tab is tapped, so a change to that static takes
        // effect on the next tap.
        fragment.sortOrder = SortOrders.defaultGoodsOrder;
        // Requests page 1 in the order just stored in sortOrder.
        fragment.loadSearchResults(1, fragment.sortOrder);
    }

    /**
     * Set once in the constructor and used on every tap.
     */
    private SearchListFragment fragment;
}
