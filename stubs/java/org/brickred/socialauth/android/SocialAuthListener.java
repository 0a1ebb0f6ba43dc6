/* Stand-in for SocialAuth Android's SocialAuthListener (sharing service): the callbacks the app implements. */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {

	void onExecute(String provider, T result);

	void onError(SocialAuthError error);
}
