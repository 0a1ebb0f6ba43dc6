/* Stand-in for PayPal MECL's PayPalListener (billing): the interface only. */
package com.paypal.android.MECL;

public interface PayPalListener {

	void couldNotFetchDeviceReferenceToken();

	void receivedDeviceReferenceToken(String token);
}
