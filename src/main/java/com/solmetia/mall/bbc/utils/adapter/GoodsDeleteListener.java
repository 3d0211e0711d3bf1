package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.view.View;

import com.solmetia.mall.bbc.utils.model.CartItem;

/**
 * 
 * 实现删除商品的 onClick() 逻辑 
 * 具体为:
 * <ul>
 * <li> 创建Intent,Acation 设置为"delgoods"
 * <li> 设置Intent要传递的信息, key值为"goods_id",value为要删除的商品Id
 * <li> 调用 sendBroadcast(Intent intent) 方法,发送广播 
 * </ul>
 * 
 * @see Intent
 */
final class GoodsDeleteListener implements View.OnClickListener {
	
	private FavoriteGoodsAdapter adapter;
	
	GoodsDeleteListener(FavoriteGoodsAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// 获取要删除的商品在列表中的位置
		int position = Integer.parseInt(v.getTag().toString());
		
		// 创建intent对象及相关设置,用于发送广播
		Intent intent = new Intent();
		// Action "delgoods" carries the CartItem id under "goods_id"; the row position itself is
		// not sent.
		intent.setAction("delgoods");
		// A position outside the current list throws IndexOutOfBoundsException.
		intent.putExtra( "goods_id", ((CartItem) adapter.goods.get(position)).getId() );
		
		// 调用 sendBroadcast(Intent intent) 方法,发送广播
		adapter.fragment.getActivity().sendBroadcast(intent);
	}

}
