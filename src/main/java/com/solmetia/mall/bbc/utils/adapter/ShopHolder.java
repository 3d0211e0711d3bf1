/*
 * Holds the four views of one shop row for ShopAdapter; the adapter argument is not stored.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShopHolder {
    public
    ImageView image;
    public
    TextView storeName;
    public
    TextView brands;
    public
    TextView area;

    public ShopHolder(ShopAdapter adapter) {
    }
    
}
