/*
 * Back button in the feedback form's title bar: it pops the current page through
 * FragmentNavigator.back, the same call FeedbackResponseHandler makes after a successful
 * submission.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class FeedbackBackClickListener implements View.OnClickListener {
    private FeedbackFragment feedbackFragment;

    FeedbackBackClickListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentNavigator.back((MainActivity) this.feedbackFragment.getActivity());
    }
}
