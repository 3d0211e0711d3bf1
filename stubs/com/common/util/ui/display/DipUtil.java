// Stand-in for the com.common.util display helper: dp to pixels.
package com.common.util.ui.display;

import android.content.Context;

public class DipUtil {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
