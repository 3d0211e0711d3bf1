/*
 * Opens the ShareSDK one-key share dialog for the goods shown in a GoodsDetailFragment. It uses
 * the app name as notification text, title and site, the goods name as text and imageUrl as the
 * image. Clicks do nothing until goodsJson is loaded, and imageUrl stays null for goods without
 * images.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solmetia.mall.bbc.R;

final class ShareClickListener implements View.OnClickListener{
	private GoodsDetailFragment goodsFragment;
	
	ShareClickListener(GoodsDetailFragment goodsFragment){
		this.goodsFragment = goodsFragment;
	}
	
	@Override
	public final void onClick(View btn){
    	if (goodsFragment.goodsJson != null){
    		// 分享商品
    		OnekeyShare oks = new OnekeyShare();

			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_empty, 
				btn.getContext().getString(R.string.app_name));
			oks.setTitle(btn.getContext().getString(R.string.app_name));
			oks.setText(goodsFragment.goodsName);
			oks.setImageUrl(goodsFragment.imageUrl);
			oks.setComment(btn.getContext().getString(R.string.share));
			oks.setSite(btn.getContext().getString(R.string.app_name));
			oks.setSiteUrl("http://www.mall.example");

			oks.setSilent(false);
			oks.setDialogMode();
			//关闭sso授权
			oks.disableSSOWhenAuthorize(); 
			// 启动分享GUI
			oks.show(btn.getContext());
    	}
	}
}
