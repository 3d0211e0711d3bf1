// Stand-in for the com.common.util screen helpers: the status bar height from the system dimen.
package com.common.util;

import android.content.Context;

public class ScreenUtils {

	/** The system's "status_bar_height" dimen in pixels, or 0 where the system has none. */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
