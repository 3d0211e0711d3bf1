/*
 * Back-button handler for the notice detail screen. It pops that screen through FragmentNavigator
 * using the hosting MainActivity and changes nothing else.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class NoticeDetailBackListener implements View.OnClickListener {
    private NoticeDetailFragment fragment;

    NoticeDetailBackListener(NoticeDetailFragment noticeDetailFragment) {
        fragment = noticeDetailFragment;

    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.back((MainActivity) fragment.getActivity());
    }
}
