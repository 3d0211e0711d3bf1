/*
 * Callbacks for taps on the left and right sides of the title bar.
 */
package com.solmetia.mall.bbc.utils.view;

/**
 * XTitleBar左右两边的点击回调
 */
public interface XTitleBarListener {
	void xLeftClick();

	void xRightClick();
}
