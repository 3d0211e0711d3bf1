/*
 * Switches the favorite page from the goods tab to the store tab and starts a reload. It reads and
 * writes the fragment's package-private views directly, so those views must exist before a click
 * arrives.
 */
package com.solmetia.mall.bbc.user;

import android.content.res.Resources;
import android.view.View;

import com.solmetia.mall.bbc.R;

/**
 * Switches to the store tab. It gives the store button the active left style, shows the store
 * list, resets the goods tab, hides the goods list and reloads.
 */
final class FavoriteStoreTabListener implements View.OnClickListener{
	
	private FavoriteFragment listFragment;

	FavoriteStoreTabListener(FavoriteFragment fragment) {
		listFragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (!listFragment.storeButton.isSelected() && listFragment.progressBar.getVisibility() != View.VISIBLE) {// 仅在店铺标签未选中且未在加载时切换
			// Drawables and colors come from the fragment's resources on each switch, so the
			// fragment must still be attached when the tap lands.
			Resources appResource = listFragment.getResources();
			listFragment.storeButton.setSelected(true);
			listFragment.storeButton.setBackgroundDrawable(appResource.getDrawable(R.drawable.tab_active_left));
			listFragment.storeButton.setTextColor(appResource.getColor(R.color.tab_text_color_active));
			listFragment.storeList.setVisibility(View.VISIBLE);// 店铺列表可见
			// The goods tab gets the normal right style, so only one tab looks active at a time.
			listFragment.goodsButton.setSelected(false);
			listFragment.goodsButton.setBackgroundDrawable(appResource.getDrawable(R.drawable.tab_normal_right));
			listFragment.goodsButton.setTextColor(appResource.getColor(R.color.tab_text_color));
			listFragment.goodsList.setVisibility(View.GONE);// 货品列表不可见
			// The progress bar is shown before reloadData. That way further tab and refresh taps
			// are ignored until a list handler hides it again.
			listFragment.progressBar.setVisibility(View.VISIBLE);// 显示加载框
			listFragment.reloadData();// 重新读取
		}
	
	}

}
