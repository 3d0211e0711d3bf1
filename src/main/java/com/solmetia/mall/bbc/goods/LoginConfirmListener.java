/*
 * A dialog button handler tied to a BuyButtonListener. It pushes a new LoginFragment over the
 * goods page, then dismisses the dialog. The which argument is ignored, so every button given this
 * listener does the same.
 */
package com.solmetia.mall.bbc.goods;

import android.content.DialogInterface;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class LoginConfirmListener implements DialogInterface.OnClickListener
{
    private BuyButtonListener buyListener;

    LoginConfirmListener(BuyButtonListener buyListener)
    {
        this.buyListener = buyListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        LoginFragment loginFragment = new LoginFragment();
        FragmentNavigator.add((MainActivity) buyListener.goodsFragment.getActivity(), loginFragment);
        dialog.dismiss();
    }
}
