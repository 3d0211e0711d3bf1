package com.solmetia.mall.bbc.goods;

import android.content.DialogInterface;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ParentPromptConfirmListener implements DialogInterface.OnClickListener
{
    private BuyButtonListener parentFragment;

    ParentPromptConfirmListener(BuyButtonListener parentFragment)
    {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        LoginFragment loginFragment = new LoginFragment();
        FragmentNavigator.add((MainActivity) parentFragment.goodsFragment.getActivity(), loginFragment);
        dialog.dismiss();
    }
}
