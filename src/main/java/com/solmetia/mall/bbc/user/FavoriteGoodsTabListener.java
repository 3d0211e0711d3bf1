/*
 * Goods tab handler of the favorites screen. It changes the fragment's tab buttons and lists
 * directly and leaves the loading to reloadData.
 */
package com.solmetia.mall.bbc.user;

import android.content.res.Resources;
import android.view.View;

import com.solmetia.mall.bbc.R;

/**
 * Switches to the goods tab. It gives the goods button the active right style, shows the goods
 * list, resets the store tab, hides the store list and reloads.
 */
final class FavoriteGoodsTabListener implements View.OnClickListener{
	
	private FavoriteFragment listFragment;

	FavoriteGoodsTabListener(FavoriteFragment fragment) {
		listFragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// A tap on the goods tab while it is already selected, or while any load is running, does
		// nothing.
		if (!listFragment.goodsButton.isSelected() && listFragment.progressBar.getVisibility() != View.VISIBLE) {// 仅在货品标签未选中且未在加载时切换
			Resources appResource = listFragment.getResources();
			listFragment.goodsButton.setSelected(true);
			// Goods gets the active right background and text color, while store gets the normal
			// left ones below.
			listFragment.goodsButton.setBackgroundDrawable(appResource.getDrawable(R.drawable.tab_active_right));
			listFragment.goodsButton.setTextColor(appResource.getColor(R.color.tab_text_color_active));
			listFragment.goodsList.setVisibility(View.VISIBLE);// 货品列表可见
			listFragment.storeButton.setSelected(false);
			listFragment.storeButton.setBackgroundDrawable(appResource.getDrawable(R.drawable.tab_normal_left));
			listFragment.storeButton.setTextColor(appResource.getColor(R.color.tab_text_color));
			// GONE rather than INVISIBLE, so the store list takes no space while the goods list
			// shows.
			listFragment.storeList.setVisibility(View.GONE);// 店铺列表不可见
			// The progress bar is shown before reloadData. That way further tab and refresh taps
			// are ignored until a list handler hides it again.
			listFragment.progressBar.setVisibility(View.VISIBLE);// 显示加载框
			listFragment.reloadData();// 重新读取
		}
	
	
	}

}
