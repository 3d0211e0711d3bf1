/*
 * Back button of the address add and edit screen. Each tap returns through FragmentNavigator.back
 * using the fragment's activity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

// 收货地址编辑页面的返回按钮事件处理，返回上一页面
final class AddressEditBackListener implements View.OnClickListener{
	// 声明私有变量
	private ReceiveAddressAddFragment addressFragment;
	
	// 构造器
	AddressEditBackListener(ReceiveAddressAddFragment act) {
		// The fragment is the only state kept, and nothing is read from it until a click.
		addressFragment = act;
	}
	
	@Override
	public void onClick(View v) {
		// The cast requires the fragment to be hosted by MainActivity, and getActivity() is null
		// once the fragment is detached.
		FragmentNavigator.back((MainActivity)addressFragment.getActivity());
	}
}
