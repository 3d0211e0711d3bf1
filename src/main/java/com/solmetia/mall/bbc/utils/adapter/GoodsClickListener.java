/*
 * Opens a GoodsDetailFragment for the item whose list position is stored in the tapped view's tag,
 * reading the adapter's current goodsList at click time.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class GoodsClickListener implements View.OnClickListener {
    private GoodsListAdapter adapter;
    
    GoodsClickListener(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void onClick(View view) {
    	// The tag must be non-null and print as an integer; GoodsListAdapter stores the position
    	// as an Integer on the image.
    	int position = Integer.parseInt(view.getTag().toString());
         Bundle bundle = new Bundle();
             bundle.putString("goods_id",
                     this.adapter.goodsList.get(position).getId());
            
            bundle.putString("object_type",adapter.goodsList.get(position).getActtype());
            GoodsDetailFragment fragment = new GoodsDetailFragment();
            fragment.setArguments(bundle);
            // The item's id and act type go in as goods_id and object_type. The Activity must be a
            // MainActivity, or the cast throws ClassCastException.
            FragmentNavigator.add((MainActivity)this.adapter.fragment.getActivity(), fragment);
    }
}
