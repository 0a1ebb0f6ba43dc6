/*
 * Collects a name and an email address, checks both on the UI thread, then sends them to the
 * newsletter web service on a background task and shows the reply in a dialog. The path is
 * submitBtnListener, then isValidData for empty fields, then isValidEmailAddress for the address
 * shape, and only then SubmitForm. SubmitForm reads the fields before going to the background. It
 * turns the raw server reply into a fixed user message, shows that message in a dialog and empties
 * both fields.
 */
package com.dev.xiang_gang.app.newsletter;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.dev.xiang_gang.app.web.ConnectionCheck;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsLetterActivity extends SherlockActivity {
	
	private EditText mNameEditText;
	private EditText mEmailEditText;
	SavedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_letter);
		
		
		
		GetActionBar ab=new GetActionBar();
		
		// The launching intent must carry extras, and the "screenname" string becomes the action
		// bar title; the "" + prefix turns a missing key into the text "null".
		ab.showActionBar(this,""+getIntent().getExtras().getString("screenname"));
		
		mNameEditText=(EditText) findViewById(R.id.mNameEditText);
		mEmailEditText=(EditText) findViewById(R.id.mEmailEditText);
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
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * The email pattern is only tried once both fields are non-blank, and the submit task starts
	 * only when both checks pass.
	 */
	public void submitBtnListener(View v) {
		
			if (isValidData()) {
				
				// isValidData sets errors but never clears them, so the name error from an earlier
				// failed attempt is removed here.
				mNameEditText.setError(null);

				// validating editText with regular expressions
				if (isValidEmailAddress(mEmailEditText.getText().toString()))
					{
					mEmailEditText.clearFocus();
					new SubmitForm().execute();
					}
				else
					mEmailEditText.setError("Invalid Email ID");
			}

	}
	
	/**
	 * checks valid Email Address or not
	 */
	public boolean isValidEmailAddress(String emailAddress) {
		String expression = "^[\\w\\-]([\\.\\w\\-]*[\\w\\-])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = emailAddress;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}
	
	private boolean isValidData() {

		// Both fields are checked with no early return, so when both are blank both errors and
		// shakes show at once.
		boolean result = true;
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		
		String data = mNameEditText.getText().toString();
		// Trimming makes a field holding only spaces count as empty.
		if (data == null || TextUtils.isEmpty(data.trim())) {
			result = false;
			mNameEditText.setError("Name is required");
			mNameEditText.startAnimation(shake);
		}
		data = mEmailEditText.getText().toString();
		if (data == null || TextUtils.isEmpty(data.trim())) {
			result = false;
			mEmailEditText.setError("Email is required");
			mEmailEditText.startAnimation(shake);
		}
		return result;
	}
	
	private class SubmitForm extends AsyncTask<Void, Void, String> {
		
		String name,email;
		ProgressBar progressBar1;
		
		@Override
		protected void onPreExecute() {
			progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
			progressBar1.setVisibility(View.VISIBLE);
			// The trimmed values are read here on the UI thread so that doInBackground never
			// touches the views.
			name=mNameEditText.getText().toString().trim();
			email=mEmailEditText.getText().toString().trim();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			
			String result;
			
			// When there is no connection, the message is returned directly and the mapping below
			// is skipped.
			if(ConnectionCheck.connectionPresent(getApplication()))
			{
			 result=WebService.NewLetter(getString(R.string.app_id),name,email);
			}
			else
			{
				return "No Internet connection";
			}
			
			System.out.println("result "+result);
			// A null reply maps to a connection error. "success" is tested before "error", so a
			// reply containing both counts as subscribed. Any other reply gets the sign-up text;
			// for example, "error: exists" becomes the already-subscribed message.
			if(result==null)
				result="Error in connection";
			else if(result.contains("success"))
				result="You have been successfully subscribed for our newsletter. Thank you.";
			else if(result.contains("error"))
				result="You have already subscribed for this newsletter";
			else
				result="You have successfully sign up for our newsletter";
			return result;
		}

		@Override
		protected void onPostExecute(final String result){
			progressBar1.setVisibility(View.GONE);
			// If building or showing the dialog throws, the stack trace is printed and the fields
			// are still cleared below.
			try
			{
				final Dialog dialog = new Dialog(NewsLetterActivity.this);
	            dialog.setContentView(R.layout.dialog_layout);
	            dialog.setTitle("Success");
	            TextView message=(TextView) dialog.findViewById(R.id.textView1);
	            Button button1=(Button) dialog.findViewById(R.id.button1);
					button1.setOnClickListener(new View.OnClickListener() {
						 
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					message.setText(result);
		            dialog.show();
		           
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The fields are emptied for every result, including the no-connection and error
			// messages.
			mNameEditText.setText("");
			mEmailEditText.setText("");
		}
	}
}
