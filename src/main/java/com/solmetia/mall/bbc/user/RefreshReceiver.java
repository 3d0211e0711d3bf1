/*
 * Forwards the address refresh broadcast to AddressListFragment.refresh, which reloads from page 1
 * unless a request is already running.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmetia.mall.bbc.utils.AppConfig;

final class RefreshReceiver extends BroadcastReceiver {
	private AddressListFragment addressFragment ;
	RefreshReceiver(AddressListFragment f){
		addressFragment = f ;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The filter registered in AddressListFragment already limits delivery to this action; the
		// check ignores any other intent.
		if(intent.getAction().equals(AppConfig.addressRefreshAction)){
			addressFragment.refresh();
		}
	}

}
