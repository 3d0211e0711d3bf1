/*
 * Handles a tap on an address row's default control: the view's Integer tag gives the list
 * position, and that entry's id and current default flag are passed to the adapter's static toggle
 * method.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.View;

import com.solmetia.mall.bbc.utils.model.ShipAddress;

final class AddressDefaultListener implements View.OnClickListener {
	
	private AddressAdapter adapter;
	
	AddressDefaultListener(AddressAdapter adapter) {
		this.adapter = adapter;// 适配器
	}
	
	@Override
	public final void onClick(View v) {
		
		// 获取被点击地址在列表中的位置
        Integer position = (Integer) v.getTag();
        String addr_id=((ShipAddress) adapter.addresses.get(position)).getAddr_id();
        AddressAdapter.toggleDefaultAddress(adapter, addr_id,((ShipAddress) adapter.addresses.get(position)).getIsdef());   	
	}
}
