// Stand-in for the ZXing barcode scanner screen: there is no camera here, so it finishes at once
// with RESULT_CANCELED and no scan (HomeFragment only acts on result code 2 with "result_id").
package com.zxing.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
