/*
 * Opens a store's detail page when a shop card logo is tapped. The view's tag is parsed as the
 * list position, and the matching StoreInfo's id goes into a Bundle under store_id. A new
 * ShopDetailFragment carrying that Bundle is then pushed onto the MainActivity that hosts the
 * adapter's fragment.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class ShopOpenListener implements View.OnClickListener {
	private ShopCardAdapter adapter;
	
	ShopOpenListener(ShopCardAdapter adapter) {
		this.adapter = adapter;// 适配器
	}
	
	@Override
	public final void onClick(View v) {
		
		// 获取被点击店铺在列表中的位置
		int position = Integer.parseInt(v.getTag().toString());
		
		Bundle bundle=new Bundle();
		bundle.putString("store_id",((StoreInfo) adapter.shops.get(position)).getStore_id());
		ShopDetailFragment shopF=new ShopDetailFragment();
		shopF.setArguments(bundle);
		FragmentNavigator.add((MainActivity)this.adapter.fragment.getActivity(), shopF);		
		
	}
}
