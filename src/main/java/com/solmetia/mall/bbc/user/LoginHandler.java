/*
 * Runs on the main looper and turns the login results posted by LoginResponseHandler into changes
 * on the login fragment. what=1 means success: it shows the server message and navigates according
 * to requestCode. what=2 shows fragment.message. Both paths hide the progress bar.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class LoginHandler extends Handler {

    private LoginFragment fragment;

    LoginHandler(LoginFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 连接成功
                FragmentNavigator.showmsg(fragment.getActivity(), (String) msg.obj);
                // requestCode 100 opens CouponFragment and 101 opens FavoriteFragment. Any other
                // value tells the cart and address screens to refresh and pops the login screen.
                if (fragment.requestCode == 100) {
                    CouponFragment couponFragment = new CouponFragment();
                    FragmentNavigator.add((MainActivity) fragment.getActivity(), couponFragment);
                } else if (fragment.requestCode == 101) {
                    FavoriteFragment favoriteFragment = new FavoriteFragment();
                    FragmentNavigator.add((MainActivity) fragment.getActivity(), favoriteFragment);

                } else {
                    FragmentNavigator.refresh((MainActivity) fragment.getActivity(), AppConfig.cartRefreshAction);
                    FragmentNavigator.refresh((MainActivity) fragment.getActivity(), AppConfig.addressRefreshAction);

                    FragmentNavigator.back((MainActivity) fragment.getActivity());
                }
                fragment.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                // Prefixing with "" turns a null message into the text "null" instead of passing
                // null.
                FragmentNavigator.showmsg(fragment.getActivity(), "" + fragment.message);
                fragment.progressBar.setVisibility(View.GONE);
                break;
        }

    }
}
