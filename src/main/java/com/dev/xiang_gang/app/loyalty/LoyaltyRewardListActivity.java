/*
 * Lists the loyalty rewards available to this device and opens a reward's detail screen when one
 * is tapped. onCreate wires the list to its adapter, resolves a device id and starts get_reward.
 * That task asks WebService.secretCode for this app and device, then parses the reply. An object
 * under "info" is treated as an error message, while an array becomes LoyaltyItemDetail rows that
 * are added to the adapter one by one on the UI thread. A tap copies the row's fields into extras
 * for LoyaltyRewardActivity.
 */
package com.dev.xiang_gang.app.loyalty;

import android.app.ProgressDialog;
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

public class LoyaltyRewardListActivity extends SherlockActivity {

	LoyaltyRewardListAdapter adapter;
	SavedPreferences sp;
	TextView empty_text_view;
	String deviceId;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_loyalty_reward_list);

		GetActionBar ab = new GetActionBar();
		title = getIntent().getExtras().getString("screenname");
		ab.showActionBar(this, "" + title);

		empty_text_view = (TextView) findViewById(R.id.empty_text_view);

		ListView lv = (ListView) findViewById(R.id.listView1);
		adapter = new LoyaltyRewardListAdapter(this);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(0);
		lv.setOnItemClickListener(item_detail_listener);
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Devices without a phone radio have no telephony device id, so the secure ANDROID_ID is
		// used instead.
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			deviceId = manager.getDeviceId();
		}

		new get_reward().execute();
	}

	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LoyaltyItemDetail item_detail = (LoyaltyItemDetail) adapter
					.getItem(position);
			// The id arrives as a string and must be numeric, because Integer.parseInt throws on
			// anything else.
			int item_id = Integer.parseInt(item_detail.getId());

			String item_image = item_detail.getPromo_image();
			String item_desc = item_detail.getReward_des();
			String item_secret_code = item_detail.getSecret_code();
			int counter = item_detail.getCounter();
			int max_num = item_detail.getMax_num();
			System.out.println("Count in item click:" + counter
					+ "Max number:" + max_num);

			Intent i = new Intent(LoyaltyRewardListActivity.this,
					LoyaltyRewardActivity.class);
			// The title is forwarded so the detail screen's action bar shows the same screen name.
			i.putExtra("screenname", title);
			i.putExtra("item_id", item_id);
			i.putExtra("item_image", item_image);
			i.putExtra("item_desc", item_desc);
			i.putExtra("item_secret_code", item_secret_code);
			i.putExtra("counter", counter);
			i.putExtra("max_num", max_num);
			startActivity(i);
			overridePendingTransition(R.anim.slide_left,
					R.anim.slide_left);

		}
	};

	public void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop must stay paired for analytics to time the
		// screen visit.
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private class get_reward extends
			AsyncTask<Void, LoyaltyItemDetail, Void> {

		String error = null;
		private ProgressDialog mProgress;

		@Override
		protected void onPreExecute() {

			mProgress = new ProgressDialog(LoyaltyRewardListActivity.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
			// A non-cancelable dialog keeps the user on the loading state until onPostExecute
			// dismisses it.
			mProgress.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			System.out.println(" First App id:" + getString(R.string.app_id)
					+ "Device Id:" + deviceId);

			String response = WebService.secretCode(
					getString(R.string.app_id), "secret", deviceId);
			System.out.println("Response of secretCode:" + response);
			try {
				if (response != null) {
					JSONObject jobject = new JSONObject(response);
					// optJSONObject returns non-null only when "info" is an object, which is the
					// service's error shape; otherwise getJSONArray throws JSONException if "info"
					// is missing or another type, and that exception is caught below, leaving the
					// list empty with no error text.
					if (jobject.optJSONObject("info") != null) {
						error = jobject.getJSONObject("info").getString(
								"error");
					} else {
						JSONArray jarray = jobject.getJSONArray("info");
						for (int i = 0; i < jarray.length(); i++) {
							LoyaltyItemDetail lid = new LoyaltyItemDetail();
							JSONObject jobj = jarray.getJSONObject(i);
							// counter and max_num come as strings and must parse as integers.
							lid.setCounter(Integer.parseInt(jobj
									.getString("counter")));
							lid.setId(jobj.getString("id"));
							lid.setMax_num(Integer.parseInt(jobj
									.getString("max_num")));
							lid.setPromo_image(jobj.getString("promo_image"));
							lid.setReward_des(jobj.getString("reward_desc"));
							lid.setSecret_code(jobj.getString("secret_code"));
							// Each row is handed to onProgressUpdate on the UI thread, so the
							// adapter is only changed on the main thread and rows appear as they
							// are parsed.
							publishProgress(lid);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(LoyaltyItemDetail... values) {
			LoyaltyItemDetail dd = values[0];
			adapter.addObject(dd);
		}

		@Override
		protected void onPostExecute(Void result) {

			if (mProgress.isShowing()) {
				try {
					mProgress.dismiss();
				} catch (Exception e) {
				}

			}
			// Error text shows only when the service returned one; an empty array leaves both the
			// list and the message hidden.
			if (!TextUtils.isEmpty(error)) {

				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The exit uses the right-slide animation, opposite to the left slide used when the detail
		// screen opens.
		overridePendingTransition(R.anim.slide_right,
				R.anim.slide_right);
	}

}
