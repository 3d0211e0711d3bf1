/*
 * Opens the detail page for a tapped history row. A goods row pushes GoodsDetailFragment with the
 * goods id and its act type, and a store row pushes ShopDetailFragment with the store id, both
 * through FragmentNavigator on the MainActivity host.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.config.TypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ItemClickListener implements AdapterView.OnItemClickListener{
	private UserHistoryFragment fragment;
	ItemClickListener(UserHistoryFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		try {
			// Positions are offset by one from the lists, so position 1 opens index 0; position 0
			// gives index -1, whose list lookup below throws and is caught, so nothing opens.
			parent.getItemAtPosition(position-1);
			Log.i("listview","" + parent.getItemAtPosition(position-1));
			if(fragment.listType.equals(TypeKeys.goodsKey)){
				Bundle b=new Bundle();
				b.putString("goods_id", fragment.goodsList.get(position-1).getId());
				b.putString("object_type", fragment.goodsList.get(position-1).getActtype());
				GoodsDetailFragment gf=new GoodsDetailFragment();
				gf.setArguments(b);
				
				FragmentNavigator.add((MainActivity)fragment.getActivity(), gf);
			}else if(fragment.listType.equals(TypeKeys.shopKey)){
				Bundle b=new Bundle();
				b.putString("store_id", fragment.storeList.get(position-1).getStore_id().toString());
				ShopDetailFragment sf=new ShopDetailFragment();
				sf.setArguments(b);
				
				FragmentNavigator.add((MainActivity)fragment.getActivity(), sf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
