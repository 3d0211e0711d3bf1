/*
 * Applies the sales sort to the search list. After the repeat-tap guard it shows the progress bar
 * and restyles the three sort buttons so only sales is selected. It then resets goodsPage and
 * sortOrder on SearchListFragment and asks the fragment to load page 1 in sales order. The visible
 * progress bar acts as a lock shared by the guarded search listeners, so until something hides it
 * this tap and theirs return early.
 */
package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

/**
 * Sales sort button. Clicks are ignored while it is already selected or while a request is in
 * progress.
 */
final class SalesSortClickListener
  implements View.OnClickListener
{
  private SearchListFragment fragment;

  SalesSortClickListener(SearchListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v)
  {
    if ((this.fragment.salesSortButton.isSelected()) || (this.fragment.progressBar.getVisibility() == View.VISIBLE))
      return;

    // Set before the request so further taps fail the check above until loading ends.
    this.fragment.progressBar.setVisibility(View.VISIBLE);
    Resources res = this.fragment.getResources();
    // The default button gets icon_sort, price gets icon_sort_empty and sales gets
    // icon_sort_selected. Each is bounded to its minimum size so setCompoundDrawables can draw it.
    Drawable leftDrawable = res.getDrawable(R.drawable.icon_sort);
    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
    Drawable rightDrawable = res.getDrawable(R.drawable.icon_sort_empty);
    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    Drawable selectedDrawable = res.getDrawable(R.drawable.icon_sort_selected);
    selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
    // Deselects the default and price buttons. The price button gets the empty sort icon, but its
    // "up"/"down" tag is left as is.
    this.fragment.defaultSortButton.setSelected(false);
    this.fragment.defaultSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_sortbar_left_selector));
    this.fragment.defaultSortButton.setCompoundDrawables(null, null, leftDrawable, null);
    // Text colors follow selection: titleColor for the two unselected buttons and
    // textColorSelected for sales.
    this.fragment.defaultSortButton.setTextColor(res.getColor(R.color.titleColor));
    this.fragment.salesSortButton.setSelected(true);
    this.fragment.salesSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_sortbar_leftsectionsel_selector));
    this.fragment.salesSortButton.setCompoundDrawables(null, null, selectedDrawable, null);
    this.fragment.salesSortButton.setTextColor(res.getColor(R.color.textColorSelected));
    this.fragment.priceSortButton.setSelected(false);
    this.fragment.priceSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_sortbar_right_selector));
    this.fragment.priceSortButton.setCompoundDrawables(null, null, rightDrawable, null);
    this.fragment.priceSortButton.setTextColor(res.getColor(R.color.titleColor));
    // A new sort restarts from page 1. Only goodsPage is reset.
    this.fragment.goodsPage = 1;
    this.fragment.sortOrder = SortOrders.salesOrder;
    // The page is the literal 1, matching the goodsPage just reset, and the order is read back
    // from the field set above, so the request and the field agree.
    this.fragment.loadSearchResults(1, this.fragment.sortOrder);
  }
}
