package com.solmetia.mall.bbc.search;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solmetia.mall.bbc.config.StatusCodes;

/**
 * Switches the result list to the default sort order and reloads it from page 1.
 */
final class DefaultSortClickListener
    implements android.view.View.OnClickListener
{

    DefaultSortClickListener(SearchListFragment searchlistfragment)
    {
        fragment = searchlistfragment;
    }

    public final void onClick(View view)
    {
        // Ignore the tap if the default order is already active, or while the progress bar is
        // VISIBLE (0), so that a load already under way is not started a second time.
        if(fragment.defaultSortButton.isSelected() || fragment.progressBar.getVisibility() == 0)
            return;
        // Shown before the reload starts; while it stays visible, further taps return early.
        fragment.progressBar.setVisibility(0);
        Resources resources = fragment.getResources();
        Drawable drawable = resources.getDrawable(2130837622);
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets its own
        // intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable1 = resources.getDrawable(2130837632);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        Drawable drawable2 = resources.getDrawable(2130837621);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        // Only one sort button is selected at a time; the other two are reset to their unselected
        // look.
        fragment.defaultSortButton.setSelected(true);
        fragment.defaultSortButton.setBackgroundDrawable(resources.getDrawable(2130837652));
        fragment.defaultSortButton.setCompoundDrawables(null, null, drawable2, null);
        fragment.defaultSortButton.setTextColor(resources.getColor(2131230724));
        fragment.salesSortButton.setSelected(false);
        fragment.salesSortButton.setBackgroundDrawable(resources.getDrawable(2130837653));
        fragment.salesSortButton.setCompoundDrawables(null, null, drawable, null);
        fragment.salesSortButton.setTextColor(resources.getColor(2131230728));
        fragment.priceSortButton.setSelected(false);
        fragment.priceSortButton.setBackgroundDrawable(resources.getDrawable(2130837655));
        fragment.priceSortButton.setCompoundDrawables(null, null, drawable1, null);
        fragment.priceSortButton.setTextColor(resources.getColor(2131230728));
        // A new order makes earlier pages stale, so paging restarts at 1 before the reload.
        fragment.goodsPage = 1;
        fragment.sortOrder = StatusCodes.statusCode1;
        // Requests page 1 in the order just stored in sortOrder.
        fragment.loadSearchResults(1, fragment.sortOrder);
    }

    private SearchListFragment fragment;
}
