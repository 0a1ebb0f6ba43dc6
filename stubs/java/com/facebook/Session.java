/* Stand-in for the Facebook SDK's Session (sign-in service): plain, no session ever opens. The active
 * session is one that is never opened; asking to open one reports a failed login. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public final class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static final Session ACTIVE = new Session();

	private Session() {
	}

	public static Session getActiveSession() {
		return ACTIVE;
	}

	public static void openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		callback.call(ACTIVE, SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Facebook sign-in is not available"));
	}

	public boolean isOpened() {
		return false;
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
