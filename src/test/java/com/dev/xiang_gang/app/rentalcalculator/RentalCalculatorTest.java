package com.dev.xiang_gang.app.rentalcalculator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class RentalCalculatorTest extends AppTestCase {

	@Test
	public void givesThePriceOverTheYearlyRent() {
		RentalCalculator screen = start(RentalCalculator.class, "Rental Calculator");
		((EditText) screen.findViewById(R.id.monthlyrental)).setText("1000");
		((EditText) screen.findViewById(R.id.purchaseprice)).setText("100000");
		screen.findViewById(R.id.calculate).performClick();

		// 100000 / (1000 * 12) * 100 = 833.33...
		assertEquals("$ 833.33", ((TextView) screen.findViewById(R.id.result)).getText().toString());
	}

	@Test
	public void asksForTheEmptyFields() {
		RentalCalculator screen = start(RentalCalculator.class, "Rental Calculator");
		screen.findViewById(R.id.calculate).performClick();

		assertEquals("Fill Monthy Rental", ((EditText) screen.findViewById(R.id.monthlyrental)).getError().toString());
		assertEquals("Fill Purchase Price", ((EditText) screen.findViewById(R.id.purchaseprice)).getError().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.result)).getText().toString());
	}
}
