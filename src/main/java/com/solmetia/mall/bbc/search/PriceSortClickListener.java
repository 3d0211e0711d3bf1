/*
 * Handles a tap on the price sort button of the search list. It resets the default and sales
 * buttons to their unselected look, toggles the price button between ascending and descending,
 * stores the chosen order in the fragment's sortOrder and reloads page 1. The fragment's progress
 * bar doubles as a busy flag. A tap while it is visible is dropped, and the bar is shown before
 * the request starts until finishLoading hides it again.
 */
package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

final class PriceSortClickListener
  implements View.OnClickListener
{
  private SearchListFragment fragment;

  PriceSortClickListener(SearchListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v)
  {
    // A visible bar means a request is still running, so ignoring the tap keeps only one request
    // in flight at a time.
    if (this.fragment.progressBar.getVisibility() == View.VISIBLE)
      return;

    this.fragment.progressBar.setVisibility(View.VISIBLE);
    Resources res = this.fragment.getResources();
    Drawable leftDrawable = res.getDrawable(R.drawable.icon_sort);
    // setCompoundDrawables draws with the bounds a drawable already has, so every icon here gets
    // its minimum size as bounds before it is attached.
    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

    this.fragment.defaultSortButton.setSelected(false);
    this.fragment.defaultSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_sortbar_left_selector));
    this.fragment.defaultSortButton.setCompoundDrawables(null, null, leftDrawable, null);
    this.fragment.defaultSortButton.setTextColor(res.getColor(R.color.titleColor));
    this.fragment.salesSortButton.setSelected(false);
    this.fragment.salesSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_sortbar_middle_selector));
    this.fragment.salesSortButton.setCompoundDrawables(null, null, leftDrawable, null);
    this.fragment.salesSortButton.setTextColor(res.getColor(R.color.titleColor));
    // Already selected: "up" switches to "down" with priceDescOrder. Any other tag, null included,
    // switches to "up" with priceAscOrder.
    if (this.fragment.priceSortButton.isSelected())
    {
      if ((this.fragment.priceSortButton.getTag() != null) && (this.fragment.priceSortButton.getTag().toString().equals("up")))
      {
        Drawable rightDrawable = res.getDrawable(R.drawable.icon_sort_product_down);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        this.fragment.priceSortButton.setTag("down");
        this.fragment.priceSortButton.setCompoundDrawables(null, null, rightDrawable, null);
        this.fragment.sortOrder = SortOrders.priceDescOrder;
      }
      else
      {
        Drawable rightDrawable = res.getDrawable(R.drawable.icon_sort_product_up);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        // A tag of "down" also lands here, so repeated taps alternate: the first gives up/asc, the
        // second down/desc, the third up/asc again.
        this.fragment.priceSortButton.setTag("up");
        this.fragment.priceSortButton.setCompoundDrawables(null, null, rightDrawable, null);
        this.fragment.sortOrder = SortOrders.priceAscOrder;
      }
    }
    else
    {
      // First selection always starts at "up" with priceAscOrder.
      this.fragment.priceSortButton.setSelected(true);
      this.fragment.priceSortButton.setBackgroundDrawable(res.getDrawable(R.drawable.button_sortbar_rightsectionsel_selector));
      this.fragment.priceSortButton.setTextColor(res.getColor(R.color.textColorSelected));
      Drawable rightDrawable = res.getDrawable(R.drawable.icon_sort_product_up);
      rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
      this.fragment.priceSortButton.setTag("up");
      this.fragment.priceSortButton.setCompoundDrawables(null, null, rightDrawable, null);
      this.fragment.sortOrder = SortOrders.priceAscOrder;
    }
    // A new order restarts paging: goodsPage goes back to 1, and page 1 is requested with the
    // order chosen above.
    this.fragment.goodsPage = 1;
    this.fragment.loadSearchResults(1, this.fragment.sortOrder);
  }
}
