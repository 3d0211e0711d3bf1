// Stand-in for the Alipay SDK's PayTask: no Alipay app or service is reachable here, so every
// payment answers "not paid" (resultStatus 6001, cancelled). Only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The answer pay() gives unless a test has set another: status 6001, which the app treats as not paid. */
	public static final String UNPAID_RESULT = "resultStatus={6001};memo={支付宝不可用，未支付};result={}";

	private static volatile String result = UNPAID_RESULT;

	public PayTask(Activity activity) {
	}

	/** Gives the result string at once (the real call blocks while the user pays). */
	public String pay(String orderInfo) {
		return result;
	}

	/** For tests only: the string every later pay() returns; null restores UNPAID_RESULT. */
	public static void setResultForTests(String payResult) {
		result = payResult != null ? payResult : UNPAID_RESULT;
	}
}
