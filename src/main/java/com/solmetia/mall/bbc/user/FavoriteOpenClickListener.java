/*
 * Click handler that opens the favorites page through FragmentNavigator, holding only the user
 * page that created it.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Favorite row of the user page. It opens FavoriteFragment, and the cast needs a MainActivity host.
 */
final class FavoriteOpenClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    FavoriteOpenClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        // A new FavoriteFragment is built on every tap, so each opening starts from a fresh
        // instance.
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), new FavoriteFragment());
    }
}
