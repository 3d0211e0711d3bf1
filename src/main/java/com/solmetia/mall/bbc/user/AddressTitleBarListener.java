/*
 * Handles the address list title bar: the left button pops back. The right button opens
 * ReceiveAddressAddFragment in add mode, with an empty addrid and editflag set to new.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.view.XTitleBarListener;

final class AddressTitleBarListener implements XTitleBarListener {
	private AddressListFragment addressFragment;
	AddressTitleBarListener(AddressListFragment f){
		addressFragment = f ;
	}
	@Override
	public void xLeftClick() {
		FragmentNavigator.back((MainActivity)addressFragment.getActivity());
	}

	@Override
	public void xRightClick() {
		Bundle bundle = new Bundle();
		// An empty addrid with editflag new marks a fresh address, not an edit of a stored one.
		bundle.putString("addrid", "");
		bundle.putString("editflag", "new");
		ReceiveAddressAddFragment taf = new ReceiveAddressAddFragment();
		taf.setArguments(bundle);
		FragmentNavigator.add((MainActivity)addressFragment.getActivity(), taf);
	}

}
