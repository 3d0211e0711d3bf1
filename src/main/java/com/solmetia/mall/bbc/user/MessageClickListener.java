package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Title-bar left button of the user page. It opens the notice list (NoticeListFragment), and the cast needs a
 * MainActivity host.
 */
final class MessageClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    MessageClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), new NoticeListFragment());
    }
}
