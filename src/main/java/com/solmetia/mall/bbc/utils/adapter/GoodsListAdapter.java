/*
 * Binds CartItem goods to goods_info_item rows and loads each logo through the injected
 * ImageLoader, with a placeholder drawable when there is no URL. getView inflates a new row per
 * call and keeps the built holder both in a field and in the row's tag. It stores the row position
 * on the image, so GoodsClickListener can find the item again when the image is tapped. That
 * listener reads the package-visible goodsList and fragment fields directly.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ListKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.CartItem;

import java.util.List;

/**
 * Lists CartItem goods. The row count depends on whether AppConfig.listMode equals
 * ListKeys.listKey.
 */
public final class GoodsListAdapter extends BaseAdapter {
    /**
     * Replaced by setGoodsList. GoodsClickListener indexes this list at click time, so after a
     * swap an older position refers to the new list's item.
     */
    List<CartItem> goodsList;
    android.support.v4.app.Fragment fragment;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Overwritten on every getView call, so it refers only to the most recently built row.
     */
    private GoodsViewHolder holder;

    public GoodsListAdapter(android.support.v4.app.Fragment fragment,
                            List<CartItem> goodsList, ImageLoader imageLoader,
                            DisplayImageOptions displayOptions) {
        this.fragment = fragment;
        this.goodsList = goodsList;
        this.imageLoader = imageLoader;
        this.displayOptions=displayOptions;
    }
    
    /**
     * When listMode equals ListKeys.listKey there is one row per item. Otherwise the count is half
     * the items, rounded up: 5 items give 5/2 + 5%2 = 3. An empty list gives 0.
     */
    public final int getCount() {
        if(AppConfig.listMode.equals(ListKeys.listKey)) {
            return goodsList.size();
        }
        return (goodsList.size()/2+goodsList.size()%2);
    }
    
    public final Object getItem(int position) {
        // Returns the position boxed as an Integer, not the CartItem.
        return Integer.valueOf(position);
    }
    
    public final long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        Log.i("getView==","getView=");
        View view = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.goods_info_item, null);
        this.holder =  new GoodsViewHolder(this);
        this.holder.image = (ImageView) view
                .findViewById(R.id.image);
        this.holder.name = (TextView) view
                .findViewById(R.id.goods_name);
        this.holder.price = (TextView) view
                .findViewById(R.id.goods_price);
        this.holder.storeName = (TextView) view.findViewById(R.id.store_name);
        
        this.holder.dealCount = (TextView) view.findViewById(R.id.deal_count);
        this.holder.area = (TextView) view.findViewById(R.id.store_area);
        view.setTag(this.holder);
        // position indexes goodsList directly, so it must be below goodsList.size().
        String imageUrl = goodsList.get(position).getLogo();
        Log.i("imageUrl==","imageUrl="+imageUrl);
        
        // A null or empty logo URL shows empty_photo without calling the loader.
        if ((imageUrl != null) && (!imageUrl.equals(""))) {
        	this.imageLoader.displayImage(imageUrl, this.holder.image,this.displayOptions);
        } else {
        	 this.holder.image.setImageResource(R.drawable.empty_photo);
        }
        // GoodsClickListener parses this tag back to an int to look the item up.
        this.holder.image.setTag(Integer.valueOf(position));
    	// Name, store name and price each fall back to empty text when null or empty, so a blank
    	// replaces any default text from the layout.
    	if((goodsList.get(position).getName() != null) && !goodsList.get(position).getName().toString().equals("")) {
    		this.holder.name.setText(goodsList.get(position).getName());
    	}else {
    		this.holder.name.setText("");
    	}
    	if((goodsList.get(position).getStoreName()!= null) && 
    			(!goodsList.get(position).getStoreName().toString().equals(""))) {
    		this.holder.storeName.setText(goodsList.get(position).getStoreName());
		}else {
			this.holder.storeName.setText("");
		}
        if((goodsList.get(position).getPrice() != null) && !goodsList.get(position).getPrice().toString().equals("")) {
           // The price is passed through AppUtils.decimal2s and prefixed with the yuan sign.
           this.holder.price.setText("￥"+AppUtils.decimal2s(goodsList.get(position).getPrice()));
        }else {
        	this.holder.price.setText("");
		}
        String buyMCount = AppUtils.isNull2String(goodsList.get(position).getBuyMCount());
        // The purchase count is placed between fixed prefix and suffix text.
        this.holder.dealCount.setText("成交"+buyMCount+"件");
        this.holder.area.setText(AppUtils.isNull2String(goodsList.get(position).getArea()));
        
        // Each row gets its own listener; only the image responds to taps, not the whole row.
        this.holder.image
                .setOnClickListener(new GoodsClickListener(this));
        return view;
    }
    
    /**
     * Only swaps the reference. Nothing here notifies the list view, so rows change once
     * notifyDataSetChanged is called.
     */
    public final void setGoodsList(List<CartItem> goodsList) {
        this.goodsList = goodsList;
    }
}
