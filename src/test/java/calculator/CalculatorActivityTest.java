/*
 * Checks the loan calculator screen: the monthly repayment for a filled form, the digit limits of
 * the rate field, and the error shown when the amount is empty.
 */
package calculator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class CalculatorActivityTest extends AppTestCase {

	/**
	 * Looks up one of the screen's text fields by id.
	 */
	private static EditText field(CalculatorActivity screen, int id) {
		return (EditText) screen.findViewById(id);
	}

	@Test
	public void givesTheMonthlyRepayment() {
		CalculatorActivity screen = start(CalculatorActivity.class, "Loan Calculator");
		field(screen, R.id.calculator_total_amount_edit_text).setText("100000");
		// This value becomes the n = 360 monthly payments in the figure below.
		field(screen, R.id.calculator_tip_percentage_edit_text).setText("30");
		field(screen, R.id.caclulator_interest_rate).setText("6");
		screen.findViewById(R.id.calculator_calculate_button).performClick();

		// r = 6/1200 = 0.005, n = 360: 100000 * 0.005 / (1 - 1.005^-360) = 599.5505...
		assertEquals("$ 599.55", ((TextView) screen.findViewById(R.id.calculator_each_person_pay_result)).getText().toString());
	}

	@Test
	public void keepsTheDigitsAllowedAndAsksForAMissingAmount() {
		CalculatorActivity screen = start(CalculatorActivity.class, "Loan Calculator");
		EditText rate = field(screen, R.id.caclulator_interest_rate);
		rate.setText("1234");
		// The whole four-digit text is refused, so the field stays empty.
		assertEquals("", rate.getText().toString());
		rate.setText("7.25");
		rate.append("1");
		// Two digits after the point are kept and the appended third one is refused.
		assertEquals("7.25", rate.getText().toString());
		field(screen, R.id.calculator_tip_percentage_edit_text).setText("30");
		// Calculating without an amount puts an error on that field and leaves the result blank.
		screen.findViewById(R.id.calculator_calculate_button).performClick();

		assertEquals("Loan amount can't be empty", field(screen, R.id.calculator_total_amount_edit_text).getError().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.calculator_each_person_pay_result)).getText().toString());
	}
}
