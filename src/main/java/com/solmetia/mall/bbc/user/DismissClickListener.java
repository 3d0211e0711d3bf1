package com.solmetia.mall.bbc.user;

import android.view.View;

final class DismissClickListener implements View.OnClickListener{
	private AboutServiceFragment f;
	DismissClickListener(AboutServiceFragment fragment) {
		this.f = fragment;
	}
	@Override
	public void onClick(View v) {
		f.requestContent();
	}
}
