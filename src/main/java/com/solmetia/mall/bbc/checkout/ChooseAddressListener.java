/*
 * Lets the order page pick a delivery address. Each tap pushes a new AddressListFragment marked
 * with type "order". This listener reads no result back.
 */
package com.solmetia.mall.bbc.checkout;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.AddressListFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ChooseAddressListener implements View.OnClickListener{
    private CreateOrderFragment checkoutFragment;
    ChooseAddressListener(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }
    @Override
    public final void onClick(View view) {
        Bundle args = new Bundle();
        // Opens the address list from the order page with type set to "order". The fragment is
        // pushed onto the current tab, so back returns here.
        args.putString("type", "order");
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(args);
        // The cast requires MainActivity as the host; any other host throws ClassCastException.
        FragmentNavigator.add((MainActivity) checkoutFragment.getActivity(), fragment);
    }
}
