/*
 * Applies the connection changes posted by ConnectStateListener. Message 1 shows a message, hides
 * the no-network views and reloads; message 2 shows a message and reveals those views. Other codes
 * are ignored.
 */
package com.solmetia.mall.bbc.address;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class HomeMessageHandler extends Handler {
	private HomeFragment fragment;
	
	HomeMessageHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			FragmentNavigator.showmsg(this.fragment.getActivity(),
					"网络已经连接");
			fragment.noNetworkText.setVisibility(View.GONE);
			fragment.noNetworkLayout.setVisibility(View.GONE);
			fragment.loadData();
			break;
		case 2:
			FragmentNavigator.showmsg(this.fragment.getActivity(),
					"网络未连接");
			fragment.noNetworkText.setVisibility(View.VISIBLE);
			fragment.noNetworkLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

}
