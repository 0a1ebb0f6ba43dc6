/*
 * Splash screen that runs a chain of background requests before moving on to the home screen.
 * onCreate picks a device id and starts get_utility, which loads the module list and, when a
 * "messages" module exists, calls proceed to register for GCM and report the device to the
 * backend. get_utility then starts get_merchant_location_detail, which loads outlet push details
 * and starts ProximityAlertService for one of them. If every request got a response,
 * get_home_layout stores the layout id and social URLs and calls closeActivity; otherwise a dialog
 * is shown. is_internet is shared across all these tasks, and closeActivity is guarded so the home
 * screen launches once.
 */
package com.dev.xiang_gang.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import estore.PushDetails;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose : Splash screen along with app id
 */
public class SplashScreen extends Activity {

	/**
	 * Delay in ms before closeActivity opens the home screen: 5000 ms is 5 seconds.
	 */
	public static final int SPLASH_TIMEOUT = 5000;

	SavedPreferences sp;

	String deviceId;
	ConnectivityManager conn_mgr;
	NetworkInfo net_info = null;
	Context context;
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Any task that gets a null response sets this to false and nothing sets it back, so one
	 * failed request sends the flow to the offline dialog.
	 */
	boolean is_internet = true;
	/**
	 * Set by the first closeActivity call so later calls return without scheduling a second
	 * launch.
	 */
	boolean is_closing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_selector);
		conn_mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network state is read once here; proceed checks this snapshot rather than querying
		// again.
		net_info = conn_mgr.getActiveNetworkInfo();
		context = getApplicationContext();
		
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Devices with no phone radio use ANDROID_ID; the rest use the telephony device id.
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		else
			deviceId=tm.getDeviceId();
		if (gcm == null) {
			gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

		}
		// Starts the request chain: get_utility, then get_merchant_location_detail, then
		// get_home_layout.
		new get_utility().execute();
		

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
	
	/**
	 * Called from get_utility's doInBackground, off the UI thread, which is why show_network_msg
	 * posts its dialog through runOnUiThread.
	 */
	private void proceed()
	{
		
		if (!isFinishing()) {
			if (net_info != null && net_info.getState() != null) {

				if (net_info.isAvailable() && net_info.isConnected()) {
					GCMRegistrar.checkDevice(getApplicationContext());
					GCMRegistrar.checkManifest(getApplicationContext());

					// The receiver is registered only on this path, so onDestroy unregisters it
					// inside a try block.
					registerReceiver(
							mHandleMessageReceiver,
							new IntentFilter(
									getResources()
											.getString(
													R.string.display_message_action)));

					regId = GCMRegistrar
							.getRegistrationId(getApplicationContext());

					Log.i("regid", "is" + regId);
					// An empty id means not yet registered: register with the sender id, read the
					// id again and send it to the backend via register_on_service.
					if (regId.equals("") || (regId.length() == 0)) {
						System.out.println("Inside IF");
						try {
							GCMRegistrar.register(context,
									"YOUR_GCM_SENDER_ID");

							regId = GCMRegistrar
									.getRegistrationId(getApplicationContext());
							if (regId != null) {
								System.out.println("Calling service from IF");
								new register_on_service().execute();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						System.out.println("Regiser Id after:" + regId);
					} else {
						System.out.println("Inside ELse");
						if (regId != null)
							new register_on_service().execute();
					}

					System.out.println("Register in IF:" + regId);

				} else

					show_network_msg();

			} else

				show_network_msg();

		}
	
	}

	/**
	 * Fetches the module list for this app id and triggers push registration when a "messages"
	 * module is present.
	 */
	private class get_utility extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			String result = WebService.utility(getString(R.string.app_id));
			System.out.println("Result of utility:" + result);
			if (result != null) {
				try {
					JSONObject boj = new JSONObject(result);
					JSONArray jarray = boj.getJSONArray("info");
					// proceed runs once per "messages" entry, so a duplicated entry would register
					// again.
					for (int i = 0; i < jarray.length(); i++) {

						ModuleDetails md = new ModuleDetails();

						md.setModuel_identifier(jarray.getJSONObject(i)
								.getString("identifier"));
						String identifier = jarray.getJSONObject(i)
								.getString("identifier");
						System.out.println("Identifier at splash"
								+ jarray.getJSONObject(i).getString(
										"identifier"));

						// push registration only when the messages module is enabled
						if(identifier.equalsIgnoreCase("messages"))
						{
							proceed();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (result == null)
				is_internet = false;

			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			// Runs on the UI thread once the background step ends, whether or not the request
			// succeeded.
			new get_merchant_location_detail().execute();
		}
	}
	
	/**
	 * Loads outlet push details, then starts the proximity service and decides between the home
	 * layout request and the offline dialog.
	 */
	private class get_merchant_location_detail extends
			AsyncTask<Void, Void, Void> {

		ArrayList<PushDetails> push_list = new ArrayList<PushDetails>();

		String longitude, latitude, range, message, notify_difference;
		double lng, lat;

		@Override
		protected Void doInBackground(Void... params) {

			String response = WebService
					.pushNotification(getString(R.string.app_id));
			System.out.println("Response of push:" + response);
			if (response != null) {

				try {
					JSONObject obj = new JSONObject(response);
					JSONArray jarray = obj.getJSONArray("info");
					for (int i = 0; i < jarray.length(); i++) {

						PushDetails pd = new PushDetails();
						// getString throws JSONException for a missing key, which ends the loop
						// but keeps the outlets already added.
						JSONObject detail_obj = jarray.getJSONObject(i);

						pd.setOutlet_name(detail_obj.getString("outlet_name"));

						pd.setAddress(detail_obj.getString("address"));
						range = detail_obj.getString("range");
						// Non-numeric values such as "" or "10km" skip the setter, leaving that
						// field unset on the PushDetails.
						if (range != null && isNumeric(range)) {

							pd.setRange(Float.parseFloat(range));
						}
						message = detail_obj.getString("message");




						notify_difference = detail_obj
								.getString("notify_difference");
						pd.setNotify_difference(notify_difference);		
						longitude = detail_obj.getString("longitude");

						if (longitude != null && isNumeric(longitude)) {
							lng = Double.parseDouble(longitude);

							pd.setLongitude(lng);
						}

						latitude = detail_obj.getString("latitude");

						if (latitude != null && isNumeric(latitude)) {

							lat = Double.parseDouble(latitude);

							pd.setLatitude(lat);
						}

						pd.setMessage(message);

						push_list.add(pd);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			if (response == null)
				is_internet = false;

			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			if (push_list.size() > 0) {
				System.out.println("Size of list:" + push_list.size());
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);

				// only the last outlet in the list is watched
				Intent intent = new Intent(getApplicationContext(),
						ProximityAlertService.class);

				intent.putExtra(ProximityAlertService.LATITUDE_INTENT_KEY,
						push_list.get(push_list.size() - 1).getLatitude());

				intent.putExtra(ProximityAlertService.LONGITUDE_INTENT_KEY,
						push_list.get(push_list.size() - 1).getLongitude());

				intent.putExtra(ProximityAlertService.RADIUS_INTENT_KEY,
						push_list.get(push_list.size() - 1).getRange());

				intent.putExtra("notify_difference", push_list
						.get(push_list.size() - 1).getNotify_difference());

				// These extra keys match the ones ProximityAlertService reads in onStartCommand.
				intent.putExtra("message",
						push_list.get(push_list.size() - 1).getMessage());
				System.out.println("In Post Execute: difference:"
						+ push_list.get(push_list.size() - 1)
								.getNotify_difference());
				startService(intent);

			}
			// The dialog path does not call closeActivity, so dismissing it leaves the splash
			// screen open.
			if (is_internet)
				new get_home_layout().execute();
			else {
				final Dialog dialog = new Dialog(SplashScreen.this);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setTitle("Message");

				// set the custom dialog components - text, image and button
				TextView message = (TextView) dialog
						.findViewById(R.id.textView1);
				ImageView image = (ImageView) dialog
						.findViewById(R.id.imageView1);
				image.setBackgroundResource(R.drawable.wife_range);

				message.setText("Please check internet connection !");

				Button button1 = (Button) dialog.findViewById(R.id.button1);
				// if button is clicked, close the custom dialog
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

				dialog.show();



			}
		}
	}

	/**
	 * Matches an optional minus, digits and an optional fraction: "-12.5" passes, while ".5",
	 * "12.", "1e3" and " 3" fail; null would throw, so callers check for null first.
	 */
	static public boolean isNumeric(String str) {
		return str.matches("-?\\d+(\\.\\d+)?"); // match a number with optional
													// '-' and decimal.
	}

	/**
	 * Fetches the home layout id and the social URLs, then always ends by calling closeActivity.
	 */
	private class get_home_layout extends AsyncTask<Void, Void, Void> {
		String response;
		int layout;

		@Override
		protected Void doInBackground(Void... arg0) {

			response = WebService.layoutInfo(getString(R.string.app_id));
			System.out.println("Resopnse of home layout:" + response);
			if (response != null) {
				try {
					JSONObject jobj = new JSONObject(response);
					JSONArray jarray = jobj.getJSONArray("info");

					// Only the first element is read; an empty array throws JSONException, which
					// is caught and leaves layout at 0.
					JSONObject obj = jarray.getJSONObject(0);

					layout = obj.getInt("app_layout");

					// An empty URL string falls back to the default mobile site.
					if (obj.getString("facebook_url").equals("")
							|| obj.getString("facebook_url") == null)
						MyApplication.getMyApplication().setFacebookUrl(
								"https://m.facebook.com/");
					else
						MyApplication.getMyApplication().setFacebookUrl(
								obj.getString("facebook_url"));

					if (obj.getString("twitter_url").equals("")
							|| obj.getString("twitter_url") == null)
						MyApplication.getMyApplication().setTwitterUrl(
								"https://mobile.twitter.com");
					else
						MyApplication.getMyApplication().setTwitterUrl(
								obj.getString("twitter_url"));

				} catch (JSONException e) {
				}
			}
			if (response == null)
				is_internet = false;

			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			sp = new SavedPreferences(getApplicationContext());
			// A layout of 0 means nothing was parsed, so the stored home id is left as it was.
			if (layout != 0)
				sp.store_home_id(layout);

			closeActivity();
		}

	}

	/**
	 * Only id 3 builds a dialog, whose OK button finishes the activity; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case internet_connection_dialog:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					SplashScreen.this);
			builder1.setMessage("Please check internet connectivity !!");
			builder1.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});

			dialog = builder1.create();
		}

		return dialog;
	}

	public static final int internet_connection_dialog = 3;

	/**
	 * The OK button dismisses the dialog and finishes the splash activity.
	 */
	public void show_network_msg() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				SplashScreen.this);

		builder.setTitle("Connection dialog");
		builder.setMessage("Network connection not available, Go to network setting and Please try again");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {

				dialog.dismiss();
				finish();
			}
		});

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				builder.create();
				builder.show();
			}
		});

	}

	String regId;
	GoogleCloudMessaging gcm;

	/**
	 * Handles the display-message broadcast: for the GCM ACCOUNT_MISSING text it asks the user to
	 * add an account unless they declined before, and otherwise calls closeActivity.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

		SharedPreferences sha_pref;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("in", "receive");
			System.out.println("Inside Receiver:");
			String newMessage = intent.getExtras().getString(
					"message");

			sha_pref = getSharedPreferences(
					"sha_pref", MODE_PRIVATE);

			// A value of 1 means the user pressed Cancel earlier; the default 0 allows the dialog.
			int push_pref = sha_pref.getInt("push_preference", 0);
			Log.i("msg", "is" + newMessage);
			WakeLocker.acquire(getApplicationContext());

			Log.i("user", "pref" + push_pref);

			if ((newMessage
					.equalsIgnoreCase("From GCM: error (ACCOUNT_MISSING).")) && (push_pref != 1)) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						SplashScreen.this);

				builder.setTitle("Account Missing");
				builder.setMessage("To receive push notifications one Google account is needed");
				builder.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// The Sign In path opens account settings and does not call closeActivity
						// here.
						startActivityForResult(new Intent(
								"android.settings.ADD_ACCOUNT_SETTINGS"), 11);

					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// remember the choice so the dialog is not shown again
						SharedPreferences.Editor pre_edit = sha_pref.edit();
						pre_edit.putInt("push_preference", 1);
						pre_edit.commit();
						closeActivity();

					}
				});

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						builder.create();
						builder.show();
					}
				});
			} else {
				closeActivity();
			}

			WakeLocker.release();
		}
	};

	/**
	 * Sends the app id, the platform "android", the device id and the GCM id to the backend; the
	 * response is only logged.
	 */
	private class register_on_service extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			String service_responce = null;

			service_responce = WebService.registerDevice(
					getString(R.string.app_id), "android", deviceId, regId);

			System.out.println("Response of register deivce:" + service_responce);

			return null;
		}
	}

	@Override
	protected void onDestroy() {
		Log.i("in", "destroy");
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// Unregistering a receiver that was never registered throws, which happens when proceed
		// did not run.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}

		super.onDestroy();
	}

	/**
	 * Both get_home_layout and the receiver call this; e.g. calls at t and t+1 s produce one
	 * launch at t+5 s, because the second call returns at once.
	 */
	public void closeActivity() {
		if (is_closing)
			return;
		is_closing = true;

		Timer tm = new Timer();
		// The TimerTask runs on the Timer's own thread, then starts HomeSelectorActivity and
		// finishes the splash screen.
		tm.schedule(new TimerTask() 
		{

			@Override
			public void run() {
				Intent i = new Intent(getApplicationContext(),
						HomeSelectorActivity.class);
				startActivity(i);
				finish();
			}
		}, SPLASH_TIMEOUT);
	}
}
