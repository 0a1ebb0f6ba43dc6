/* Stand-in for the Facebook SDK's SessionState (sign-in service): plain, the only state is a failed login. */
package com.facebook;

public enum SessionState {
	CLOSED_LOGIN_FAILED;

	public boolean isOpened() {
		return false;
	}

	public boolean isClosed() {
		return true;
	}
}
