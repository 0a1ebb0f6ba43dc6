/* Stand-in for SocialAuth Android's SocialAuthAdapter (sign-in and sharing service): plain, no sign-in
 * ever happens: authorizing reports an error to the listener, and so does posting a status. */
package org.brickred.socialauth.android;

import android.content.Context;

public class SocialAuthAdapter {

	public enum Provider {
		TWITTER
	}

	private final DialogListener listener;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void addCallBack(Provider provider, String callbackUrl) {
	}

	public void authorize(Context context, Provider provider) {
		listener.onError(new SocialAuthError("Sign-in with " + provider + " is not available"));
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll) {
		listener.onError(new SocialAuthError("Not signed in"));
	}
}
