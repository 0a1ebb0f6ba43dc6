/*
 * Wraps a Context so callers can ask ConnectionCheck whether a network is connected.
 */
package com.dev.xiang_gang.app.adapter;

import android.app.Application;
import android.content.Context;

import com.dev.xiang_gang.app.web.ConnectionCheck;

public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/** Whether a network is connected. */
	public boolean isConnectingToInternet() {
		// Passes the application context, cast to Application, as ConnectionCheck expects.
		return ConnectionCheck.connectionPresent((Application) context.getApplicationContext());
	}

}
