/*
 * Switches the goods description screen to the parameter tab when that tab is clicked. It marks
 * only the parameter button selected, restyles all three segment buttons, shows only the parameter
 * panel and then calls loadData, which sends the parameter request because this tab now reports
 * selected.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.R;

/**
 * 商品参数显示处理
 * 
 */
 final class SpecTabClickListener implements OnClickListener {
    private GoodsDescriptionFragment fragment;
    SpecTabClickListener(GoodsDescriptionFragment f) {
        fragment = f;
    }
    @Override
    public final void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so the parameter list is not
        // requested again.
        if (!fragment.specTab.isSelected()) {
            fragment.introTab.setSelected(false);
            // The selection must be set before loadData runs below, because loadData picks its
            // request from isSelected.
            fragment.specTab.setSelected(true);
            fragment.commentTab.setSelected(false);
            fragment.introTab.setBackgroundResource(R.drawable.segment_left_normal);
            fragment.introTab.setTextColor(fragment.getResources().getColor(R.color.text_numbel1));
            fragment.specTab.setBackgroundResource(R.drawable.segment_middle_focused);
            fragment.specTab.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.commentTab.setBackgroundResource(R.drawable.segment_right_normal);
            fragment.commentTab.setTextColor(fragment.getResources().getColor(R.color.text_numbel1));
            fragment.introPanel.setVisibility(View.INVISIBLE);
            fragment.specPanel.setVisibility(View.VISIBLE);
            fragment.commentPanel.setVisibility(View.INVISIBLE);
            // Sends nothing if another request is still running, since loadData drops the call
            // while the progress bar is visible.
            fragment.loadData();
        }
    }
}
