/*
 * Forwards connection state from the network service to the home fragment by posting message 1 to
 * its handler on connect and message 2 on disconnect.
 */
package com.solmetia.mall.bbc.address;

import com.solmetia.mall.bbc.service.NetworkStateListener;

final class ConnectStateListener implements NetworkStateListener {
	private MobileServiceConnection connection;
	
	ConnectStateListener(MobileServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void onNetworkState(boolean isConnection) {
		// A message is posted only when the reported state differs from the stored flag, so
		// repeated reports of the same state post nothing.
		if (connection.fragment.connected != isConnection) {
			this.connection.fragment.connected = isConnection;
			if (this.connection.fragment.connected) {
				// send a message to the fragment's handler
				connection.fragment.handler.sendEmptyMessage(1);
			} else {
				connection.fragment.handler.sendEmptyMessage(2);
			}
		}
	}

}
