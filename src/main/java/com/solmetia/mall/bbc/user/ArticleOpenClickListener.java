/*
 * Opens AboutServiceFragment from the user page's article row and passes
 * LicenseKeys.descriptionKey under the "type" argument. A new fragment is built and pushed through
 * FragmentNavigator on each tap, and the cast only succeeds when the host is a MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.LicenseKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ArticleOpenClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    ArticleOpenClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        Bundle arguments = new Bundle();
        arguments.putString("type", LicenseKeys.descriptionKey);
        AboutServiceFragment aboutServiceFragment = new AboutServiceFragment();
        aboutServiceFragment.setArguments(arguments);
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), aboutServiceFragment);
    }
}
