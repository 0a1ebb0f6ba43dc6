/* Stand-in for the Facebook SDK's FacebookOperationCanceledException: what a share that did not happen reports. */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
