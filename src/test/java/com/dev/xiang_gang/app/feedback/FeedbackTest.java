/*
 * Drives the feedback flow from the smiley screen to the server. A smiley tap starts the form, and
 * the test fills and submits it. It then reads what the server field recorded under FeedbackData
 * and the thank-you dialog the form shows. A second test checks that a future date is refused with
 * a toast when picked, and that a submit with no date and no comment sets an error on each field
 * and sends nothing.
 */
package com.dev.xiang_gang.app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class FeedbackTest extends AppTestCase {

	/** Taps a smiley on the feedback screen and opens the form it starts. */
	private static FeedbackForm form(int smiley) {
		Feedback screen = start(Feedback.class, "Feedback");
		screen.findViewById(smiley).performClick();
		return start(FeedbackForm.class, next(screen));
	}


	/**
	 * Sets the text of a form field and returns the field; the cast assumes the id names an
	 * EditText.
	 */
	private static EditText type(FeedbackForm form, int id, String text) {
		EditText field = (EditText) form.findViewById(id);
		field.setText(text);
		return field;
	}

	@Test
	public void sendsTheFeedbackAndShowsTheServersThanks() {
		// The sad smiley is tapped, so the request must carry Sad as the smiley value and the
		// thanks must speak of sad feedback.
		FeedbackForm form = form(R.id.sad_rel);
		// An offset of -1 picks a past day, which the form accepts. written turns the picked
		// Calendar into the text the request should carry, so the date check does not depend on
		// the day the test runs.
		String day = written(pickDate((TextView) form.findViewById(R.id.date), -1));
		type(form, R.id.name, "Ann Wong");
		type(form, R.id.email, "ann.wong@example.com");
		type(form, R.id.phone, "+852 2345 6789");
		type(form, R.id.comment, "The dumplings were cold");
		form.findViewById(R.id.submit).performClick();
		// idle comes after the click and before any check on what was sent, so the request and its
		// reply dialog have been handled by then.
		idle();

		// get(0) takes the first recorded FeedbackData call; it throws if the form sent nothing.
		Map<String, String> sent = server.calls("FeedbackData").get(0);
		assertEquals(day, sent.get("date"));
		assertEquals("Sad", sent.get("smiley"));
		assertEquals("Ann Wong", sent.get("name"));
		assertEquals("ann.wong@example.com", sent.get("email"));
		assertEquals("+852 2345 6789", sent.get("phone"));
		assertEquals("The dumplings were cold", sent.get("comment"));
		// The app id is not typed into any field, yet it must be in the request.
		assertEquals("2104", sent.get("app_id"));
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Thank you Ann Wong, Xiang Gang Restaurant has received your sad feedback (no. 1).",
				shadowOf(thanks).getMessage().toString());
		// Confirming the thanks must close the form, which isFinishing shows once idle has run.
		thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(form.isFinishing());
	}

	@Test
	public void refusesAFutureDateAndAnEmptyComment() {
		FeedbackForm form = form(R.id.happy_rel);
		TextView date = (TextView) form.findViewById(R.id.date);
		// A positive offset picks a future day. The form refuses it right away with a toast, and
		// the date stays unset, so the later submit reports the date as required.
		pickDate(date, 1);
		assertEquals("You cannot give feedback for future date.", ShadowToast.getTextOfLatestToast());
		type(form, R.id.name, "Ann Wong");
		type(form, R.id.email, "ann.wong@example.com");
		type(form, R.id.phone, "+852 2345 6789");
		form.findViewById(R.id.submit).performClick();
		idle();

		assertEquals("Date is required", date.getError().toString());
		assertEquals("Comment is required", ((EditText) form.findViewById(R.id.comment)).getError().toString());
		// With both fields failing, no FeedbackData call may reach the server.
		assertTrue(server.calls("FeedbackData").isEmpty());
	}
}
