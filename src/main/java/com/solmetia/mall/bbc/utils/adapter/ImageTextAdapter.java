/*
 * Lists AdItem entries as home_image_text_item rows with an image, a title and a description,
 * reusing rows through ImageTextHolder tags. Images load through the shared ImageLoader singleton
 * with the options given at construction. The items list is public and starts empty, so callers
 * fill or replace it directly and must notify the adapter themselves.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.AdItem;

import java.util.ArrayList;
import java.util.List;

public final class ImageTextAdapter extends BaseAdapter {
    private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	/**
	 * Empty until a caller adds items; getCount, getItem and getView all read it directly.
	 */
	public List<AdItem> items = new ArrayList<AdItem>();

    public ImageTextAdapter(Context context,DisplayImageOptions displayOptions) {
        // The inflater is taken once from the construction Context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.displayOptions=displayOptions;
    }
    
    public final int getCount() {
        return this.items.size();
    }
    
    public final Object getItem(int position) {
        // Returns the AdItem itself; a position outside items throws IndexOutOfBoundsException.
        return this.items.get(position);
    }
    
    public final long getItemId(int position) {
        return position;
    }
    
    /**
     * Recycles convertView. A new row and holder are made only when none is passed; otherwise the
     * holder comes back from the tag.
     */
    public final View getView(int position, View convertView,
            ViewGroup parent) {
    	ImageTextHolder holder = null;
        if (convertView == null) {
            holder = new ImageTextHolder(this);
            convertView = this.inflater.inflate(R.layout.home_image_text_item,
                    null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.ht_item_image);
            holder.describeText = (TextView) convertView
                    .findViewById(R.id.ht_item_describe);
            holder.titleText = (TextView) convertView
            		.findViewById(R.id.group_text);
            holder.extraText = (TextView) convertView
            		.findViewById(R.id.ht_item_extra);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextHolder) convertView.getTag();
        }
      
    	// Every field is reset on each call, so a recycled row shows nothing of its previous item.
    	// This uses ImageLoader.getInstance(), not a loader passed in.
    	ImageLoader.getInstance().displayImage(items.get(position).getImage(), holder.image,displayOptions);
    	holder.describeText.setText(items.get(position).getDescribe());
        // extraText is always cleared; no AdItem field is shown in it.
        holder.extraText.setText("");
        holder.titleText.setText(items.get(position).getTitle());
        return convertView;
    }
}
