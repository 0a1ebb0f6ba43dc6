/* Stand-in for ZXing's CaptureActivity (camera scanner): plain, there is no camera, so it returns
 * RESULT_CANCELED at once. */
package com.google.zxing.client.android;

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
