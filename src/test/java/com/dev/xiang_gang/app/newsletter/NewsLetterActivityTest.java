/*
 * Tests newsletter sign-up. subscribe fills the name and address and presses the form's button.
 * The test then reads the NewLetter call the server recorded and the text of the reply dialog. The
 * cases cover a plain address, a malformed one caught before sending, an address already
 * subscribed, short and hyphenated addresses with a long domain suffix, and a device with no
 * active network.
 */
package com.dev.xiang_gang.app.newsletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class NewsLetterActivityTest extends AppTestCase {

	/** Types the name and address and taps the subscribe button. */
	private static void subscribe(NewsLetterActivity screen, String name, String email) {
		((EditText) screen.findViewById(R.id.mNameEditText)).setText(name);
		((EditText) screen.findViewById(R.id.mEmailEditText)).setText(email);
		// The button is found as a Button child of the name field's parent, not by id, so every
		// Button in that group is clicked.
		ViewGroup form = (ViewGroup) screen.findViewById(R.id.mNameEditText).getParent();
		for (int i = 0; i < form.getChildCount(); i++)
			if (form.getChildAt(i) instanceof Button)
				form.getChildAt(i).performClick();
		// idle lets the request and its reply dialog finish before the caller checks them.
		idle();
	}

	private static String answer() {
		// Reads textView1 of the latest dialog, which is the reply to the last subscribe, so call
		// it only after one.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void subscribesTheAddress() {
		NewsLetterActivity screen = start(NewsLetterActivity.class, "Newsletter");
		subscribe(screen, "Ann Wong", "ann.wong@example.com");

		Map<String, String> sent = server.calls("NewLetter").get(0);
		assertEquals("Ann Wong", sent.get("name"));
		assertEquals("ann.wong@example.com", sent.get("email"));
		// The app id is added by the screen; it is not typed.
		assertEquals("2104", sent.get("app_id"));
		assertEquals("You have been successfully subscribed for our newsletter. Thank you.", answer());
		// The email field is cleared after a successful subscribe.
		assertEquals("", ((EditText) screen.findViewById(R.id.mEmailEditText)).getText().toString());
	}

	@Test
	public void refusesABadAddressAndOneAlreadySubscribed() {
		NewsLetterActivity screen = start(NewsLetterActivity.class, "Newsletter");
		// ann.wong@example has no domain suffix, so the field gets an error and nothing is sent.
		subscribe(screen, "Ann Wong", "ann.wong@example");
		assertEquals("Invalid Email ID", ((EditText) screen.findViewById(R.id.mEmailEditText)).getError().toString());
		assertTrue(server.calls("NewLetter").isEmpty());

		subscribe(screen, "Ann Wong", "success.desk@mail.com");
		// Both calls reach the server, and the second reply is the already-subscribed message, so
		// the duplicate is caught by the server, not the screen.
		subscribe(screen, "Ann Wong", "success.desk@mail.com");
		assertEquals(2, server.calls("NewLetter").size());
		assertEquals("You have already subscribed for this newsletter", answer());
	}

	@Test
	public void takesShortHyphenatedAndLongDomainAddresses() {
		NewsLetterActivity screen = start(NewsLetterActivity.class, "Newsletter");
		// A two-letter local part must pass the address check.
		subscribe(screen, "Jo", "jo@example.com");
		// The address check must accept a hyphen before the @ and a long domain suffix.
		subscribe(screen, "Ann Wong", "ann-wong@studio.photography");

		assertEquals(2, server.calls("NewLetter").size());
		assertEquals("ann-wong@studio.photography", server.calls("NewLetter").get(1).get("email"));
		assertEquals("You have been successfully subscribed for our newsletter. Thank you.", answer());
	}

	@Test
	public void withoutANetworkItSaysSo() {
		NewsLetterActivity screen = start(NewsLetterActivity.class, "Newsletter");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the screen must say there is no connection and skip the
		// request.
		shadowOf(network).setActiveNetworkInfo(null);
		subscribe(screen, "Ann Wong", "ann.wong@example.com");

		assertTrue(server.calls("NewLetter").isEmpty());
		assertEquals("No Internet connection", answer());
	}
}
