/*
 * Keeps the fragment only to start the settings screen from it. The intent uses
 * ACTION_WIRELESS_SETTINGS with no extras and is started without a request code, so HomeFragment
 * gets no result back.
 */
package com.solmetia.mall.bbc.address;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Set on the "nowork" banner that HomeFragment shows while there is no network. Opens the system
 * network settings so the user can turn a connection on.
 */
final class NoNetworkClickListener implements OnClickListener {
	private HomeFragment fragment;

	NoNetworkClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		this.fragment.startActivity(intent);
	}

}
