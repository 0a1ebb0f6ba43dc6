/* Stand-in for SocialAuth Android's SocialAuthError (sign-in and sharing service). */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

	public SocialAuthError(String message) {
		super(message);
	}
}
