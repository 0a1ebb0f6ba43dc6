/* Stand-in for the Facebook SDK's FacebookDialog (sharing service): plain, there is no Facebook app to
 * share through, so building a share dialog fails and nothing is posted. */
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;

public class FacebookDialog {

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class PendingCall {
	}

	public static class ShareDialogBuilder {

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			return this;
		}

		public ShareDialogBuilder setCaption(String caption) {
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			return this;
		}

		public FacebookDialog build() {
			throw new FacebookException("Facebook app is not available");
		}
	}

	private FacebookDialog() {
	}

	public PendingCall present() {
		return new PendingCall();
	}

	public static String getNativeDialogCompletionGesture(Bundle data) {
		return null;
	}
}
