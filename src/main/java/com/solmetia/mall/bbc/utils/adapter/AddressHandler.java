/*
 * Maps message codes to UI actions on the adapter's handler thread. Code 3 calls the fragment's
 * refresh, code 4 shows the adapter's message field through FragmentNavigator, and other codes are
 * ignored.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Handler;
import android.os.Message;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class AddressHandler extends Handler {
	
	private AddressAdapter owner;
	
	AddressHandler(AddressAdapter adapter) {
		this.owner = adapter;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 3:
			owner.fragment.refresh();
			break;
		case 4:
	    	FragmentNavigator.showmsg(owner.fragment.getActivity(), owner.message);
			break;

		default:
			break;
		}
	}
}
