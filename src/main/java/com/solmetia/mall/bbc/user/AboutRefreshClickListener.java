/*
 * Retry button listener that calls requestContent on the about-service fragment on every tap, with
 * no repeat-tap guard.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class AboutRefreshClickListener implements View.OnClickListener{
	private AboutServiceFragment f;
	AboutRefreshClickListener(AboutServiceFragment fragment) {
		this.f = fragment;
	}
	@Override
	public void onClick(View v) {
		f.requestContent();
	}
}
