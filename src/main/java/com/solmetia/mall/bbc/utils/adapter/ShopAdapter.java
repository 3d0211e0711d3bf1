package com.solmetia.mall.bbc.utils.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.List;

/**
 * Grid of shops whose elements must be StoreInfo, since getView casts each one.
 */
public final class ShopAdapter extends BaseAdapter {
    private android.support.v4.app.Fragment fragment;
    private List shops;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

    /**
     * paramGridView is not stored.
     */
    public ShopAdapter(android.support.v4.app.Fragment fragment, List shops, GridView paramGridView,
                       ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.fragment = fragment;
        this.shops = shops;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    public final int getCount() {
        return this.shops.size();
    }

    /**
     * Returns null here and id 0 for every position, so items cannot be looked up through the
     * adapter.
     */
    public final Object getItem(int paramInt) {
        return null;
    }

    public final long getItemId(int paramInt) {
        return 0L;
    }

    /**
     * Inflates a new cell per call, so nothing from a previous shop remains on it.
     */
    public final View getView(int paramInt, View paramView,
                              ViewGroup paramViewGroup) {
        View localView = LayoutInflater.from(this.fragment.getActivity())
                .inflate(R.layout.store_info_item, null);
        ShopHolder localShopHolder = new ShopHolder(this);
        localShopHolder.image = ((ImageView) localView
                .findViewById(R.id.shop_image));
        localShopHolder.storeName = ((TextView) localView
                .findViewById(R.id.item_name));
        localShopHolder.brands = ((TextView) localView
                .findViewById(R.id.store_brands));
        localShopHolder.area = ((TextView) localView
                .findViewById(R.id.shop_area));

        String imageUrl = ((StoreInfo) shops.get(paramInt))
                .getImage(); // 图片url
        Log.i("imageUrl==", "imageUrl=" + imageUrl);
        // The image view is tagged with its URL, which may be null.
        localShopHolder.image.setTag(imageUrl); // 图片保存在view的tag中
        // A null or empty URL shows the store drawable instead of loading one.
        if ((imageUrl != null) && (!imageUrl.equals(""))) { // 加载图片
            this.imageLoader.displayImage(imageUrl,
                    localShopHolder.image, displayOptions);
        } else {
            localShopHolder.image.setImageResource(R.drawable.store);
        }

        // A missing store name leaves the text empty.
        if ((((StoreInfo) shops.get(paramInt))
                .getStore_name() != null)
                && (!((StoreInfo) shops.get(paramInt))
                .getStore_name().toString().equals(""))) {
            localShopHolder.storeName.setText(((StoreInfo) shops
                    .get(paramInt)).getStore_name());
        } else {
            localShopHolder.storeName.setText("");
        }
        // Brands and area get 主营： and 所在地： prefixes. Missing values leave the text empty rather
        // than showing a bare prefix.
        if ((((StoreInfo) shops.get(paramInt))
                .getBrands() != null)
                && (!((StoreInfo) shops.get(paramInt))
                .getBrands().toString().equals(""))) {
            localShopHolder.brands.setText("主营："
                    + ((StoreInfo) shops.get(paramInt))
                    .getBrands());
        } else {
            localShopHolder.brands.setText("");
        }
        if ((((StoreInfo) shops.get(paramInt))
                .getArea() != null)
                && (!((StoreInfo) shops.get(paramInt))
                .getArea().toString().equals(""))) {
            localShopHolder.area.setText("所在地："
                    + ((StoreInfo) shops.get(paramInt))
                    .getArea());
        } else {
            localShopHolder.area.setText("");
        }
        return localView;
    }

    /**
     * Only replaces the reference. notifyDataSetChanged must follow for the grid to redraw.
     */
    public final void setShopList(List<StoreInfo> paramList) {
        this.shops = paramList;
    }
}
