/*
 * Tests table reservations. fill sets the name, email, party size and phone. A date is picked with
 * pickDate and a time through the screen's TimePickerDialog, and submit sends a reservation call
 * whose fields the test reads from the server. The screen shows dates as dd-MM-yyyy and times on a
 * twelve-hour clock, but it sends yyyy-MM-dd and HH:mm:ss. The same path runs again under a zh-rHK
 * configuration, and other tests check refused input and a stopped server.
 */
package com.dev.xiang_gang.app.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class ReservationActivityTest extends AppTestCase {


	/**
	 * Fills every field except date and time; the party size is passed in so a test can try 0.
	 */
	private static void fill(ReservationActivity screen, String persons) {
		((EditText) screen.findViewById(R.id.reservation_name_edit_text)).setText("Ann Wong");
		((EditText) screen.findViewById(R.id.reservation_email_edit_text)).setText("ann.wong@example.com");
		((EditText) screen.findViewById(R.id.reservation_no_of_people_edit_text)).setText(persons);
		((EditText) screen.findViewById(R.id.reservation_phone_edit_text)).setText("+852 2345 6789");
	}

	/**
	 * Submits two persons for tomorrow with the given email. No time is picked, and the call is
	 * still sent.
	 */
	private static void submitForTomorrow(ReservationActivity screen, String email) {
		fill(screen, "2");
		((EditText) screen.findViewById(R.id.reservation_email_edit_text)).setText(email);
		pickDate((TextView) screen.findViewById(R.id.reservaion_date_text_view), 1);
		screen.findViewById(R.id.reservation_submit_button).performClick();
		idle();
	}

	@Test
	public void reservesATableAndSaysSo() {
		ReservationActivity screen = start(ReservationActivity.class, "Reservation");
		fill(screen, "4");
		TextView date = (TextView) screen.findViewById(R.id.reservaion_date_text_view);
		Calendar day = pickDate(date, 1);
		// The picked day is shown as dd-MM-yyyy; the request carries it as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), date.getText().toString());
		TextView time = (TextView) screen.findViewById(R.id.reservation_time_text_view);
		time.performClick();
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 19:30 on the dialog must show as 07:30 PM and be sent as 19:30:00.
		clock.updateTime(19, 30);
		clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("07:30 PM", time.getText().toString());
		// Picking a time leaves no error on the time field.
		assertNull(time.getError());
		screen.findViewById(R.id.reservation_submit_button).performClick();
		idle();

		Map<String, String> sent = server.calls("reservation").get(0);
		assertEquals("Ann Wong", sent.get("name"));
		assertEquals("ann.wong@example.com", sent.get("email"));
		assertEquals("+852 2345 6789", sent.get("contact"));
		assertEquals("4", sent.get("persons"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), sent.get("date"));
		assertEquals("19:30:00", sent.get("time"));
		assertEquals("Your reservation request has been submitted successfully. Thank you.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	@Config(qualifiers = "zh-rHK")
	public void reservesATableOnAPhoneInChinese() {
		// Runs the same steps under the zh-rHK qualifier, so every expected text, including 07:30
		// PM and the thank-you message, must come out the same there.
		reservesATableAndSaysSo();
	}

	@Test
	public void refusesNoPersonsAndAPastDate() {
		ReservationActivity screen = start(ReservationActivity.class, "Reservation");
		fill(screen, "0");
		TextView date = (TextView) screen.findViewById(R.id.reservaion_date_text_view);
		pickDate(date, -1);
		// A past day is refused with an alert when picked, and the date stays invalid for the
		// submit.
		assertEquals("Please select valid date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		screen.findViewById(R.id.reservation_submit_button).performClick();
		idle();

		assertEquals("Number of person must be greater than 0",
				((EditText) screen.findViewById(R.id.reservation_no_of_people_edit_text)).getError().toString());
		assertEquals("Please choose valid date", date.getError().toString());
		// With either error present, no reservation call is sent.
		assertTrue(server.calls("reservation").isEmpty());
	}

	@Test
	public void takesAShortAddressAndKeepsTheFormWhenTheServerIsDown() {
		ReservationActivity screen = start(ReservationActivity.class, "Reservation");
		submitForTomorrow(screen, "jo@studio.photography");
		// A short local part with a long domain suffix is accepted and sent unchanged.
		assertEquals("jo@studio.photography", server.calls("reservation").get(0).get("email"));

		server.stop();
		submitForTomorrow(screen, "jo@studio.photography");
		// With the server stopped, the failure shows as a toast, and the typed email is kept in
		// the form.
		assertEquals("There is some error right now, Please try later!", ShadowToast.getTextOfLatestToast());
		assertEquals("jo@studio.photography",
				((EditText) screen.findViewById(R.id.reservation_email_edit_text)).getText().toString());
	}
}
