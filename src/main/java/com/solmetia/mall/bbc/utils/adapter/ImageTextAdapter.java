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

/**
 * Shows AdItem entries with an image, title and description. Callers fill the public items list
 * directly.
 */
public final class ImageTextAdapter extends BaseAdapter {
    private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	public List<AdItem> items = new ArrayList<AdItem>();

    public ImageTextAdapter(Context context,DisplayImageOptions displayOptions) {
        this.inflater = LayoutInflater.from(context);
        this.displayOptions=displayOptions;
    }
    
    public final int getCount() {
        return this.items.size();
    }
    
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }
    
    public final long getItemId(int paramInt) {
        return paramInt;
    }
    
    /**
     * Recycles paramView. A new row and holder are made only when none is passed; otherwise the
     * holder comes back from the tag.
     */
    public final View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup) {
    	ImageTextHolder holder = null;
        if (paramView == null) {
            holder = new ImageTextHolder(this);
            paramView = this.inflater.inflate(R.layout.home_image_text_item,
                    null);
            holder.image = (ImageView) paramView
                    .findViewById(R.id.ht_item_image);
            holder.describeText = (TextView) paramView
                    .findViewById(R.id.ht_item_describe);
            holder.titleText = (TextView) paramView
            		.findViewById(R.id.group_text);
            holder.extraText = (TextView) paramView
            		.findViewById(R.id.ht_item_extra);
            paramView.setTag(holder);
        } else {
            holder = (ImageTextHolder) paramView.getTag();
        }
      
    	// Every field is reset on each call, so a recycled row shows nothing of its previous item.
    	// This uses ImageLoader.getInstance(), not a loader passed in.
    	ImageLoader.getInstance().displayImage(items.get(paramInt).getImage(), holder.image,displayOptions);
    	holder.describeText.setText(items.get(paramInt).getDescribe());
        // Cleared explicitly because a recycled row may still hold old text.
        holder.extraText.setText("");
        holder.titleText.setText(items.get(paramInt).getTitle());
        return paramView;
    }
}
