/*
 * Switches the goods description screen to the review tab when that tab is clicked. It marks only
 * the review button selected, restyles all three segment buttons, shows only the review panel and
 * then calls the fragment's loadData, which reads the selection state to decide which request to
 * send.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.R;

/**
 * 用户评论显示处理
 * 
 */
 final class CommentTabClickListener implements OnClickListener {
    private GoodsDescriptionFragment fragment;
    CommentTabClickListener(GoodsDescriptionFragment f) {
        fragment = f;
    }
    @Override
    public final void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so the review list and its
        // paging are not reset.
        if (!fragment.commentTab.isSelected()) {
            fragment.introTab.setSelected(false);
            fragment.specTab.setSelected(false);
            // The selection must be set before loadData runs below, because loadData picks its
            // request from whichever tab reports isSelected.
            fragment.commentTab.setSelected(true);
            fragment.introTab.setBackgroundResource(R.drawable.segment_left_normal);
            fragment.introTab.setTextColor(fragment.getResources().getColor(R.color.text_numbel1));
            fragment.specTab.setBackgroundResource(R.drawable.segment_middle_normal);
            fragment.specTab.setTextColor(fragment.getResources().getColor(R.color.text_numbel1));
            fragment.commentTab.setBackgroundResource(R.drawable.segment_right_focused);
            fragment.commentTab.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.introPanel.setVisibility(View.INVISIBLE);
            fragment.specPanel.setVisibility(View.INVISIBLE);
            fragment.commentPanel.setVisibility(View.VISIBLE);
            // Sends nothing if a request is still running, since loadData drops the call while the
            // progress bar is visible.
            fragment.loadData();
        }
    }
}
