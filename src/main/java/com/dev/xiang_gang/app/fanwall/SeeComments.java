package com.dev.xiang_gang.app.fanwall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the fan wall messages for this app's app_id in a ListView, loaded once when the screen is
 * created.
 */
public class SeeComments extends SherlockActivity {
	ListView listView1;
	SavedPreferences sp;
	String description, date, name;
	ArrayList<CommentDetail> getitems = new ArrayList<CommentDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_comments);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar_layout);
		TextView mytext = (TextView) findViewById(R.id.mytext);
		mytext.setText("Messages");

		ImageView home = (ImageView) findViewById(R.id.home);
		// The listener reads sp only when tapped, and onCreate has assigned it further down by
		// then.
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = null;
				if (sp.get_home_id() == 1) {
					intent = new Intent(getApplicationContext(), HomeActivity.class);
				}
				if (sp.get_home_id() == 2) {
					intent = new Intent(getApplicationContext(), HomeSecondActivity.class);
				}

				if (sp.get_home_id() == 3) {
					intent = new Intent(getApplicationContext(), HomeThirdActivity.class);
				}
				// CLEAR_TOP with SINGLE_TOP returns to an existing home activity instead of
				// stacking a new one on top of this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);

				finish();

			}
		});

		sp = new SavedPreferences(getApplicationContext());
		listView1 = (ListView) findViewById(R.id.listView1);

		new DownloadWebData().execute();

	}

	class DownloadWebData extends AsyncTask<String, String, String> {

		private ProgressDialog mProgress;

		@Override
		protected void onPreExecute() {
			mProgress = new ProgressDialog(SeeComments.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("app id is:" + getString(R.string.app_id));
			String response = WebService.listFanwall(getString(R.string.app_id));

			return response;
		}

		@Override
		protected void onPostExecute(String resu) {

			mProgress.dismiss();
			if (resu != null) {
				try {
					// Expects {"info":[{"message","date","name"}, ...]}. A missing key or bad JSON
					// ends the loop, and items added before it are kept.
					JSONObject obj = new JSONObject(resu);

					JSONArray jArray = obj.getJSONArray("info");

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsobj = jArray.getJSONObject(i);
						description = jsobj.getString("message");

						date = jsobj.getString("date");
						name = jsobj.getString("name");

						CommentDetail item = new CommentDetail();
						item.setDate(date);
						item.setMessage(description);
						item.setName(name);
						getitems.add(item);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// A null reply is treated as a network failure. The adapter below is still set,
				// with an empty list.
				Toast.makeText(getApplicationContext(), "Internet connection error: try again", Toast.LENGTH_LONG).show();

			}

			// Runs on every outcome, so the list always gets an adapter, even if it is empty or
			// partly filled.
			CommentsAdapter adapter = new CommentsAdapter(getApplicationContext(), getitems);
			listView1.setAdapter(adapter);

		}

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}

}
