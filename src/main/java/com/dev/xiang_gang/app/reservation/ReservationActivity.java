/*
 * Collects a reservation form (name, email, phone, party size, date, time), validates it, and
 * sends it to a web service off the UI thread. onCreate wires the views and seeds mYear through
 * mMinute from the clock. The date and time pickers are opened through showDialog and built in
 * onCreateDialog from those fields; their listeners write back into the fields and leave an error
 * on the date or time view when the picked moment is not after now. Submitting copies the trimmed
 * field text into the reservation_* strings and runs is_valid and the email check. It then starts
 * the reservation task, which converts the formats, calls the service, and shows a dialog or a
 * toast.
 */
package com.dev.xiang_gang.app.reservation;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.DataConstants;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import static com.dev.xiang_gang.app.DataConstants.convertTo24HoursFormat;
import static com.dev.xiang_gang.app.DataConstants.format_date;
import static com.dev.xiang_gang.app.DataConstants.format_time;
import static com.dev.xiang_gang.app.DataConstants.getDateinYYYYMMDD;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationActivity extends SherlockActivity {

	private EditText reservation_name_edit_text,
			reservation_email_edit_text, reservation_no_of_people_edit_text,
			reservation_phone_edit_text;
	/**
	 * These views are clicked to open the pickers rather than typed into. The error each one
	 * carries after a pick is what is_valid later reads to accept or reject the date and time.
	 */
	private TextView reservation_date_edit_text, reservation_time_edit_text;;

	Button reservation_submit_button;
	/**
	 * These hold a snapshot of the field text taken on each submit click. onPreExecute overwrites
	 * reservation_date and reservation_time with converted formats before the request is sent.
	 */
	private String reservation_name, reservation_email, reservation_no_persons,
			reservation_date, reservation_contact, reservation_time;

	// for date and time purpose
	private ProgressDialog progress_dialog;
	/**
	 * Holds the last picked date and time, seeded from the clock in onCreate. mMonth is zero-based
	 * as in Calendar, so the value 2 means the third month.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	/**
	 * These ids are passed to showDialog and matched by the cases in onCreateDialog.
	 */
	private static final int Loading_data = 1;
	private static final int date_picker = 2;
	private static final int time_picker = 3;
	private static final int date_dialog_show = 5;
	/**
	 * Rebuilt from format_date(..., true) and format_time(..., false) each time either picker
	 * fires.
	 */
	private String date;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case Loading_data:
			progress_dialog = new ProgressDialog(this);
			progress_dialog.setCancelable(false);
			progress_dialog.setMessage("Please wait...");
			return progress_dialog;
		// Managed dialogs are created once per id and then reused. Later openings show the
		// existing picker instead of rebuilding it from the current mYear, mMonth and mDay.
		case date_picker:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case time_picker:
			return new TimePickerDialog(this, time_set_listener, mHour, mMinute,
					false);
		// Either picker listener shows this dialog when the chosen moment is not in the future.
		case date_dialog_show:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("Please select valid date");
			dialog.setPositiveButton("ok",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			return dialog.create();

		default:
			break;
		}
		return null;
	}

	SavedPreferences sp;
	/**
	 * Reset closes the screen instead of clearing the fields.
	 */
	View.OnClickListener reservation_reset_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	OnClickListener reservation_click_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hides the soft keyboard before validation runs. The name field's window token serves
			// for the whole window.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					reservation_name_edit_text.getWindowToken(), 0);
			reservation_name = reservation_name_edit_text.getText().toString()
					.trim();
			reservation_email = reservation_email_edit_text.getText()
					.toString().trim();
			reservation_no_persons = reservation_no_of_people_edit_text
					.getText().toString().trim();
			reservation_date = reservation_date_edit_text.getText().toString()
					.trim();
			reservation_contact = reservation_phone_edit_text.getText()
					.toString().trim();
			reservation_time = reservation_time_edit_text.getText().toString()
					.trim();
			System.out.println("New Date:");

			System.out.println("Reservation time:" + reservation_date + ":"
					+ reservation_time);

			// The email format is checked only after every required-field check passes, so an
			// empty email shows "Email is required" rather than the format message.
			if (is_valid()) {
				if (isValidEmailAddress(reservation_email))
					new reservation().execute();
				else
					reservation_email_edit_text
							.setError("Valid Email is Required");

			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation);
		GetActionBar ab = new GetActionBar();
		// The action bar title comes from the "screenname" extra of the launching intent.
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		reservation_name_edit_text = (EditText) findViewById(R.id.reservation_name_edit_text);
		reservation_email_edit_text = (EditText) findViewById(R.id.reservation_email_edit_text);
		reservation_no_of_people_edit_text = (EditText) findViewById(R.id.reservation_no_of_people_edit_text);
		reservation_date_edit_text = (TextView) findViewById(R.id.reservaion_date_text_view);
		reservation_time_edit_text = (TextView) findViewById(R.id.reservation_time_text_view);

		reservation_phone_edit_text = (EditText) findViewById(R.id.reservation_phone_edit_text);
		reservation_submit_button = (Button) findViewById(R.id.reservation_submit_button);
		Button reservation_reset_button = (Button) findViewById(R.id.reservation_reset_button);
		reservation_date_edit_text.setOnClickListener(date_click_listener);
		reservation_time_edit_text.setOnClickListener(time_click_listener);
		reservation_submit_button.setOnClickListener(reservation_click_listener);
		reservation_reset_button
				.setOnClickListener(reservation_reset_listener);

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);

		mMinute = c.get(Calendar.MINUTE);
		// Shows the date as day-month-year with the month made one-based. For example, mDay 5 with
		// mMonth 2 gives text starting "5-3-".
		reservation_date_edit_text.setText(new StringBuilder(String
				.valueOf(mDay)).append("-").append(mMonth + 1).append("-")
				.append(mYear));

		reservation_time_edit_text.setText(format_time(mHour, mMinute, 0, true));

		date = format_date(mDay, mMonth, mYear, true) + " "
				+ format_time(mHour, mMinute, 0, false);

	}
	
	@Override
	  public void onStart() {
	    super.onStart();
	    // Starts analytics tracking for this screen; onStop stops it, so the calls stay paired
	    // with the visible lifecycle.
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	 
	 @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }

	public void onBackPressed() {
		finish();
		// Applies a slide-out transition to this exit.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public boolean isValidEmailAddress(String emailAddress) {
		String emailRegEx;
		Pattern pattern;
		// Regex for a valid email address
		emailRegEx = "^[\\w\\-]([\\.\\w\\-]*[\\w\\-])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
		// Compare the regex with the email address
		pattern = Pattern.compile(emailRegEx, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(emailAddress);
		if (!matcher.matches())
			return false;
		else
			return true;
	}

	// to get the boolean value from all Conditions
	public boolean is_valid() {
		// Every failing field gets its own error and shake, so all problems show at once instead
		// of stopping at the first one.
		boolean is_valid = true;
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		if (TextUtils.isEmpty(reservation_name)) {
			reservation_name_edit_text.setError("Name is required");
			is_valid = false;
			reservation_name_edit_text.startAnimation(shake);
		}
		if (TextUtils.isEmpty(reservation_email)) {
			reservation_email_edit_text.setError("Email is required");
			is_valid = false;
			reservation_email_edit_text.startAnimation(shake);
		}

		// Reads the phone view's current text directly, not the trimmed reservation_contact copy.
		if (TextUtils.isEmpty(reservation_phone_edit_text.getText().toString())) {
			reservation_phone_edit_text.setError("Phone no. is required");
			is_valid = false;
			reservation_phone_edit_text.startAnimation(shake);

		}
		if (TextUtils.isEmpty(reservation_no_persons)) {
			reservation_no_of_people_edit_text
					.setError("Number of person must be greater than 0");
			is_valid = false;
			
			reservation_no_of_people_edit_text.startAnimation(shake);

		}
		// Only the exact text "0" is rejected here. An empty value was already caught above, and
		// the string is never null because the click listener sets it.
		if (reservation_no_persons.equalsIgnoreCase("0")) {
			reservation_no_of_people_edit_text
					.setError("Number of person must be greater than 0");
			is_valid = false;
			
			reservation_no_of_people_edit_text.startAnimation(shake);

		}
		// The date and time are not checked against the clock again at submit. Their validity
		// comes only from the error state the picker listeners left on these views.
		if (reservation_date_edit_text.getError() != null) {
			reservation_date_edit_text.setError("Please choose valid date");
			is_valid = false;
			
			reservation_date_edit_text.startAnimation(shake);
		}

		if (reservation_time_edit_text.getError() != null) {
			reservation_time_edit_text.setError("Please choose valid date");
			is_valid = false;
			
			reservation_time_edit_text.startAnimation(shake);
		}
		return is_valid;
	}

	// asynchronous task for the reservation request and showing its response
	private class reservation extends AsyncTask<Void, Void, String> {
		/**
		 * First holds the raw response body, then the value of its "success" key. onPostExecute
		 * reads this field, not its parameter, though both hold the same value.
		 */
		String response = null;
		private ProgressDialog mProgress;
		String message;

		@Override
		protected void onPreExecute() {
			mProgress = new ProgressDialog(ReservationActivity.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
			// Runs on the UI thread before the request. Both strings are overwritten, but the next
			// submit reads the views again anyway.
			reservation_date = getDateinYYYYMMDD(reservation_date);
			reservation_time = convertTo24HoursFormat(reservation_time);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// This blocking call runs on the background thread and also sends the app_id string
			// resource.
			response = WebService.reservation(reservation_name,
					reservation_email, reservation_contact,
					reservation_no_persons, reservation_date,
					reservation_time, getString(R.string.app_id));
			System.out.println("Response of reservations:"+response);
			
			if(response!=null){
				JSONObject json;
				try {
					json = new JSONObject(response);
					// If the body is not valid JSON or has no "success" key, a JSONException is
					// thrown and response keeps the raw body.
					response=json.getString("success");
					
				} catch (JSONException e) {

					e.printStackTrace();
				}
				
			}

			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			// The request counts as successful only when the result contains the text "success".
			// On null or any other value, a toast is shown and the method returns early, so the
			// user's input stays in place for a retry.
			if (response != null && response.contains("success")) {
				message = "Your reservation request has been submitted successfully. Thank you.";
			}
			
			else {
				message = "There is some error right now, Please try later!";
				Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();	
				mProgress.dismiss();
				return;
			}
			
			final Dialog dialog = new Dialog(ReservationActivity.this);
			dialog.setContentView(R.layout.dialog_layout);
			dialog.setTitle("Success");

			TextView text = (TextView) dialog.findViewById(R.id.textView1);
			Button button1 = (Button) dialog.findViewById(R.id.button1);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			text.setText(message);
			dialog.show();
			
			// Clearing happens only after success. The date and time fields are restored from mDay
			// through mMinute, which hold the last picked values, not the current clock.
			reservation_name_edit_text.setText("");
			reservation_email_edit_text.setText("");
			reservation_no_of_people_edit_text.setText("");
			reservation_phone_edit_text.setText("");
			reservation_date_edit_text.setText(new StringBuilder(String
					.valueOf(mDay)).append("-").append(mMonth + 1).append("-")
					.append(mYear));

			reservation_time_edit_text.setText(format_time(mHour, mMinute, 0,
					true));
			
			// The guard keeps a failing dismiss, for example once the activity's window is gone,
			// from crashing the app.
			try {
				mProgress.dismiss();
				mProgress = null;
			} catch (Exception e) {
			}
			

		}

	}

	public OnClickListener date_click_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog(date_picker);
		}
	};
	public OnClickListener time_click_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog(time_picker);
		}
	};

	// for time picker
	private TimePickerDialog.OnTimeSetListener time_set_listener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Both errors are cleared first, so an earlier rejection of the other field does not
			// linger after a new pick.
			reservation_time_edit_text.setError(null);
			reservation_date_edit_text.setError(null);

			reservation_time_edit_text.setText(format_time(hourOfDay, minute, 0,
					true));

			mHour = hourOfDay;
			mMinute = minute;

			date = format_date(mDay, mMonth, mYear, true) + " "
					+ format_time(mHour, mMinute, 0, false);
			Calendar c = Calendar.getInstance();

			// c is now, and calendar is the picked moment with seconds set to 0. For example, at
			// 14:30:20 picking 14:30 on the same day is rejected, while 14:31 is accepted.
			Calendar calendar = Calendar.getInstance();
			calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
			boolean b = c.before(calendar);
			if(!b){
				showDialog(date_dialog_show);
				// Only the time view is flagged, even when the picked date is what puts the moment
				// in the past.
				reservation_time_edit_text.setError("Enter valid time");
			}else{
				reservation_time_edit_text.setError(null);
				reservation_date_edit_text.setError(null);
			}

		}
	};

	// for showing date picker
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			reservation_time_edit_text.setError(null);
			reservation_date_edit_text.setError(null);

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			// The false flag gives the display form of the date; the true form goes into date
			// below.
			String d = format_date(dayOfMonth, monthOfYear, year, false);
			reservation_date_edit_text.setText(d);
			reservation_date_edit_text.setError(null);

			date = format_date(mDay, mMonth, mYear, true) + " "
					+ format_time(mHour, mMinute, 0, false);
			Calendar c = Calendar.getInstance();

			Calendar calendar = Calendar.getInstance();
			calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
			boolean b = c.before(calendar);
			if(!b){
				showDialog(date_dialog_show);
				// Only the date view is flagged here. is_valid rejects the submit as long as this
				// error remains.
				reservation_date_edit_text.setError("Enter valid date");
			}else{
				reservation_date_edit_text.setError(null);
				reservation_time_edit_text.setError(null);
			}

		}
	};
}
