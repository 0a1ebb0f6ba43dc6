/*
 * Tests the rental calculator, reached from the More screen. It divides the purchase price by
 * twelve months of rent and shows the result as a percentage with two decimals. With the fields
 * empty, it sets an error on each field and leaves the result blank.
 */
package com.dev.xiang_gang.app.rentalcalculator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.MoreActivity;
import com.dev.xiang_gang.app.MoreActivityTest;
import com.dev.xiang_gang.app.R;

public class RentalCalculatorTest extends AppTestCase {

	@Test
	public void givesThePriceOverTheYearlyRent() {
		RentalCalculator screen = openFromMore();
		((EditText) screen.findViewById(R.id.monthlyrental)).setText("1000");
		((EditText) screen.findViewById(R.id.purchaseprice)).setText("100000");
		screen.findViewById(R.id.calculate).performClick();

		// 100000 / (1000 * 12) * 100 = 833.33...
		assertEquals("833.33 %", ((TextView) screen.findViewById(R.id.result)).getText().toString());
	}

	@Test
	public void asksForTheEmptyFields() {
		RentalCalculator screen = openFromMore();
		screen.findViewById(R.id.calculate).performClick();

		assertEquals("Fill Monthy Rental", ((EditText) screen.findViewById(R.id.monthlyrental)).getError().toString());
		assertEquals("Fill Purchase Price", ((EditText) screen.findViewById(R.id.purchaseprice)).getError().toString());
		// The result stays empty when the fields are missing.
		assertEquals("", ((TextView) screen.findViewById(R.id.result)).getText().toString());
	}

	/** Home, its More tile, then the last utility: the rental calculator, as a user reaches it. */
	private static RentalCalculator openFromMore() {
		// MoreActivityTest.more reaches the More screen, so this test follows the same path a user
		// takes.
		MoreActivity more = MoreActivityTest.more();
		LinearLayout utilities = (LinearLayout) more.findViewById(R.id.utilities_linearlayout);
		// The calculator is the last child of the utilities row, so getChildCount() - 1 picks it;
		// a utility added after it would change which screen opens.
		utilities.getChildAt(utilities.getChildCount() - 1).performClick();
		// The tap must start RentalCalculator, and next(more) gives that intent for start to open.
		RentalCalculator screen = start(RentalCalculator.class, next(more));
		assertEquals("Rental Calculator", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		return screen;
	}
}
