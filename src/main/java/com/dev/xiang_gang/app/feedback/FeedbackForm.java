/*
 * Collects name, email, phone, comment and a date of visit, checks them, and sends them with the
 * mood from the previous screen to the web service. Submit first requires every field to be
 * filled, then checks phone and email format; only if both pass does DownloadWebData run the
 * request off the main thread. The date can be set only through the picker, which refuses days
 * after the reference date. The reply's info.success text is shown in a dialog whose Ok closes the
 * form.
 */
package com.dev.xiang_gang.app.feedback;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.Form_Validation;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

import org.json.JSONObject;

public class FeedbackForm extends SherlockActivity {
	EditText name, email, phone, comment;
	TextView dateofvisit;
	String _name, _email, _phone, _comment, _date, _smiely;
	/**
	 * Result holder for valid_flagcheck; flagcheck uses its own local of the same name instead.
	 */
	Boolean flag;
	Button submit;
	Animation shake;
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Date captured when the picker dialog is created, with a 0-based month; onDateSet compares
	 * the chosen date against it.
	 */
	private int year;
	private int month;
	private int day;
	GetActionBar ab;
	SavedPreferences sp;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbackform);

		ab = new GetActionBar();
		ab.showActionBar(FeedbackForm.this, getIntent().getExtras().getString("screenname"));

		shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		dateofvisit = (TextView) findViewById(R.id.date);
		dateofvisit.setOnClickListener(datelistener);

		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		comment = (EditText) findViewById(R.id.comment);

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(submitlistener);

		// Mood label set by the previous screen, sent as-is in the request.
		_smiely = getIntent().getExtras().getString("smiely");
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

	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}

	/**
	 * Android calls this only the first time showDialog uses an id and reuses that dialog
	 * afterwards, so year, month and day hold the date of the first opening.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar calDate = Calendar.getInstance();
			year = calDate.get(Calendar.YEAR);
			month = calDate.get(Calendar.MONTH);
			day = calDate.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, year, month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			Calendar cal = Calendar.getInstance();
			cal.set(selectedYear, selectedMonth, selectedDay);

			Calendar cal1 = Calendar.getInstance();
			cal1.set(year, month, day);
			// Both calendars take the current time of day, and cal is created first, so picking
			// the same day is accepted while picking the next day makes cal later and clears the
			// field.
			if (cal.after(cal1)) {
				dateofvisit.setText("");
				Toast.makeText(getApplicationContext(), "You cannot give feedback for future date.", Toast.LENGTH_LONG).show();
			} else {
				// Calendar months are 0-based, so index 2 is written as 3; the text is
				// year-month-day without zero padding, and the trailing space is removed by trim
				// at submit.
				dateofvisit.setText(new StringBuilder().append(selectedYear).append("-").append(selectedMonth + 1).append("-").append(selectedDay).append(" "));
			}

		}
	};

	View.OnClickListener datelistener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			showDialog(DATE_DIALOG_ID);
		}
	};

	View.OnClickListener submitlistener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			_name = name.getText().toString().trim();
			_email = email.getText().toString().trim();
			_phone = phone.getText().toString().trim();
			_comment = comment.getText().toString().trim();
			_date = dateofvisit.getText().toString().trim();
			Log.i("in", "if" + _name.length() + _email + _phone + _comment + _date);
			// && short-circuits, so format errors appear only once every field is non-empty, and
			// the request starts only when both checks pass.
			if (flagcheck() && valid_flagcheck()) {
				new DownloadWebData().execute();
			}
		}

		// Flags every empty field with an error and a shake instead of stopping at the first one,
		// and returns false if any field was empty.
		public boolean flagcheck() {
			boolean flag = true;

			if (_name.length() <= 0 || _name == null) {
				name.setError("Name is required");
				flag = false;
				name.startAnimation(shake);
			}

			if (_email.length() <= 0 || _email == null) {
				email.setError("Email is required");
				flag = false;
				email.startAnimation(shake);
			}
			if (_phone.length() <= 0 || _phone == null) {
				phone.setError("Phone Number is required");
				flag = false;
				phone.startAnimation(shake);
			}

			if (_comment.length() <= 0 || _comment == null) {
				comment.setError("Comment is required");
				flag = false;
				comment.startAnimation(shake);
			}

			if (_date.length() <= 0 || _date == null) {
				dateofvisit.setError("Date is required");
				flag = false;
				dateofvisit.startAnimation(shake);
			}

			return flag;
		}
	};
	

	/**
	 * Checks phone and email separately so both errors can show at once; the format rules come
	 * from Form_Validation.
	 */
	public boolean valid_flagcheck() {
		flag = true;

		// /for validation of phone and email//
		if (!Form_Validation.isValidPhoneNumber(_phone)) {
			phone.setError("Invalid Phone Number");
			flag = false;
			phone.startAnimation(shake);

		}
		if (!Form_Validation.isValidEmailAddress(_email)) {
			email.setError("Invalid Email");
			flag = false;
			email.startAnimation(shake);

		}

		return flag;
	}

	class DownloadWebData extends AsyncTask<String, String, String> {

		private ProgressDialog mProgress;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgress = new ProgressDialog(FeedbackForm.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
			// Not cancelable, so the spinner stays up until onPostExecute dismisses it.
			mProgress.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on a background thread and reads the underscore fields captured at submit; a
			// null result is treated by onPostExecute as a connection error.
			String data = WebService.FeedbackData(_date, _name, _email, _phone, _comment, _smiely, getString(R.string.app_id));
			return data;
		}

		@Override
		protected void onPostExecute(String resu) {

			if (mProgress.isShowing()) {
				// Any exception from dismiss is ignored so the reply is still handled.
				try {
					mProgress.dismiss();
				} catch (Exception e) {

				}
			}

			if (resu != null) {
				try {

					// Expects a body such as {"info":{"success":"..."}} and shows the success
					// string as the message; missing keys or invalid JSON only print a stack
					// trace, so no dialog appears.
					JSONObject obj = new JSONObject(resu);
					JSONObject info = obj.getJSONObject("info");
					String response = info.getString("success");
					Log.i("in", "post" + response);
					

					final AlertDialog dialogone = new AlertDialog.Builder(context).create();

					dialogone.setMessage(response);
					dialogone.setCancelable(false);
					dialogone.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialogone.dismiss();
							// Ok closes both the dialog and the form, with a slide-right
							// transition.
							finish();
							overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
						}
					});

					dialogone.show();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// On a null reply the form stays open with its entered values, so the user can
				// submit again.
				Toast.makeText(getApplicationContext(), "Internet connection error: try again", Toast.LENGTH_LONG).show();
			}
		}
	}

}
