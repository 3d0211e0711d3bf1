// Stand-in for the UnionPay payment plugin (UPPayAssistEx): no plugin is installed here, so
// startPay answers -1 (plugin missing) and no payment happens. Only a test may set another answer.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

	/** What startPay returns unless a test has set another: the plugin is missing. */
	public static final int PLUGIN_NOT_FOUND = -1;

	private static volatile int startPayResult = PLUGIN_NOT_FOUND;

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo,
			String mode) {
		return startPayResult;
	}

	/** There is no plugin to install here: does nothing. */
	public static void installUPPayPlugin(Activity activity) {
	}

	/** For tests only: the value every later startPay returns. */
	public static void setStartPayResultForTests(int result) {
		startPayResult = result;
	}
}
