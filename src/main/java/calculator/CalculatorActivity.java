/*
 * Computes a fixed monthly loan repayment from three typed values: the loan amount, a term in
 * years and an annual interest percentage. onCreate wires the fields and buttons. The calculate
 * listener runs valid_data first and only then parses the fields, converts them to monthly units
 * and shows the amortized payment as a dollar string. The reset listener hides the keyboard and
 * empties the three inputs. Analytics tracking is started and stopped alongside the activity's
 * visible lifetime.
 */
package calculator;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;

public class CalculatorActivity  extends SherlockActivity {

	private EditText calculator_total_amount_edit_text;
	private EditText calculator_tip_percentage_edit_text;
	private EditText caclulator_interest_rate;
	private double loan_amount;
	/**
	 * Holds the term entered in years, then is overwritten with the number of months before the
	 * payment is computed.
	 */
	private double terms;
	/**
	 * Holds the annual percentage as typed, then is replaced by the monthly rate as a fraction.
	 */
	private double intrest_rate;
	private TextView calculator_each_person_pay_result;
	SavedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		
		GetActionBar ab = new GetActionBar();
		// The title comes from the "screenname" extra, so the launching intent must carry extras
		// or getExtras() returns null here.
		ab.showActionBar(this, getIntent().getExtras().getString("screenname") + "");
		
		Button calculator_calculate_button = (Button) findViewById(R.id.calculator_calculate_button);
		Button calculator_reset_value_button = (Button) findViewById(R.id.calculator_reset_value_button);
		calculator_total_amount_edit_text = (EditText) findViewById(R.id.calculator_total_amount_edit_text);
		calculator_tip_percentage_edit_text = (EditText) findViewById(R.id.calculator_tip_percentage_edit_text);	
		caclulator_interest_rate = (EditText) findViewById(R.id.caclulator_interest_rate);	
		
		// Each input gets its own DecimalDigitsInputFilter instance, built with a different first
		// argument per field.
		calculator_total_amount_edit_text.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(15,2)});
		calculator_tip_percentage_edit_text.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,2)});
		caclulator_interest_rate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3,2)});
		
		calculator_each_person_pay_result = (TextView) findViewById(R.id.calculator_each_person_pay_result);	
		
		calculator_calculate_button.setOnClickListener(calculate_repayment_listener);
		calculator_reset_value_button.setOnClickListener(reset_value_listener);
	}

	/**
	 * Clears only the three inputs; the result TextView keeps the last computed payment.
	 */
	public View.OnClickListener reset_value_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Any view attached to this window supplies a usable token for hiding the soft
			// keyboard.
			imm.hideSoftInputFromWindow(calculator_total_amount_edit_text.getWindowToken(), 0);
			calculator_total_amount_edit_text.setText("");
			caclulator_interest_rate.setText("");
			calculator_tip_percentage_edit_text.setText("");
		}
	};
	
	public View.OnClickListener calculate_repayment_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// valid_data checks all three fields before any parse runs here, so empty fields never
			// reach Double.parseDouble in this listener.
			if(valid_data()) {
				loan_amount = Double.parseDouble(calculator_total_amount_edit_text.getText().toString().trim());
				intrest_rate = Double.parseDouble(caclulator_interest_rate.getText().toString().trim());
				terms = Double.parseDouble(calculator_tip_percentage_edit_text.getText().toString().trim());
				
				// Years become months and percent per year becomes a fraction per month, e.g. 1
				// year at 12 gives 12 months at 0.01.
				terms = terms * 12.0;
				intrest_rate = intrest_rate/1200.0;
				
				// Standard amortization P*r/(1-(1+r)^-n). With 1000, r=0.01 and n=12:
				// 10/(1-0.887449) is about 88.849.
				Double monthly_payment = (loan_amount * intrest_rate) / (1 - (Math.pow(1+intrest_rate, -terms)));
				
				// "#.##" rounds to at most two decimals and drops trailing zeros, so 88.849 shows
				// as "$ 88.85" and 100.50 as "$ 100.5".
				DecimalFormat df = new DecimalFormat("#.##");
				String p = df.format(monthly_payment);
				calculator_each_person_pay_result.setText("$ " + p);
			}
			
		} 
	};

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onBackPressed() {
		getSupportActionBar().setBackgroundDrawable(null);
		finish();				
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}   
	
	/**
	 * Every field is checked regardless of earlier failures, so every invalid field gets its own
	 * error and shake, and the method returns false if any one failed.
	 */
	boolean valid_data(){
		boolean is_valid = true;
		// One animation instance is shared by every field that fails in this pass.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		String data = calculator_total_amount_edit_text.getText().toString().trim();	
		
		if(TextUtils.isEmpty(data)){
			calculator_total_amount_edit_text.setError("Loan amount can't be empty");
			calculator_total_amount_edit_text.startAnimation(shake);
			is_valid = false;
		}else if(Double.parseDouble(data) <= 0){
			calculator_total_amount_edit_text.setError("Loan amount should be non zero value");
			calculator_total_amount_edit_text.startAnimation(shake);
			is_valid = false;
		}	
		
		
		data = calculator_tip_percentage_edit_text.getText().toString().trim();	
		
		if(TextUtils.isEmpty(data)){
			calculator_tip_percentage_edit_text.setError("Loan Terms can't be empty");
			calculator_tip_percentage_edit_text.startAnimation(shake);
			is_valid = false;
		}else if(Double.parseDouble(data) <= 0){
			calculator_tip_percentage_edit_text.setError("Loan Terms should be greater than zero");
			calculator_tip_percentage_edit_text.startAnimation(shake);
			is_valid = false;
		}	
		
		data = caclulator_interest_rate.getText().toString().trim();	
		
		if(TextUtils.isEmpty(data)){
			caclulator_interest_rate.setError("Interest rate can't be empty");
			caclulator_interest_rate.startAnimation(shake);
			is_valid = false;
		}else if(Double.parseDouble(data) <= 0){
			caclulator_interest_rate.setError("Interest rate should be greater than zero");
			caclulator_interest_rate.startAnimation(shake);
			is_valid = false;
		}	
		
		return is_valid;
	}
}
