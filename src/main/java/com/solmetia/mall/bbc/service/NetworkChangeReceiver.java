/*
 * Passes connectivity-change broadcasts to a NetworkCheckTask bound to the owning
 * MobileNetworkService.
 */
package com.solmetia.mall.bbc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * description 网络状态改变时检测网络并通知service的监听者
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
	private MobileNetworkService service;

	NetworkChangeReceiver(MobileNetworkService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only CONNECTIVITY_ACTION starts a check, and other actions are ignored. The task's run()
		// is called directly, so its body executes on the thread that delivers the broadcast.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// The check sets service.connected and tells the listener
			new NetworkCheckTask(service, context).run();
		}
	}
}
