/*
 * Callbacks a TopView calls when its left or right image is tapped.
 */
package com.solmetia.mall.bbc.utils.view;

/**
 * TopView左右图像的点击回调
 */
public interface TopBarClickListener {
	void onLeftClick();

	void onRightClick();
}
