/*
 * Holds the six views of one goods row that GoodsListAdapter fills; the adapter passed to the
 * constructor is not stored.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品展示控制块
 */

public final class GoodsViewHolder {
    
    public GoodsViewHolder(GoodsListAdapter adapter) {}
    public
    ImageView image;
    public
    TextView name;
    public
    TextView price;
    public
    TextView storeName;
    public
    TextView dealCount;
    public
    TextView area;
}
