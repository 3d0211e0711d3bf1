package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.view.View;

import com.solmetia.mall.bbc.utils.model.StoreInfo;

/**
 * 
 * 实现删除店铺的 onClick() 逻辑 
 * 具体为:
 * <ul>
 * <li> 创建Intent,Acation 设置为"delshop"
 * <li> 设置Intent要传递的信息, key值为"store_id",value为要删除的店铺Id
 * <li> 调用 sendBroadcast(Intent intent) 方法,发送广播 
 * </ul>
 * 
 * @see Intent
 */
final class ShopDeleteListener implements View.OnClickListener {
	
	private ShopListAdapter adapter;
	
	ShopDeleteListener(ShopListAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// 获取要删除的店铺在列表中的位置
		int position = Integer.parseInt(v.getTag().toString());
		
		// 创建intent对象及相关设置,用于发送广播
		Intent intent = new Intent();
		// Action "delshop" carries the StoreInfo store id under "store_id"; the position is not
		// sent.
		intent.setAction("delshop");
		// A position outside the current list throws IndexOutOfBoundsException.
		intent.putExtra( "store_id", ((StoreInfo) adapter.shops.get(position)).getStore_id() );
		
		// 调用 sendBroadcast(Intent intent) 方法,发送广播
		adapter.fragment.getActivity().sendBroadcast(intent);
	}

}
