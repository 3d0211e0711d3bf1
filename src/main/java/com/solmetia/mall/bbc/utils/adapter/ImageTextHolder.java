package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one image-text row, stored as the row's tag.
 */
final class ImageTextHolder {
    public
    ImageView image;
    public
    TextView describeText;
    public
    TextView titleText;
    public
    TextView extraText;
    
    ImageTextHolder(ImageTextAdapter adapter) {

    }
}
