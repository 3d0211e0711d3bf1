/*
 * Binds StoreInfo shops to store_info_item rows with a logo, the store name, the main brands and
 * the location. getView inflates a new row and a new ShopHolder on each call. It loads the image
 * through the injected ImageLoader, or uses the store drawable when there is no URL, and blanks
 * each text field whose value is null or empty. setShopList swaps the backing list; getItem
 * returns null and every id is 0.
 */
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

public final class ShopAdapter extends BaseAdapter {
    private android.support.v4.app.Fragment fragment;
    /**
     * Raw list whose elements getView casts to StoreInfo.
     */
    private List shops;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

    /**
     * gridView is not stored.
     */
    public ShopAdapter(android.support.v4.app.Fragment fragment, List shops, GridView gridView,
                       ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.fragment = fragment;
        this.shops = shops;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    public final int getCount() {
        return this.shops.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // A new row is inflated even when convertView is given, so no earlier row's image or text
        // carries over.
        View view = LayoutInflater.from(this.fragment.getActivity())
                .inflate(R.layout.store_info_item, null);
        // The holder is local and never set as the row's tag, so it lives only for this call.
        ShopHolder holder = new ShopHolder(this);
        holder.image = ((ImageView) view
                .findViewById(R.id.shop_image));
        holder.storeName = ((TextView) view
                .findViewById(R.id.item_name));
        holder.brands = ((TextView) view
                .findViewById(R.id.store_brands));
        holder.area = ((TextView) view
                .findViewById(R.id.shop_area));

        String imageUrl = ((StoreInfo) shops.get(position))
                .getImage(); // 图片url
        Log.i("imageUrl==", "imageUrl=" + imageUrl);
        holder.image.setTag(imageUrl); // 图片保存在view的tag中
        if ((imageUrl != null) && (!imageUrl.equals(""))) { // 加载图片
            this.imageLoader.displayImage(imageUrl,
                    holder.image, displayOptions);
        } else {
            holder.image.setImageResource(R.drawable.store);
        }

        // Each text value is checked for null and for empty text; either case gives a blank field.
        if ((((StoreInfo) shops.get(position))
                .getStore_name() != null)
                && (!((StoreInfo) shops.get(position))
                .getStore_name().toString().equals(""))) {
            holder.storeName.setText(((StoreInfo) shops
                    .get(position)).getStore_name());
        } else {
            holder.storeName.setText("");
        }
        if ((((StoreInfo) shops.get(position))
                .getBrands() != null)
                && (!((StoreInfo) shops.get(position))
                .getBrands().toString().equals(""))) {
            // Brands and area get fixed labels before their values; the store name is shown
            // without one.
            holder.brands.setText("主营："
                    + ((StoreInfo) shops.get(position))
                    .getBrands());
        } else {
            holder.brands.setText("");
        }
        if ((((StoreInfo) shops.get(position))
                .getArea() != null)
                && (!((StoreInfo) shops.get(position))
                .getArea().toString().equals(""))) {
            holder.area.setText("所在地："
                    + ((StoreInfo) shops.get(position))
                    .getArea());
        } else {
            holder.area.setText("");
        }
        return view;
    }

    /**
     * Only swaps the reference; the adapter is not notified here, so rows refresh after
     * notifyDataSetChanged.
     */
    public final void setShopList(List<StoreInfo> shopList) {
        this.shops = shopList;
    }
}
