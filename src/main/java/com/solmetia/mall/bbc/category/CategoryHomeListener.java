/*
 * Click listener for the category title's left button; it sends the hosting MainActivity to the
 * home screen through FragmentNavigator.
 */
package com.solmetia.mall.bbc.category;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class CategoryHomeListener
  implements View.OnClickListener
{
  private CategoryFragment fragment;
  
  CategoryHomeListener(CategoryFragment categoryFragment)
  {
    this.fragment = categoryFragment;
  }
  
  public void onClick(View view)
  {
    FragmentNavigator.gohome((MainActivity)this.fragment.getActivity());
  }
}
