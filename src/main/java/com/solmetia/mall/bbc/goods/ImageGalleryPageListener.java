/*
 * Moves the highlighted page dot in indicatorLayout to follow the gallery's selected item;
 * galleryPosition holds the index of the dot that is currently highlighted.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.R;

final class ImageGalleryPageListener implements AdapterView.OnItemSelectedListener
{
    private GoodsDetailFragment detailFragment;

    ImageGalleryPageListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        View currentView = detailFragment.indicatorLayout.getChildAt(detailFragment.galleryPosition);
        View indexView = detailFragment.indicatorLayout.getChildAt(position);
        // A position with no matching dot leaves both the dots and galleryPosition unchanged.
        if (currentView == null || indexView == null)
        {
            return;
        }

        // The old dot is reset before the new one is set, so reselecting the same position (for
        // example 2 to 2) still ends highlighted.
        currentView.setBackgroundResource(R.drawable.icon_40);
        indexView.setBackgroundResource(R.drawable.icon_62);

        detailFragment.galleryPosition = position;
    }

}
