/*
 * Shows a list of contact outlets. onCreate titles the action bar from the "screenname" extra,
 * shows a progress bar and starts DownloadWebData, which fetches the contact data for the app id
 * off the main thread. onPostExecute parses the JSON reply into GetItems records, fills getitems,
 * binds the list through ContactUsAdapter and hides the progress bar. When the server sends an
 * error message instead, it is shown in empty_text_view. Tapping a row opens Mappath with the
 * chosen record as a Parcelable extra.
 */
package com.dev.xiang_gang.app.contactus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUs extends SherlockActivity {
	/**
	 * Filled only in onPostExecute and handed to the adapter by reference, so the adapter reads
	 * this same list.
	 */
	private ArrayList<GetItems> getitems = new ArrayList<GetItems>();
	private ListView contactlist;
	SavedPreferences sp;
	ContactUsAdapter adapter;
	ProgressBar progressBar1;
	TextView empty_text_view;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_contact_us);
		GetActionBar ab = new GetActionBar();
		// getExtras() must be non-null, so the activity has to be started with extras, or this
		// throws. The "" + turns a missing "screenname" into the text "null".
		ab.showActionBar(ContactUs.this, "" + getIntent().getExtras().getString("screenname"));
		title = getIntent().getExtras().getString("screenname");
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		@SuppressWarnings("unused")
		int screenwidth = displayMetrics.widthPixels;
		@SuppressWarnings("unused")
		int width = screenwidth * 45 / 100;

		sp = new SavedPreferences(getApplicationContext());
		empty_text_view = (TextView) findViewById(R.id.empty_text_view);
		contactlist = (ListView) findViewById(R.id.contactlist);
		contactlist.setOnItemClickListener(list);
		// Clears the background of each row view as it goes to the scrap heap, before it is reused
		// for another position.
		contactlist.setRecyclerListener(new AbsListView.RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View v) {
				v.setBackgroundResource(0);
			}
		});
		// Runs once per creation of the activity; its results reach the views only in
		// onPostExecute, on the main thread.
		new DownloadWebData().execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so the tracker sees each start matched by a stop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	class DownloadWebData extends AsyncTask<String, String, String> {
		/**
		 * Stays empty unless the server replies with "info" as an object; a non-empty value is
		 * then shown in empty_text_view.
		 */
		private String error = "";

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Blocking network call on the worker thread; a null return is treated in onPostExecute as
		 * a connection failure and shown as a toast.
		 */
		@Override
		protected String doInBackground(String... params) {
			// send AppId
			String contactUsData = WebService.getContactusData(getString(R.string.app_id));

			System.out.println("Response of contatUsData:" + contactUsData);
			return contactUsData;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("in", "post" + result);
			if (result != null) {
				try {
					JSONObject json = new JSONObject(result);
					// "info" is either an object carrying an "error" string or an array of
					// outlets; optJSONObject returns null for the array case, which selects the
					// parsing branch.
					if (json.optJSONObject("info") != null) {
						error = json.getJSONObject("info").getString("error");
					} else {
						JSONArray jArray = json.getJSONArray("info");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jsobj = jArray.getJSONObject(i);
							GetItems getitem = new GetItems();
							// getString throws if a key is absent, which ends the loop; outlets
							// parsed before that one stay in the list because the catch below only
							// prints the exception.
							getitem.setAddress(jsobj.getString("address"));
							getitem.setId(jsobj.getString("id"));
							getitem.setCountry(jsobj.getString("country"));
							getitem.setEmail(jsobj.getString("email"));
							getitem.setZipcode(jsobj.getString("zipcode"));
							getitem.setWebsite_link(jsobj.getString("website_link"));
							getitem.setS_contact_no(jsobj.getString("s_contact_no"));
							getitem.setP_contact_no(jsobj.getString("p_contact_no"));
							getitem.setOutlet_logo(jsobj.getString("outlet_logo"));
							getitem.setLatitude(jsobj.getString("latitude"));
							getitem.setLongitude(jsobj.getString("longitude"));
							getitem.setOutlet_name(jsobj.getString("outlet_name"));
							getitems.add(getitem);
						}
					}
				} catch (Exception je) {
					je.printStackTrace();
				}
				if (!TextUtils.isEmpty(error)) {
					empty_text_view.setText(error);
					empty_text_view.setVisibility(View.VISIBLE);
				}

			} else {
				Toast.makeText(getApplicationContext(), "Internet connection error: try again", Toast.LENGTH_LONG)
						.show();

			}
			// Reached on every path, so the list is bound, possibly empty, and the progress bar
			// hidden even after a network or parse failure.
			adapter = new ContactUsAdapter(getApplicationContext(), getitems);
			contactlist.setAdapter(adapter);
			progressBar1.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Drops the action bar drawable, the adapter and the list background before the activity
		// finishes.
		getSupportActionBar().setBackgroundDrawable(null);

		contactlist.setAdapter(null);
		contactlist.setBackgroundDrawable(null);
		finish();
		// Must follow finish() to replace the default exit animation with a slide to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			/* check what item has been clicked in the list */
			GetItems the_item = (GetItems) adapter.getItem(position);
			/* create intent to next activity */
			Intent description = new Intent(getApplicationContext(), Mappath.class);
			description.putExtra("screenname", title);
			// GetItems is Parcelable, so the whole outlet record travels to Mappath under
			// "ContactDetail", along with the screen title; rows exist only after onPostExecute
			// sets the adapter, so adapter is set here.
			description.putExtra("ContactDetail", the_item);
			/* put necessary information to intent and call next activity */
			startActivity(description);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};
}
