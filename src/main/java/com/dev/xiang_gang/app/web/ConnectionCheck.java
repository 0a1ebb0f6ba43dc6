/*
 * Reports whether the device currently has an active network that is both available and connected.
 */
package com.dev.xiang_gang.app.web;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionCheck {
	public static boolean connectionPresent(Application application) {
		ConnectivityManager cMgr = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo can return null when there is no network, so null is checked before
		// the state calls.
		if (netInfo != null && netInfo.getState() != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
