package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Opens GoodsDetailFragment for the tapped goods image, passing goods_id and object_type.
 */
final class GoodsClickListener implements View.OnClickListener {
    private GoodsListAdapter adapter;
    
    GoodsClickListener(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void onClick(View paramView) {
    	// Relies on the image tag from getView being the item position. A missing tag throws
    	// NullPointerException and a non-numeric one throws NumberFormatException.
    	int paramInt = Integer.parseInt(paramView.getTag().toString());
         Bundle localBundle = new Bundle();
             localBundle.putString("goods_id",
                     this.adapter.goodsList.get(paramInt).getId());
            
            localBundle.putString("object_type",adapter.goodsList.get(paramInt).getActtype());
            GoodsDetailFragment localObject = new GoodsDetailFragment();
            localObject.setArguments(localBundle);
            // The fragment's activity must be a MainActivity, or this cast throws.
            FragmentNavigator.add((MainActivity)this.adapter.fragment.getActivity(), localObject);
    }
}
