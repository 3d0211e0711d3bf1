/*
 * Switches the search list to the store tab. It marks the store tab selected and the goods tab
 * unselected, resets storePage and sortOrder, and requests page 1. Taps are ignored when the store
 * tab is already selected or a request is running. The progress bar shows the running request, and
 * this listener makes it visible before posting.
 */
package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.SortOrders;

final class StoreTabClickListener
  implements View.OnClickListener
{
  private SearchListFragment fragment;

  StoreTabClickListener(SearchListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v)
  {
    if ((this.fragment.storeTab.isSelected()) || (this.fragment.progressBar.getVisibility() == View.VISIBLE))
      return;

    this.fragment.progressBar.setVisibility(View.VISIBLE);
    Resources res = this.fragment.getResources();
    Drawable leftDrawable = res.getDrawable(R.drawable.icon_sort);
    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
    Drawable rightDrawable = res.getDrawable(R.drawable.icon_sort_selected);
    // Both icons get their minimum size as bounds, because setCompoundDrawables draws with bounds
    // already set.
    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    this.fragment.storeTab.setSelected(true);
    this.fragment.storeTab.setBackgroundDrawable(res.getDrawable(R.drawable.button_tabbarffffff_left_selector));
    this.fragment.storeTab.setCompoundDrawables(null, null, rightDrawable, null);
    this.fragment.storeTab.setTextColor(res.getColor(R.color.textColorSelected));
    this.fragment.goodsTab.setSelected(false);
    this.fragment.goodsTab.setBackgroundDrawable(res.getDrawable(R.drawable.button_tabbarffffff_right_selector));
    this.fragment.goodsTab.setCompoundDrawables(null, null, leftDrawable, null);
    this.fragment.goodsTab.setTextColor(res.getColor(R.color.titleColor));
    // defaultStoreOrder is the same sort onCreateView assigns for the shop-search flag.
    this.fragment.storePage = 1;
    this.fragment.sortOrder = SortOrders.defaultStoreOrder;
    // loadSearchResults picks its endpoint from viewFlag, not from the selected tab, so this
    // request goes to whatever endpoint the current flag selects.
    this.fragment.loadSearchResults(1, this.fragment.sortOrder);
  }
}
