/*
 * Shows the around-us categories fetched from the web service and opens a map screen for the one
 * tapped. onCreate sets the title from the "screenname" extra, shows the progress bar, wires the
 * adapter and click listener, and then starts get_category_list. The task parses the JSON on a
 * background thread and publishes each category, so rows are added one at a time on the UI thread.
 * When it finishes, it hides the progress bar and shows the server's error text if there is one.
 */
package com.dev.xiang_gang.app.aroundus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AruoundUsListActivity extends SherlockActivity {
	ProgressBar progressBar1;

	AroundUsCategoryListAdapter adapter;

	SavedPreferences sp;

	TextView empty_text_view;

	/**
	 * Sends the category id as the string extra "menu_id" and the name as "screenname"; the "" +
	 * forms turn a null value into the text "null".
	 */
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			AroudUsDetails menu_detail = (AroudUsDetails) adapter
					.getItem(position);
			String menu_id = "" + menu_detail.getCategory_id();
			Intent i = new Intent(AruoundUsListActivity.this,
					AroundUsMapActivity.class);
			i.putExtra("menu_id", menu_id);
			i.putExtra("screenname", "" + menu_detail.getCategory_name());
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aruound_us_list);

		// Shows the action bar with the screen title
		GetActionBar ab = new GetActionBar();
		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws.
		ab.showActionBar(this,
				"" + getIntent().getExtras().getString("screenname"));

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);

		DisplayMetrics displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		// i is 45 percent of the screen width in pixels, e.g. 1080 wide gives 486.
		int i = (width * 45) / 100;

		sp = new SavedPreferences(getApplicationContext());

		empty_text_view = (TextView) findViewById(R.id.empty_text_view);

		adapter = new AroundUsCategoryListAdapter(this);

		ListView around_cat_list = (ListView) findViewById(R.id.aroud_us_category_list_view);
		around_cat_list.setAdapter(adapter);
		around_cat_list.setFadingEdgeLength(0);
		around_cat_list.setCacheColorHint(0);
		around_cat_list.setOnItemClickListener(item_detail_listener);

		// Started last because onProgressUpdate adds rows to the adapter, which must already
		// exist.
		new get_category_list().execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// Paired with activityStop in onStop so the analytics session covers only the visible
		// period.
		easyTracker.activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the exit uses the slide animation.
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}

	private class get_category_list extends AsyncTask<Void, AroudUsDetails, Void> {

		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground returns.
		 */
		String error = null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebService ws = new WebService();
			String response = ws.aroundUs_cat_listing(getString(R.string.app_id));
			try {
				if (response != null) {

					JSONObject jobject = new JSONObject(response);

					// "info" is either an object holding an error message or an array of
					// categories. optJSONObject returns null for an array, so a response like
					// {"info":[{"id":"3","name":"Food"}]} takes the else branch.
					if (jobject.optJSONObject("info") != null) {
						error = jobject.getJSONObject("info").getString("error");
					} else {
						/** Processing Array Data **/
						JSONArray jarray = jobject.getJSONArray("info");
						int length = jarray.length();
						for (int i = 0; i < length; i++) {
							JSONObject menu_detail = jarray.getJSONObject(i);
							AroudUsDetails dd = new AroudUsDetails();
							dd.setCategory_name(menu_detail.getString("name"));
							dd.setCategory_id(menu_detail.getString("id"));
							// Each item is handed to the UI thread, so the adapter's list is never
							// touched from the background.
							publishProgress(dd);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(AroudUsDetails... values) {
			AroudUsDetails dd = values[0];
			adapter.addObject(dd);
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar1.setVisibility(View.INVISIBLE);
			// The message appears only when the server sent an error. A null response or an empty
			// array leaves an empty list with no text.
			if (!TextUtils.isEmpty(error)) {
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}
	}

}
