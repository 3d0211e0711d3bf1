/*
 * Holds one image view; the adapter argument is not stored.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;

/**
 * 图片展示控制块
 */

public final class ImageHolder {
    public
    ImageView image;

    public ImageHolder(ImageAdapter adapter) {
    }

}
