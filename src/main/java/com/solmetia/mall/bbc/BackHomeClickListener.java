/*
 * Click handler for the web screen's back button; it returns the user home through
 * FragmentNavigator and expects the hosting activity to be a MainActivity.
 */
package com.solmetia.mall.bbc;

import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class BackHomeClickListener
  implements View.OnClickListener
{
  private WebFragment fragment;

  BackHomeClickListener(WebFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    FragmentNavigator.gohome((MainActivity)this.fragment.getActivity());
  }
}
