package com.solmetia.mall.bbc.shop;

import android.view.View;

import com.solmetia.mall.bbc.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

final class ShareClickListener implements View.OnClickListener {
	
	private ShopDetailFragment fragment;
	
	ShareClickListener(ShopDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher,
				v.getContext().getString(R.string.app_test_name));
		final String APP_URL = "http://www.mall.example";
		oks.setTitle(v.getContext().getString(R.string.app_test_name));
		oks.setText(fragment.storeTitle);
		// storeImageUrl is passed as the image URL, so that field must hold a URL for the share
		// to carry an image.
		oks.setImageUrl(fragment.storeImageUrl);
		oks.setUrl("http://www.mall.example");
		oks.setComment(v.getContext().getString(R.string.share));
		oks.setSite(v.getContext().getString(R.string.app_test_name));
		oks.setSiteUrl(APP_URL);

		// 启动分享GUI
		oks.setSilent(false);
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.show(v.getContext());
	}

}
