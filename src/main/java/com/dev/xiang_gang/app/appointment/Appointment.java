/*
 * Collects an appointment request (date, time, subject, name, email, phone, remarks) and posts it
 * to the server. Tapping the date or time label opens a picker through showDialog, and the picker
 * listeners write formatted text back into those labels. The submit listener copies each field
 * into string fields and runs flagcheck for presence, then valid_flagcheck for phone and email
 * format. Only if both pass does it start DownloadWebData, which calls WebService.AppointmentData
 * off the UI thread and shows the server's reply in a dialog. The flag field and the year, month
 * and day fields carry state between these steps.
 */
package com.dev.xiang_gang.app.appointment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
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

public class Appointment extends SherlockActivity
{

	Context context = this;

	/**
	 * Result holder reused by both validation methods; each resets it to true before checking.
	 */
	Boolean flag;

	ProgressBar progressBar1;

	TextView date, time;

	EditText subject, name, email, contact, remarks;

	private String date_visit, time_app, subject_app, name_text,
			email_text, contact_text, remarks_text;

	Button submit;

	SavedPreferences sp;

	private String timeshort;

	/**
	 * year, month and day are set to today when the date dialog is built, and they are the lower
	 * bound the date listener checks against.
	 */
	private int year, month, day, hour, minute;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_appointment);

		GetActionBar ab = new GetActionBar();
		// Assumes the launching intent carries extras with a "screenname" entry, which becomes the
		// action bar title.
		ab.showActionBar(this, ""
				+ getIntent().getExtras().getString("screenname"));

		date = (TextView) findViewById(R.id.date);
		time = (TextView) findViewById(R.id.time);
		subject = (EditText) findViewById(R.id.subject);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		contact = (EditText) findViewById(R.id.contact);
		remarks = (EditText) findViewById(R.id.remark);
		submit = (Button) findViewById(R.id.Submitbutton);

		date.setOnClickListener(datelistener);
		time.setOnClickListener(timelistener);
		submit.setOnClickListener(submitlistener);
		
	}

	View.OnClickListener datelistener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			showDialog(DATE_DIALOG_ID);
		}
	};

	View.OnClickListener timelistener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			showDialog(TIME_DIALOG_ID);
		}
	};

	/**
	 * With the managed dialog API, showDialog calls onCreateDialog for an id only the first time
	 * that id is shown and reuses the dialog afterwards, so a picker keeps its last state.
	 */
	static final int DATE_DIALOG_ID = 1;

	static final int TIME_DIALOG_ID = 0;

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with activityStop in onStop, so analytics tracks the screen while it is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed()
	{
		finish();
		// Called right after finish so the closing transition slides out to the right instead of
		// using the default animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Any other id returns null, so only these two ids produce dialogs.
		switch (id)
		{
		case DATE_DIALOG_ID:
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, year,
					month, day);
		case TIME_DIALOG_ID:
			Calendar cc = Calendar.getInstance();
			int chour = cc.get(Calendar.HOUR_OF_DAY);
			int cminute = cc.get(Calendar.MINUTE);
			// false selects a 12-hour picker; the listener still receives a 0–23 hour and formats
			// it itself.
			return new TimePickerDialog(this, timePickerListener, chour,
					cminute, false);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay)
		{
			Calendar selectcal = Calendar.getInstance();
			selectcal.set(selectedYear, selectedMonth, selectedDay);
			// Cloning the selected calendar keeps its time of day, so after today's date is set on
			// the copy the comparison depends only on the date: picking today passes, an earlier
			// day is rejected.
			Calendar currentcal = (Calendar) selectcal.clone();
			currentcal.set(year, month, day);
			if (selectcal.before(currentcal))
			{
				date.setText("");
				Toast.makeText(getApplicationContext(),
						"You cannot get appointment for previous date.",
						Toast.LENGTH_LONG).show();
			}
			else
			{
				// DatePicker months are zero-based, hence the +1. The trailing space is removed by
				// trim at submit.
				date.setText(selectedYear + "-" + (selectedMonth + 1) + "-"
						+ selectedDay + " ");
			}
		}
	};

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener()
	{
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute)
		{
			hour = selectedHour;
			minute = selectedMinute;

			// Converts the 24-hour pick to 12-hour text with AM or PM and a two-digit minute, and
			// keeps the same text without the suffix in timeshort. For example, 14:05 gives
			// "2:05PM", 0:30 gives "12:30AM" and 9:45 gives "9:45AM".
			if (hour > 12)
			{
				if (minute < 10)
				{
					time.setText(""
							+ (String.valueOf(hour - 12)) + ":0"
							+ (String.valueOf(minute) + "PM"));
					timeshort = ""
							+ (String.valueOf(hour - 12)) + ":0"
							+ (String.valueOf(minute));
				}
				else
				{
					time.setText(""
							+ (String.valueOf(hour - 12)) + ":"
							+ (String.valueOf(minute) + "PM"));
					timeshort = ""
							+ (String.valueOf(hour - 12)) + ":"
							+ (String.valueOf(minute));
				}
			}
			else if (hour == 0)
			{
				if (minute < 10)
				{
					time.setText("12:0" + String.valueOf(minute) + "AM");
					timeshort = "12:0" + String.valueOf(minute);
				}
				else
				{
					time.setText("12:" + String.valueOf(minute) + "AM");
					timeshort = "12:" + String.valueOf(minute);
				}
			}
			else if (hour < 12)
			{
				if (minute < 10)
				{
					time.setText(""
							+ (String.valueOf(hour)) + ":0"
							+ (String.valueOf(minute) + "AM"));
					timeshort = ""
							+ (String.valueOf(hour)) + ":0"
							+ (String.valueOf(minute));
				}
				else
				{
					time.setText(""
							+ (String.valueOf(hour)) + ":"
							+ (String.valueOf(minute) + "AM"));
					timeshort = ""
							+ (String.valueOf(hour)) + ":"
							+ (String.valueOf(minute));
				}
			}
			else
			{
				// noon hour, minutes padded like the other branches
				String separator = minute < 10 ? ":0" : ":";
				// Reached only for hour 12, which stays 12 and takes PM, so 12:07 gives "12:07PM".
				time.setText(""
						+ (String.valueOf(hour)) + separator
						+ (String.valueOf(minute) + "PM"));
				timeshort = ""
						+ (String.valueOf(hour)) + separator
						+ (String.valueOf(minute));
			}
		}
	};

	View.OnClickListener submitlistener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Snapshots the inputs into fields so the validators and the background task all read
			// the same values.
			date_visit = date.getText().toString().trim();
			time_app = time.getText().toString().trim();
			subject_app = subject.getText().toString().trim();
			name_text = name.getText().toString().trim();
			email_text = email.getText().toString().trim();
			contact_text = contact.getText().toString().trim();
			remarks_text = remarks.getText().toString().trim();
			// Format checks run only once flagcheck has confirmed every field is filled.
			if (flagcheck())
			{
				if (valid_flagcheck())
				{
					new DownloadWebData().execute();
				}
			}
		}
	};

	/**
	 * Checks every field without stopping at the first failure, so each empty field gets its error
	 * and shake at once; returns false if any check failed. Form_Validation.isValidString decides
	 * what counts as present.
	 */
	public boolean flagcheck()
	{
		Log.i("in", "method" + time.getText().toString().trim());
		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		flag = true;

		if (!Form_Validation.isValidString(name_text))
		{
			name.setError("Name is required");
			flag = false;
			name.startAnimation(shake);
		}
		if (!Form_Validation.isValidString(email_text))
		{
			email.setError("Email is required");
			flag = false;
			email.startAnimation(shake);
		}
		if (!Form_Validation.isValidString(contact_text))
		{
			contact.setError("Phone Number is required");
			flag = false;
			contact.startAnimation(shake);
		}
		if (!Form_Validation.isValidString(time_app))
		{
			time.setError("Time is required");
			flag = false;
			time.startAnimation(shake);
		}
		if (!Form_Validation.isValidString(remarks_text))
		{
			remarks.setError("Remarks are required");
			flag = false;
			remarks.startAnimation(shake);
		}
		if (!Form_Validation.isValidString(subject_app))
		{
			subject.setError("Subject is required");
			flag = false;
			subject.startAnimation(shake);
		}
		if (!Form_Validation.isValidString(date_visit))
		{
			date.setError("Date is required");
			flag = false;
			date.startAnimation(shake);
		}

		return flag;
	}

	/**
	 * Checks the phone and email formats after flagcheck has passed; both errors can show
	 * together, and the result is true only if both are valid.
	 */
	public boolean valid_flagcheck()
	{
		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		flag = true;

		if (!Form_Validation.isValidPhoneNumber(contact_text))
		{
			contact.setError("Invalid Phone Number");
			flag = false;
			contact.startAnimation(shake);
		}

		if (!Form_Validation.isValidEmailAddress(email_text))
		{
			email.setError("Invalid Email");
			flag = false;
			email.startAnimation(shake);
		}
		return flag;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
	 * the request reads the field snapshot taken at submit.
	 */
	class DownloadWebData extends AsyncTask<String, String, String>
	{
		// This is run before execution
		protected void onPreExecute()
		{
			progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
			progressBar1.setVisibility(View.VISIBLE);
		}

		// This is the background process
		@Override
		protected String doInBackground(String... arg0)
		{
			// date_visit is year-month-day from the picker and time_app includes the AM/PM suffix;
			// the app_id string resource is sent along with the form values.
			String data = WebService.AppointmentData(date_visit, time_app,
					subject_app, name_text, email_text, contact_text,
					remarks_text, getString(R.string.app_id));
			return data;
		}

		// This is run after background process is completed.
		protected void onPostExecute(String response)
		{
			progressBar1.setVisibility(View.INVISIBLE);
			submit.setClickable(true);
			// Json parsing of data get from the server
			if (response != null)
			{
				// A null response is treated as a connection failure and handled in the else
				// branch.
				try
				{
					JSONObject jsonObj = new JSONObject(response);
					// Expects a JSON object whose "info" object holds a "success" string, and
					// shows that text whatever it says. Any other shape throws, is caught below
					// and shown as a generic toast.
					String info = jsonObj.getJSONObject("info").getString(
							"success");

					final Dialog dialog = new Dialog(Appointment.this);
					dialog.setContentView(R.layout.dialog_layout);
					dialog.setTitle("Message");
					TextView message = (TextView) dialog
							.findViewById(R.id.textView1);
					Button button1 = (Button) dialog.findViewById(R.id.button1);

					button1.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							// Pressing the button clears the form and closes the screen once the
							// user has read the reply.
							date.setText("");
							time.setText("");
							subject.setText("");
							name.setText("");
							email.setText("");
							contact.setText("");
							remarks.setText("");
							dialog.dismiss();
							finish();
						}
					});
					message.setText(info);
					dialog.show();
				}
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "There is some error right now, Please try later!", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				final Dialog dialog = new Dialog(Appointment.this);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setTitle("Message");
				TextView message = (TextView) dialog
						.findViewById(R.id.textView1);
				ImageView im = (ImageView) dialog.findViewById(R.id.imageView1);
				// This dialog reuses the same layout with an error image and only dismisses,
				// leaving the form filled so the user can retry.
				im.setBackgroundResource(R.drawable.wife_range);
				message.setText("Internet connection error: try again");
				Button button1 = (Button) dialog.findViewById(R.id.button1);
				button1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}

}
