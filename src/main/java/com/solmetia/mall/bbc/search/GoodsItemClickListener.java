/*
 * Opens the goods detail screen for a tapped cell of the goods grid. The CartItem at that position
 * in the fragment's goods list supplies the goods_id and object_type arguments of a new
 * GoodsDetailFragment, which FragmentNavigator adds to the main activity.
 */
package com.solmetia.mall.bbc.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class GoodsItemClickListener
  implements AdapterView.OnItemClickListener
{
  private SearchListFragment fragment;

  GoodsItemClickListener(SearchListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long l)
  {
    // The grid has no header, so the position is the index into the goods list.
    try
    {
      parent.getItemAtPosition(position);
      Bundle bundle = new Bundle();
      // The position indexes goods directly, so the grid's adapter must be built on this same
      // list. A position past the end throws, and the catch below only prints the trace.
      bundle.putString("goods_id", ((CartItem)this.fragment.goods.get(position)).getId());
      bundle.putString("object_type", ((CartItem)this.fragment.goods.get(position)).getActtype());
      Fragment detailFragment = new GoodsDetailFragment();
      detailFragment.setArguments(bundle);
      FragmentNavigator.add((MainActivity)this.fragment.getActivity(), detailFragment);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
