/*
 * Receives the tapped view and its id, so one listener can serve many titles.
 */
package com.solmetia.mall.bbc.utils.view;

/**
 * FloorTitleView右文字的点击回调，rightId为setRightId设置的值
 */
public interface FloorTitleRightClickListener {
	void onRightClick(FloorTitleView view, int rightId);
}
