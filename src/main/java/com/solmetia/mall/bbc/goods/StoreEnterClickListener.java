/*
 * Opens the store's ShopDetailFragment from the goods detail screen, passing store_id from the
 * loaded goodsJson; before the detail loads, the click does nothing.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.json.JSONException;

final class StoreEnterClickListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    StoreEnterClickListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        if (detailFragment.goodsJson != null)
        {
            try
            {
                Bundle storeInfo = new Bundle();
                // getString also accepts a numeric store_id and returns it as text; a missing key
                // jumps to the catch, so no screen opens.
                storeInfo.putString("store_id", detailFragment.goodsJson.getString("store_id"));
                ShopDetailFragment shopDetailFragment = new ShopDetailFragment();
                shopDetailFragment.setArguments(storeInfo);
                FragmentNavigator.add((MainActivity) detailFragment.getActivity(), shopDetailFragment);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
