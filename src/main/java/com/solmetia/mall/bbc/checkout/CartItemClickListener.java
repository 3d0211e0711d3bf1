/*
 * Opens the goods detail page for a cart entry when a cart row is tapped. The entry is not taken
 * from the tapped position or row id. It is looked up in the fragment's shops list through
 * shopIndex and goodsIndex, so those fields must point at the intended item before the click is
 * handled.
 */
package com.solmetia.mall.bbc.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreGoodsGroup;

final class CartItemClickListener implements AdapterView.OnItemClickListener
{
    private CartFragment cartFragment;

    CartItemClickListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
        CartItem item = (CartItem) ((StoreGoodsGroup) cartFragment.shops.get(cartFragment.shopIndex)).getGoodslist().get(cartFragment.goodsIndex);
        String itemType = item.getiType();
        String id = item.getId();

        // A product whose object type is package opens nothing. Any other product, and every item
        // whose type is not product, opens GoodsDetailFragment with goods_id and object_type
        // arguments. A null item type throws NullPointerException here.
        if (itemType.equals("product"))
        {
            String object_type = item.getObject_type();
            if (!object_type.equals("package"))
            {
                //商品
                Bundle args = new Bundle();
                args.putString("goods_id", id);
                args.putString("object_type",object_type);
                GoodsDetailFragment fragment = new GoodsDetailFragment();
                fragment.setArguments(args);
                FragmentNavigator.add((MainActivity) cartFragment.getActivity(), fragment);
            }
        }
        else
        {
            String object_type = item.getObject_type();
            Bundle args = new Bundle();
            args.putString("goods_id" ,id);
            args.putString("object_type" ,object_type);
            GoodsDetailFragment fragment = new GoodsDetailFragment();
            fragment.setArguments(args);
            FragmentNavigator.add((MainActivity) cartFragment.getActivity(), fragment);
        }
    }
}
