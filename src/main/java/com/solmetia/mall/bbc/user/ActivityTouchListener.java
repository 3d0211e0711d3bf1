/*
 * Hides the soft keyboard when a touch lands outside all four input fields of the receive-address
 * form. The activity passes its touch events in through the ActivityEventListener interface.
 * onTouchEvent reads each field's screen position into one shared int[2] and tests the touch point
 * against that field's width and height. Only when no field contains the point does it ask
 * InputMethodManager to hide the keyboard. The result and key callbacks do nothing, and onKeyDown
 * returns false so key events are never consumed here.
 */
package com.solmetia.mall.bbc.user;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.solmetia.mall.bbc.ActivityEventListener;

//点击空白处，关闭软键盘
final class ActivityTouchListener implements ActivityEventListener {
	/**
	 * Fragment whose name, mobile, zip-code and address fields are tested on every touch.
	 */
	private ReceiveAddressAddFragment host;
	ActivityTouchListener(ReceiveAddressAddFragment fragment) {
		this.host = fragment;
	}
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public final void onTouchEvent(MotionEvent event) {
		Log.v("Tag", "Activity.touch");
		// One array is reused for all four fields, and each getLocationOnScreen call overwrites
		// it, so each flag must be computed before the next field is measured.
		int [] location = new int[2];
		host.nameEdit.getLocationOnScreen(location);
		// The bounds are strict: for a field at x=100 with width 200, a touch at x=100 or x=300
		// counts as outside and can close the keyboard.
		boolean nameFlag = event.getX() > location[0] && event.getX() < location[0] + host.nameEdit.getWidth() && event.getY() > location[1] && event.getY() < location[1] + host.nameEdit.getHeight();
		host.mobileEdit.getLocationOnScreen(location);
		boolean mobileFlag = event.getX() > location[0] && event.getX() < location[0] + host.mobileEdit.getWidth() && event.getY() > location[1] && event.getY() < location[1] + host.mobileEdit.getHeight();
		host.zipcodeEdit.getLocationOnScreen(location);
		boolean zipCodeFlag = event.getX() > location[0] && event.getX() < location[0] + host.zipcodeEdit.getWidth() && event.getY() > location[1] && event.getY() < location[1] + host.zipcodeEdit.getHeight();
		host.addressEdit.getLocationOnScreen(location);
		boolean addressEditFlag = event.getX() > location[0] && event.getX() < location[0] + host.addressEdit.getWidth() && event.getY() > location[1] && event.getY() < location[1] + host.addressEdit.getHeight();
		//触摸点不在全部输入框范围内时隐藏软键盘
		if (!nameFlag && !mobileFlag && !zipCodeFlag
				&& !addressEditFlag) {
			// The name field's context and window token are used for the whole form;
			// HIDE_NOT_ALWAYS leaves a keyboard open if the user explicitly forced it open.
			InputMethodManager imm = (InputMethodManager) host.nameEdit.getContext()
					.getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(host.nameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
