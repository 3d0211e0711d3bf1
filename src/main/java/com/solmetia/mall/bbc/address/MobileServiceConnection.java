/*
 * When the bind from HomeFragment.onCreate completes, stores the service on the fragment, which
 * lets onDestroy unbind it. It also registers a ConnectStateListener so the service's state
 * changes reach the fragment's handler.
 */
package com.solmetia.mall.bbc.address;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solmetia.mall.bbc.service.ServiceBinder;

final class MobileServiceConnection implements ServiceConnection {
	HomeFragment fragment;
	
	MobileServiceConnection(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// Casts the binder to ServiceBinder, which is the type MobileNetworkService is expected to
		// return.
		this.fragment.networkService = ((ServiceBinder) service).getService();
		this.fragment.networkService
				.setNetworkStateListener(new ConnectStateListener(this));
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {

	}

}
