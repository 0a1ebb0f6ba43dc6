/* Stand-in for SocialAuth Android's DialogListener (sign-in service): the sign-in callbacks the app implements. */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
