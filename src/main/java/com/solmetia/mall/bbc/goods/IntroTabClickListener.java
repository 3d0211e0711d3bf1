/*
 * Switches the goods description screen to the description tab when that tab is clicked. It marks
 * only the description button selected, restyles all three segment buttons, shows only the
 * description panel and then calls loadData, which sends the request for whichever tab reports
 * selected.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.R;

/**
 * 图文按钮显示处理
 * 
 */
 final class IntroTabClickListener implements OnClickListener {
    private GoodsDescriptionFragment fragment;
    IntroTabClickListener(GoodsDescriptionFragment f) {
        fragment = f;
    }
    @Override
    public final void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so the description is not
        // requested again.
        if (!fragment.introTab.isSelected()) {
            // The selection must be set before loadData runs below, because loadData picks its
            // request from isSelected.
            fragment.introTab.setSelected(true);
            fragment.specTab.setSelected(false);
            fragment.commentTab.setSelected(false);
            fragment.introTab.setBackgroundResource(R.drawable.segment_left_focused);
            fragment.introTab.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.specTab.setBackgroundResource(R.drawable.segment_middle_normal);
            fragment.specTab.setTextColor(fragment.getResources().getColor(R.color.text_numbel1));
            fragment.commentTab.setBackgroundResource(R.drawable.segment_right_normal);
            fragment.commentTab.setTextColor(fragment.getResources().getColor(R.color.text_numbel1));
            fragment.introPanel.setVisibility(View.VISIBLE);
            fragment.specPanel.setVisibility(View.INVISIBLE);
            fragment.commentPanel.setVisibility(View.INVISIBLE);
            // Sends nothing if another request is still running, since loadData drops the call
            // while the progress bar is visible.
            fragment.loadData();
        }
    }
}
