/*
 * Routes hotline title bar clicks: the left arrow calls FragmentNavigator.back with the host
 * activity cast to MainActivity, and right clicks do nothing.
 */
package com.solmetia.mall.bbc.user;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.view.XTitleBarListener;

final class ServiceTitleBarListener implements XTitleBarListener {
	private CustomerServiceFragment fragment;
	
	ServiceTitleBarListener(CustomerServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void xLeftClick() {
        FragmentNavigator.back((MainActivity)fragment.getActivity());
    }

    @Override
    public final void xRightClick() {
    }
}
