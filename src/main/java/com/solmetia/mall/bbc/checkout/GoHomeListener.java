/*
 * Click handler that sends the app home through FragmentNavigator.gohome; it casts getActivity()
 * to MainActivity, so the cart fragment must be hosted by one.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class GoHomeListener implements View.OnClickListener {
    private CartFragment cartFragment;

    GoHomeListener(CartFragment  cartfragment)
    {
        cartFragment = cartfragment;
    }

    public final void onClick(View view)
    {
        FragmentNavigator.gohome((MainActivity)cartFragment.getActivity());
    }
}
