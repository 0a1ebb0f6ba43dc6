/* Stand-in for Google Cloud Messaging's GCMRegistrar (push service): plain, no registration id is ever issued. */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String senderId) {
	}

	public static void onDestroy(Context context) {
	}
}
