/*
 * Resets the fragment's favorite display when a "delgoods" broadcast arrives: the button goes back
 * to the default like drawable and favoriteState to 0, so the next favorite click sends an add
 * request. GoodsDetailFragment registers it in onCreate and unregisters it in onDestroy.
 */
package com.solmetia.mall.bbc.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmetia.mall.bbc.R;

/**
 * 监听删除收藏夹广播
 */
final class GoodsDeleteReceiver extends BroadcastReceiver{
	private GoodsDetailFragment goodsFragment;
	
	GoodsDeleteReceiver(GoodsDetailFragment goodsFragment){
		super();
		this.goodsFragment = goodsFragment;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent){
        String action = intent.getAction();
        if(action.equals("delgoods")){
        	goodsFragment.favoriteButton.setBackgroundResource(R.drawable.ic_like_default);
			goodsFragment.favoriteState = 0;
        }
    }
};
