/*
 * Splits a bill with a tip evenly among a number of people and shows each share as a dollar
 * amount. onCreate binds three length-limited inputs and two buttons. The calculate button runs
 * is_valid, which must pass before the fields are parsed into the fields no_of_person, total and
 * percentage and handed to calculate, which writes the result text. Cancel clears the inputs,
 * errors and result and resets percentage. Analytics tracking is started and stopped with the
 * activity's visible lifetime.
 */
package com.dev.xiang_gang.app.splitbill;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;

public class SplittBillActivity extends SherlockActivity {

	private EditText mCheckTotalEditText;
	private EditText mPercentEditText;
	private EditText mNumberPeopleEditText;
	private TextView mCalResultTextView;
	ProgressBar progressBar1;
	SavedPreferences sp;

	/**
	 * Parsed values from the last valid calculate click; percentage keeps its value until the next
	 * parse or cancel.
	 */
	private int no_of_person;
	private double percentage;
	private float total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splitt_bill);
		GetActionBar ab = new GetActionBar();
		// Needs the launching intent to carry extras; the "screenname" extra becomes the action
		// bar title, and a missing value shows as "null" through the string concatenation.
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		// inti all component from layout
		mCheckTotalEditText = (EditText) this.findViewById(R.id.mCheckTotalEditText);
		mPercentEditText = (EditText) this.findViewById(R.id.mPercentEditText);
		mNumberPeopleEditText = (EditText) this.findViewById(R.id.mNumberPeopleEditText);

		// limit for input
		mCheckTotalEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		mPercentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mNumberPeopleEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		mCalResultTextView = (TextView) this.findViewById(R.id.mCalResultTextView);
		Button cancel_button = (Button) this.findViewById(R.id.cancel_button);
		Button caculate_tip_button = (Button) this.findViewById(R.id.caculate_tip_button);
		// cal button - Click
		caculate_tip_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// check input condition
				if (is_valid()) {
					no_of_person = Integer.parseInt(mNumberPeopleEditText.getText().toString().trim());
					total = Float.parseFloat(mCheckTotalEditText.getText().toString().trim());
					// The percent is parsed only when non-empty; otherwise the previous percentage
					// stays in use.
					if (!TextUtils.isEmpty(mPercentEditText.getText().toString().trim())) {
						percentage = Double.parseDouble(mPercentEditText.getText().toString());
					}

					// total is a float here and widens to double when calculate takes it.
					calculate(no_of_person, total, percentage);
				}
			}
		});

		// cancel button - Click
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCheckTotalEditText.setText("");

				mPercentEditText.setText("");

				mNumberPeopleEditText.setText("");
				mCalResultTextView.setText("$0.0");
				mCheckTotalEditText.setError(null);
				mPercentEditText.setError(null);
				mNumberPeopleEditText.setError(null);
				mCalResultTextView.setError(null);
				// Reset so a later calculation cannot reuse the old percent.
				percentage = 0.0;
			}
		});

	}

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

	// Press Back Button
	public void onBackPressed() {
		finish();
		// Replaces the default exit animation with a left-to-right slide pair after finishing.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Adds one fixed string entry to the saved state; nothing in this class reads it back.
		outState.putString("DO NOT CRASH", "OK");

	}

	// check the limit of the imput
	boolean is_valid() {
		// Every field is checked without returning early, so all bad fields get an error message
		// and shake on one click.
		boolean is_valid = true;
		// One loaded animation is shared by every field that fails.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		// mNumberPeopleEditText
		String data = mNumberPeopleEditText.getText().toString();
		if (data == null || TextUtils.isEmpty(data.trim())) {
			mNumberPeopleEditText.setError("No of people can't be empty");
			is_valid = false;
			mNumberPeopleEditText.startAnimation(shake);
		} else if (Integer.parseInt(data) <= 0) {
			mNumberPeopleEditText.setError("Number of people can't be zero");
			is_valid = false;
			mNumberPeopleEditText.startAnimation(shake);
		}

		// mCheckTotalEditText
		data = mCheckTotalEditText.getText().toString();
		if (data == null || TextUtils.isEmpty(data.trim())) {
			mCheckTotalEditText.setError("Total Amount can't be empty");
			is_valid = false;
			mCheckTotalEditText.startAnimation(shake);
		} else if (Double.parseDouble(data) <= 0) {
			mCheckTotalEditText.setError("Total Amount can't be zero");
			is_valid = false;
			mCheckTotalEditText.startAnimation(shake);
		}

		// mPercentEditText
		data = mPercentEditText.getText().toString();

		if (data == null || TextUtils.isEmpty(data.trim())) {
			mPercentEditText.setError("Percentage can't be empty");
			is_valid = false;
			mPercentEditText.startAnimation(shake);
		} else if (Double.parseDouble(data) <= 0) {
			mPercentEditText.setError("Percentage can't be zero");
			is_valid = false;
			mPercentEditText.startAnimation(shake);
		}
		return is_valid;
	}

	/**
	 * The tip is percent of total, and the total plus tip is divided by person. For example, total
	 * 100, percent 15 and 4 people give tip 15 and 115 / 4 = 28.75, shown as "$28.75".
	 */
	void calculate(int person, double total, double percent) {
		String p = "0.0";
		if (percent > 0) {
			double tip = (percent * total) / 100; // amount of tip , tip =
													// check total * tip
													// percentage (%)
			DecimalFormat df = new DecimalFormat("#.##");
			p = df.format((total + tip) / person); // show only 2 degit after
													// point

		}
		// When percent is not positive, p stays "0.0" and the result reads "$0.0".
		mCalResultTextView.setText("$" + p);

	}

}
