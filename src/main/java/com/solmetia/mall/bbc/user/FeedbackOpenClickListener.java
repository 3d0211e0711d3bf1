/*
 * Opens the feedback form from the user page's feedback row: each tap builds a new
 * FeedbackFragment and pushes it through FragmentNavigator onto the hosting MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class FeedbackOpenClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    FeedbackOpenClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), feedbackFragment);
    }
}
