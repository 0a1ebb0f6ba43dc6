/*
 * Shows the app's broadcast messages and prepares its module list for this device. onCreate
 * resolves a device id, then launches three unrelated tasks. DownloadWebData fetches the messages,
 * parses them into GetItems and binds a MessageAdapter to the list view. get_utility fetches the
 * module definitions, drops notification modules and rebuilds module_list with core modules first,
 * then utility modules, each in ascending sort order. resetbadge reports to the server that this
 * device's badge count should be reset.
 */
package com.dev.xiang_gang.app.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.ModuleDetails;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends SherlockActivity {
	String data;
	String description;
	String date;
	String text;
	ListView messagelistview;
	String device_id;
	SavedPreferences sp;
	ArrayList<GetItems> getitems = new ArrayList<GetItems>();
	ArrayList<ModuleDetails> module_list = new ArrayList<ModuleDetails>();
	ArrayList<ModuleDetails> module_list_utility = new ArrayList<ModuleDetails>();
	ArrayList<ModuleDetails> module_list_core = new ArrayList<ModuleDetails>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this,
				"" + getIntent().getExtras().getString("screenname"));
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Devices without a phone radio have no telephony device id, so the secure ANDROID_ID is
		// used instead.
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			device_id = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			device_id = manager.getDeviceId();
		}
		messagelistview = (ListView) findViewById(R.id.listview_message);

		new DownloadWebData().execute();
		new get_utility().execute();
		new resetbadge().execute();
	}

	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private class get_utility extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			String result = WebService.utility(getString(R.string.app_id));

			System.out.println("Result of utility:" + result);

			try {
				if (result != null) {
					JSONObject obj = new JSONObject(result);
					JSONArray jarray = obj.getJSONArray("info");

					for (int i = 0; i < jarray.length(); i++) {

						ModuleDetails md = new ModuleDetails();
						md.setModule_name(jarray.getJSONObject(i).getString(
								"title"));
						md.setModule_image(jarray.getJSONObject(i).getString(
								"module_image"));
						md.setModuel_identifier(jarray.getJSONObject(i)
								.getString("identifier"));
						String identifier = jarray.getJSONObject(i).getString(
								"identifier");
						md.setModule_type(jarray.getJSONObject(i).getString(
								"type"));
						// sort_order arrives as a string and must parse as an integer.
						md.setSort_order(Integer.parseInt(jarray
								.getJSONObject(i).getString("sort_order")));
						// Any module whose identifier contains "notification" is excluded, so the
						// messages screen itself never appears among the modules.
						if (!identifier.contains("notification")) {
							module_list.add(md);
						}

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Core modules first, then utility modules, each sorted by sort order
			for (int i = 0; i < module_list.size(); i++) {
				if (module_list.get(i).getModule_type()
						.equalsIgnoreCase("core")) {
					module_list_core.add(module_list.get(i));
				} else {
					module_list_utility.add(module_list.get(i));
				}

			}

			module_list_utility = sortList(module_list_utility);
			module_list_core = sortList(module_list_core);
			// Example: core modules with orders 3 and 1 and a utility module with order 2 end up
			// in module_list as 1, 3, 2.
			module_list_core.addAll(module_list_utility);
			module_list.clear();
			module_list.addAll(module_list_core);
		}

	}

	private ArrayList<ModuleDetails> sortList(ArrayList<ModuleDetails> tuples) {
		Collections.sort(tuples, new SortOrderComparator());
		return tuples;
	}

	private class SortOrderComparator implements Comparator<ModuleDetails> {

		@Override
		public int compare(ModuleDetails module1, ModuleDetails module2) {
			// Subtraction yields ascending order; for orders 5 and 2 the result 3 places the
			// module with order 5 after the other one.
			return module1.getSort_order() - module2.getSort_order();
		}
	}

	class DownloadWebData extends AsyncTask<String, String, String> {
		private ProgressDialog mProgress;

		@Override
		protected void onPreExecute() {
			mProgress = new ProgressDialog(Message.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("app id is:" + getString(R.string.app_id));
			// The response is also kept in the data field, besides being passed to onPostExecute.
			data = WebService.MessageData(getString(R.string.app_id));
			System.out.println("Response is:" + data);
			return data;
		}

		@Override
		protected void onPostExecute(String response) {
			// The dialog is dismissed before parsing, so it closes whether or not the response
			// parses.
			mProgress.dismiss();

			if (response != null) {
				try {
					JSONObject jobj = new JSONObject(response);
					JSONArray jArray = jobj.getJSONArray("info");

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsobj = jArray.getJSONObject(i);

						// These fields are overwritten for every message, so after the loop they
						// hold the last message's values.
						description = jsobj.getString("message");
						date = jsobj.getString("creation_date");

						GetItems item = new GetItems();
						item.setDescription(description);
						item.setDate(date);
						getitems.add(item);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null response is reported as a connection error, yet an adapter is still bound
				// below, showing an empty list.
				Toast.makeText(getApplicationContext(),
						"Internet connection error: try again",
						Toast.LENGTH_LONG).show();
			}
			MessageAdapter adapter = new MessageAdapter(getApplicationContext(),
					getitems);
			messagelistview.setAdapter(adapter);
		}
	}

	private class resetbadge extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The platform string "android" and the device id together identify whose badge the
			// server resets.
			WebService.resetBadgeCount(getString(R.string.app_id), "android",
					device_id);
			return null;
		}

	}

	@Override
	public void onBackPressed() {
		// Back finishes the screen with the default transition, unlike the loyalty screens, which
		// slide out.
		finish();
	}
}
