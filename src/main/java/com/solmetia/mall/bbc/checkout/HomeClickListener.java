/*
 * Click handler on the cart screen that passes its host activity, cast to MainActivity, to
 * FragmentNavigator.gohome; an activity of another type throws ClassCastException.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class HomeClickListener implements View.OnClickListener
{
    private CartFragment cartFragment;
    HomeClickListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentNavigator.gohome((MainActivity) cartFragment.getActivity());
    }
}
