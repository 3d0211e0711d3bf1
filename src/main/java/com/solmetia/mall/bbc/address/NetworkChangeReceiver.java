/*
 * Handles the broadcasts registered in HomeFragment.onCreate. On a connectivity change it checks
 * the active network: when one is available it hides the no-network views and reloads, otherwise
 * it shows them. An "initData" broadcast only reloads.
 */
package com.solmetia.mall.bbc.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

final class NetworkChangeReceiver extends BroadcastReceiver {
	private HomeFragment fragment;
	
	NetworkChangeReceiver(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			// noNetworkText is set in onCreateView, so this guard skips the work before the view
			// exists or while the fragment is detached.
			if (this.fragment.getActivity() != null && fragment.noNetworkText != null) {
				Log.d("HomeFragment", "网络状态已经改变");
				ConnectivityManager connectivityManager = (ConnectivityManager) this.fragment
						.getActivity().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				// A null NetworkInfo means there is no active network, so it takes the same branch
				// as an unavailable one.
				if (activeNetInfo != null && activeNetInfo.isAvailable()) {
					Log.d("HomeFragment",
							"当前网络名称：" + activeNetInfo.getTypeName());
					this.fragment.noNetworkText.setVisibility(View.GONE);
					this.fragment.noNetworkLayout
							.setVisibility(View.GONE);
					fragment.loadData();
				} else {
					Log.d("HomeFragment", "没有可用网络");
					this.fragment.noNetworkText.setVisibility(View.VISIBLE);
					this.fragment.noNetworkLayout
							.setVisibility(View.VISIBLE);
				}
			}
		}
		// A separate if rather than an else, but the two actions differ, so at most one branch
		// runs per broadcast.
		if (action.equals("initData")) {
			fragment.loadData();
		}
	}

}
