// Stand-in for the Alipay demo's PayResult: reads the resultStatus={..};memo={..};result={..} string that PayTask.pay returns.
package com.alipay.sdk.pay;

public class PayResult {

	private final String rawResult;
	private String resultStatus;
	private String memo;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/** Splits the raw string into its key={value} parts; braces inside a value are kept. */
	public void parseResult() {
		int i = 0;
		while (i < rawResult.length()) {
			int eq = rawResult.indexOf("={", i);
			if (eq < 0) {
				break;
			}
			String key = rawResult.substring(i, eq).trim();
			int depth = 1;
			int j = eq + 2;
			while (j < rawResult.length() && depth > 0) {
				char c = rawResult.charAt(j);
				if (c == '{') {
					depth++;
				} else if (c == '}') {
					depth--;
				}
				j++;
			}
			String value = rawResult.substring(eq + 2, depth == 0 ? j - 1 : j);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
			i = rawResult.indexOf(';', j);
			if (i < 0) {
				break;
			}
			i++;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultStatusMemo() {
		return memo;
	}
}
