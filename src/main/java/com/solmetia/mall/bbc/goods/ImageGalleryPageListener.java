package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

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
        if (currentView == null || indexView == null)
        {
            return;
        }

        ImageView currentIndicator = (ImageView) currentView;
        ImageView indexIndicator = (ImageView) indexView;

        currentIndicator.setBackgroundResource(R.drawable.icon_40);
        indexIndicator.setBackgroundResource(R.drawable.icon_62);

        detailFragment.galleryPosition = position;
    }

}
