/*
 * Checks the appointment form against the served AppointmentData call. A booking with a future
 * date, a picked time and every text field filled sends each value and shows the server's answer.
 * A past date is refused when picked, and the form is then rejected before any call is made.
 * pickDate gets a day offset (1 and -1 here), and written turns its result into the date text that
 * the sent data and the answer must carry.
 */
package com.dev.xiang_gang.app.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class AppointmentTest extends AppTestCase {


	/** Fills every field but the date and time. */
	private static void fill(Appointment screen) {
		((EditText) screen.findViewById(R.id.subject)).setText("Viewing");
		((EditText) screen.findViewById(R.id.name)).setText("Ann Wong");
		((EditText) screen.findViewById(R.id.email)).setText("ann.wong@example.com");
		((EditText) screen.findViewById(R.id.contact)).setText("+852 2345 6789");
		((EditText) screen.findViewById(R.id.remark)).setText("Second floor flat");
	}

	@Test
	public void booksTheAppointmentAndShowsTheServersAnswer() {
		Appointment screen = start(Appointment.class, "Appointment");
		String day = written(pickDate((TextView) screen.findViewById(R.id.date), 1));
		screen.findViewById(R.id.time).performClick();
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 15:05 on the picker; the form writes it as 3:05PM, 12-hour with no space, and sends that
		// same text.
		clock.updateTime(15, 5);
		clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("3:05PM", ((TextView) screen.findViewById(R.id.time)).getText().toString());
		fill(screen);
		// idle after the click lets the request and its answer dialog finish before the checks.
		screen.findViewById(R.id.Submitbutton).performClick();
		idle();

		Map<String, String> sent = server.calls("AppointmentData").get(0);
		assertEquals(day, sent.get("date"));
		assertEquals("3:05PM", sent.get("time"));
		assertEquals("Viewing", sent.get("subject"));
		assertEquals("Ann Wong", sent.get("name"));
		assertEquals("ann.wong@example.com", sent.get("email"));
		assertEquals("+852 2345 6789", sent.get("contact"));
		assertEquals("Second floor flat", sent.get("remarks"));
		Dialog answer = ShadowDialog.getLatestDialog();
		// The answer names the contact, the date, the time and the booking number the server
		// returned.
		assertEquals("Dear Ann Wong, your appointment on " + day + " at 3:05PM is booked (no. 1).",
				((TextView) answer.findViewById(R.id.textView1)).getText().toString());
		// Closing the answer dialog finishes the screen.
		answer.findViewById(R.id.button1).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void refusesAPastDate() {
		Appointment screen = start(Appointment.class, "Appointment");
		TextView date = (TextView) screen.findViewById(R.id.date);
		// A day back is refused with a toast and the date view stays blank.
		pickDate(date, -1);
		assertEquals("You cannot get appointment for previous date.", ShadowToast.getTextOfLatestToast());
		assertEquals("", date.getText().toString());
		((TextView) screen.findViewById(R.id.time)).setText("3:05PM");
		fill(screen);
		screen.findViewById(R.id.Submitbutton).performClick();
		idle();

		// The form flags the empty date field and sends nothing to the server.
		assertEquals("Date is required", date.getError().toString());
		assertTrue(server.calls("AppointmentData").isEmpty());
	}
}
