/*
 * Receives PayPal device reference token callbacks and stores the token, or null after a failed
 * fetch, in ProductDescriptionActivity's static field.
 */
package estore;

import com.paypal.android.MECL.PayPalListener;

import java.io.Serializable;

public class ResultDelegate implements PayPalListener, Serializable{
 
	private static final long serialVersionUID = 10001L;

		@Override
		public void couldNotFetchDeviceReferenceToken() {
			ProductDescriptionActivity._deviceReferenceToken = null;
		}

		@Override
		public void receivedDeviceReferenceToken(String token) {
			ProductDescriptionActivity._deviceReferenceToken = token;
		}
		
}
