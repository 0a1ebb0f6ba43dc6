/*
 * Types a check total, a tip percent and a head count into the split bill screen, taps calculate,
 * and reads either the result text or the error on a field. The type helper sets all three fields
 * before the click, so each test controls every input.
 */
package com.dev.xiang_gang.app.splitbill;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class SplittBillActivityTest extends AppTestCase {

	private static void type(SplittBillActivity screen, String total, String tip, String people) {
		((EditText) screen.findViewById(R.id.mCheckTotalEditText)).setText(total);
		((EditText) screen.findViewById(R.id.mPercentEditText)).setText(tip);
		((EditText) screen.findViewById(R.id.mNumberPeopleEditText)).setText(people);
		screen.findViewById(R.id.caculate_tip_button).performClick();
	}

	@Test
	public void givesEachPersonsShare() {
		SplittBillActivity screen = start(SplittBillActivity.class, "Split Bill");
		// The share is shown with a dollar sign and two decimals, so the repeating share rounds up
		// to 36.67.
		type(screen, "100", "10", "3");

		// (100 + 10% tip) / 3 = 36.666...
		assertEquals("$36.67", ((TextView) screen.findViewById(R.id.mCalResultTextView)).getText().toString());
	}

	@Test
	public void refusesNoPeople() {
		SplittBillActivity screen = start(SplittBillActivity.class, "Split Bill");
		type(screen, "100", "10", "0");

		assertEquals("Number of people can't be zero",
				((EditText) screen.findViewById(R.id.mNumberPeopleEditText)).getError().toString());
		// Zero people puts an error on the head count field and leaves the result text empty.
		assertEquals("", ((TextView) screen.findViewById(R.id.mCalResultTextView)).getText().toString());
	}
}
