/*
 * When clicked, clears the settings fragment's image loader caches, memory first and then disk,
 * and then shows a success message through FragmentNavigator.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

//清除图片缓存
final class ClearCacheClickListener implements View.OnClickListener{
	private SettingsFragment f;
	ClearCacheClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	@Override
	public final void onClick(View v) {
		f.imageLoader.clearMemoryCache();// 清理内存缓存
		f.imageLoader.clearDiskCache(); // 清理磁盘缓存
		FragmentNavigator.showmsg(f.getActivity(), "清除缓存成功");
	}
}
