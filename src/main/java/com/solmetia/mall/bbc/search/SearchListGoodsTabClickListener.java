/*
 * Handles a tap on the goods tab of the search list. After the repeat-tap guard it shows the
 * progress bar and marks goodsTab selected and storeTab unselected, with matching backgrounds,
 * icons and text colors. It then resets storePage and sortOrder on the fragment and loads page 1.
 */
package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

/**
 * Goods tab. Ignored while already selected or while a request is in progress. viewFlag is not
 * changed, so the endpoint stays the one viewFlag selects.
 */
final class SearchListGoodsTabClickListener
  implements View.OnClickListener
{
  private SearchListFragment fragment;

  SearchListGoodsTabClickListener(SearchListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v)
  {
    if ((this.fragment.goodsTab.isSelected()) || (this.fragment.progressBar.getVisibility() == View.VISIBLE))
      return;

    // Set before the request so repeated taps are rejected until loading ends.
    this.fragment.progressBar.setVisibility(View.VISIBLE);
    Resources res = this.fragment.getResources();
    // storeTab receives the plain icon_sort and goodsTab receives icon_sort_selected, each bounded
    // so setCompoundDrawables can draw it.
    Drawable leftDrawable = res.getDrawable(R.drawable.icon_sort);
    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
    Drawable rightDrawable = res.getDrawable(R.drawable.icon_sort_selected);
    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    this.fragment.storeTab.setSelected(false);
    this.fragment.storeTab.setBackgroundDrawable(res.getDrawable(R.drawable.button_tabbarffffff_left_nosel_selector));
    this.fragment.storeTab.setCompoundDrawables(null, null, leftDrawable, null);
    this.fragment.storeTab.setTextColor(res.getColor(R.color.titleColor));
    this.fragment.goodsTab.setSelected(true);
    this.fragment.goodsTab.setBackgroundDrawable(res.getDrawable(R.drawable.button_tabbarffffff_right_sel_selector));
    this.fragment.goodsTab.setCompoundDrawables(null, null, rightDrawable, null);
    this.fragment.goodsTab.setTextColor(res.getColor(R.color.textColorSelected));
    // storePage is the counter reset to 1 here, and sortOrder becomes mostGoodsStoreOrder before
    // it is passed to the load.
    this.fragment.storePage = 1;
    this.fragment.sortOrder = SortOrders.mostGoodsStoreOrder;
    // Loading page 1 restarts the results from the first page.
    this.fragment.loadSearchResults(1, this.fragment.sortOrder);
  }
}
