/*
 * Activity that only forwards onCreate to its superclass and sets no layout of its own.
 */
package com.dev.xiang_gang.app;

import android.app.Activity;
import android.os.Bundle;

public class PushNotificationActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	
}
