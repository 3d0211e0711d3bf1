/*
 * Opens the edit screen for a tapped address row. The clicked view's Integer tag selects an
 * address from the adapter's list. That address's id goes into a Bundle along with editflag set to
 * edit. A new ReceiveAddressAddFragment carrying that Bundle is then pushed onto the hosting
 * activity.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.ReceiveAddressAddFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.ShipAddress;

final class AddressEditListener implements View.OnClickListener {
	
	private AddressAdapter adapter;
	
	AddressEditListener(AddressAdapter adapter) {
		this.adapter = adapter;// 适配器
	}
	
	@Override
	public final void onClick(View v) {
		
		// 获取被点击地址在列表中的位置
        Integer position = (Integer) v.getTag();
        String addr_id=((ShipAddress) adapter.addresses.get(position)).getAddr_id();
         //fragment页面传递
        Bundle bundle=new Bundle();
        bundle.putString("addrid",addr_id);
        bundle.putString("editflag","edit");
        ReceiveAddressAddFragment reF=new ReceiveAddressAddFragment();
        reF.setArguments(bundle);
        // The cast requires the adapter's fragment to be hosted by MainActivity.
        FragmentNavigator.add((MainActivity)adapter.fragment.getActivity(), reF);
       	
	}
}
