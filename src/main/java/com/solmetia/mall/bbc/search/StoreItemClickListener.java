/*
 * Opens a store's detail screen for a tapped cell of the store grid. The StoreInfo at that
 * position in the fragment's stores list gives the store_id argument of a new ShopDetailFragment,
 * which FragmentNavigator adds to MainActivity.
 */
package com.solmetia.mall.bbc.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class StoreItemClickListener
  implements AdapterView.OnItemClickListener
{
  private SearchListFragment fragment;

  StoreItemClickListener(SearchListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long l)
  {
    try
    {
      Bundle bundle = new Bundle();
      // The position indexes stores directly. An out-of-range position or an element that is not a
      // StoreInfo throws, and the catch only prints the trace.
      bundle.putString("store_id", ((StoreInfo)this.fragment.stores.get(position)).getStore_id());
      Fragment detailFragment = new ShopDetailFragment();
      detailFragment.setArguments(bundle);
      FragmentNavigator.add((MainActivity)this.fragment.getActivity(), detailFragment);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
