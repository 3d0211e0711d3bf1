/*
 * Hides the soft keyboard whenever a touch reported by the activity lands outside the fragment's
 * search box. ShopDetailFragment creates one instance and registers it with MainActivity.
 * onTouchEvent reads the fragment's searchEdit position on each touch. The key and activity-result
 * callbacks do nothing.
 */
package com.solmetia.mall.bbc.shop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.solmetia.mall.bbc.ActivityEventListener;

final class KeyboardHideTouchListener implements ActivityEventListener {

	private ShopDetailFragment fragment;

	public KeyboardHideTouchListener(ShopDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onTouchEvent(MotionEvent ev) {
		Log.v("Tag", "Activity.touch");
		int x = 0;
		int[] location = new int[2];
		fragment.searchEdit.getLocationOnScreen(location);// 获取searchEdit在屏幕上的坐标
		// Comparisons are strict, so a touch exactly on the box's border counts as outside and
		// hides the keyboard.
		if (!(ev.getX() > location[0]
				&& ev.getX() < (location[0] + fragment.searchEdit.getWidth())
				&& ev.getY() > location[1] && ev.getY() < (location[1] + fragment.searchEdit
				.getHeight()))) {
			x = 1;
		}
		if (x == 1) // 点击EditText以外的区域时隐藏软键盘
		{
			InputMethodManager imm = (InputMethodManager) fragment.searchEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
