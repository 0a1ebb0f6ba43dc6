/* Stand-in for Google Play services' GoogleCloudMessaging (push service): plain, nothing is ever registered. */
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

	private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();

	private GoogleCloudMessaging() {
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return INSTANCE;
	}
}
