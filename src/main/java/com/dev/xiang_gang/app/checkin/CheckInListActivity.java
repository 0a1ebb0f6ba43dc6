/*
 * Lists the check-in offers that the server returns for this device and opens a detail screen for
 * the one tapped. onCreate sets the title, wires the adapter and click listener, and works out a
 * device id before starting get_checkIn_list. The task fetches JSON on a background thread, turns
 * each entry into a CheckInDetails and publishes it so the UI thread can add it to the adapter.
 * Tapping a row passes the whole CheckInDetails object and the screen title to CheckIn.
 */
package com.dev.xiang_gang.app.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInListActivity extends SherlockActivity {

	ProgressBar progressBar1;
	CheckInAdapter adapter;

	SavedPreferences sp;
	/**
	 * Starts as "" but is overwritten in onCreate with the "screenname" extra, which may be null;
	 * it is passed on to the next screen.
	 */
	String title = "";

	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			CheckInDetails item_detail = (CheckInDetails) adapter
					.getItem(position);
			Intent i = new Intent(CheckInListActivity.this, CheckIn.class);
			i.putExtra("screenname", title); 
			// CheckInDetails is Parcelable, so the whole object travels in the intent.
			i.putExtra("CheckInDetail", item_detail);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};

	/**
	 * Set in onCreate before the task starts, and read in doInBackground.
	 */
	String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_in_list);

		// Shows the action bar with the screen title
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this,
				"" + getIntent().getExtras().getString("screenname"));

		title = getIntent().getExtras().getString("screenname");

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		ListView lv = (ListView) findViewById(R.id.listView1);
		adapter = new CheckInAdapter(this);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(0);
		lv.setOnItemClickListener(item_detail_listener);

		// ------------ Get Device Id
		TelephonyManager manager;
		manager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Devices with no phone radio use the ANDROID_ID setting; others use the telephony device
		// id.
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			deviceId = manager.getDeviceId();
		}

		// Started after deviceId is set, because the request sends it.
		new get_checkIn_list().execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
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
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private class get_checkIn_list extends
			AsyncTask<Void, CheckInDetails, Void> {

		protected void onPreExecute() {
			// The spinner is shown here, on the UI thread, just before the fetch begins.
			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebService webservice = new WebService();

			String data = webservice.checkin_data(deviceId, getString(R.string.app_id));
			System.out.println("REsoponse of CheckIn:" + data);

			try {
				if (data != null) {

					// "info" is read as an array only. If the server sends an object there,
					// getJSONArray throws, the catch below handles it, and the list stays empty.
					JSONArray jArray = new JSONObject(data).getJSONArray("info");

					for (int i = 0; i < jArray.length(); i++) {

						CheckInDetails chd = new CheckInDetails();

						JSONObject jobj = jArray.getJSONObject(i);

						chd.setCheck_in_difference(jobj
								.getString("check_in_difference"));

						// An empty limit or counter leaves the field at 0. A non-numeric value
						// throws NumberFormatException, which ends the loop, but rows already
						// published stay in the list.
						String limit = jobj.getString("check_in_limit");
						if (!TextUtils.isEmpty(limit)) {
							chd.setCheck_in_limit(Integer.parseInt(limit));
						}
						chd.setContact_id(jobj.getString("contact_id"));
						String count = jobj.getString("counter");
						if (!TextUtils.isEmpty(count)) {
							chd.setCounter(Integer.parseInt(count));
						}
						chd.setDiscount_percentage(jobj
								.getString("discount_percentage"));
						// Unlike limit and counter, id has no empty check, so an empty id also
						// stops the loop at this entry.
						chd.setId(Integer.parseInt(jobj.getString("id")));
						chd.setOutlet_name(jobj.getString("outlet_name"));
						chd.setPromo_image(jobj.getString("promo_image"));
						chd.setRange_difference(jobj
								.getString("range_difference"));
						chd.setReward_description(jobj
								.getString("reward_description"));

						publishProgress(chd);

					}

				}
			} catch (Exception e) {
				// Exception is caught here, so JSON and number errors are handled the same way.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar1.setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onProgressUpdate(CheckInDetails... values) {
			CheckInDetails dd = values[0];
			adapter.addObject(dd);
			// Hidden at the first row so the spinner goes as soon as anything shows; onPostExecute
			// also hides it when no rows arrive.
			progressBar1.setVisibility(View.INVISIBLE);
			
		}

	}
}
