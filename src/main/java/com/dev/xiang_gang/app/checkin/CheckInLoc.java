/*
 * Checks whether the user is close enough to one of the check-in's outlets and, if so, records a
 * check-in with the web service. onCreate reads the CheckInDetails extra, parses its
 * comma-separated contact ids, sets up the map and location updates, and starts calculatediff once
 * a user position is known. calculatediff downloads the outlets, keeps those whose id is in
 * contact_list, and finds the nearest with distFrom. If that outlet is within range it calls
 * call(), which runs checkin. checkin sends the device id, reads back a status counter, shows a
 * dialog for it and stores the updated count in checkInObject, which onBackPressed hands back to
 * CheckIn.
 */
package com.dev.xiang_gang.app.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.contactus.GetItems;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInLoc extends SherlockFragmentActivity implements LocationListener {
	GoogleMap gmap;
	LocationManager locationManager;
	/**
	 * Scratch strings that calculatediff overwrites for each outlet it parses.
	 */
	String latitude,longitude;
	/**
	 * Destination coordinates handed to Pathview by both Get Here paths.
	 */
	double rest_lat,rest_long;
	/**
	 * User position, set by onLocationChanged or by the network fallback in onCreate; it stays 0.0
	 * until one of them runs.
	 */
	double user_latitude,user_longitude;
	SavedPreferences sp;
	/** dilaog activity object  **/
  	DialogActivity DA;
	ProgressBar progressBar1;
	CheckInDetails checkInObject;
	int counter;
	/**
	 * Distance in miles as returned by distFrom; after sorting it holds the smallest one.
	 */
	float dist;
	/**
	 * One distance per entry of related_contact_list; the list is never cleared, and in the shown
	 * flow calculatediff is started only once per onCreate.
	 */
	List<Float> dist_list = new ArrayList<Float>();
	/**
	 * Numeric form of contact_ids, used to filter the outlets returned by the web service.
	 */
	int[] contact_list;
	String[] contact_ids;
	int flag =0;
	/**
	 * Status returned by the counter web call; 0 means no value was parsed, which onPostExecute
	 * treats as a connection error.
	 */
	int check_in_counter;
	ArrayList<GetItems> related_contact_list = new ArrayList<GetItems>();
	String deviceId;
	String title = "";
	/**
	 * Set when onCreate finds no location at all, so the first onLocationChanged starts
	 * calculatediff and clears the flag.
	 */
	boolean wait_location = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		GetActionBar	 ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		title = getIntent().getExtras().getString("screenname");
		progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
		DA=new DialogActivity("CheckInLoc");  
		checkInObject = (CheckInDetails) getIntent().getParcelableExtra("CheckInDetail");
		counter = checkInObject.getCounter();
		// Example: "3, 7" splits into "3" and " 7", and trimming gives 3 and 7; an empty id string
		// yields one empty token, and parseInt throws on it.
		contact_ids = checkInObject.getContact_id().toString().trim().split(",");
		contact_list = new int[contact_ids.length];
		for (int k = 0; k < contact_ids.length; k++) {
			String temp1 = contact_ids[k];
			contact_list[k] = Integer.parseInt(temp1.trim());

		}

		TelephonyManager tManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a phone radio, getDeviceId has nothing to report, so ANDROID_ID is used instead;
		// deviceId is sent with the counter call in checkin.
		if (tManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			deviceId = tManager.getDeviceId();
		}


		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		// When Play Services is missing, only the error dialog shows: there is no map, no
		// locationManager and no check-in, which is why onDestroy null-checks locationManager.
		if(status != ConnectionResult.SUCCESS){ // Google Play Services are not available

			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			dialog.show();

		}
		else
		{
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
			.findFragmentById(R.id.map_view);
			gmap = fm.getMap();
			gmap.setMyLocationEnabled(true);
			gmap.animateCamera(CameraUpdateFactory.zoomTo(10));


			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Getting the name of the best provider (the best there is when none is on yet)
			String provider = locationManager.getBestProvider(criteria, true);
			// The enabled-only lookup returns null when every provider is off; the second call
			// still picks a provider, so requestLocationUpdates gets a name.
			if(provider==null)
				provider = locationManager.getBestProvider(criteria, false);

			// Getting the last known location, falling back to the network provider


			Location location = locationManager.getLastKnownLocation(provider);
			// onLocationChanged here only moves the map, because wait_location is still false; the
			// task is started below instead. The network fallback sets the position without moving
			// the camera.
			if(location!=null){
				onLocationChanged(location);
			}else{
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if(location!=null){
					user_latitude=location.getLatitude();
					user_longitude=location.getLongitude();
				}
			}
			// Updates arrive at most every 2000 ms with no minimum distance, and they keep the
			// user position current until onDestroy removes them.
			locationManager.requestLocationUpdates(provider, 2000, 0,this);
			// with no location known yet, the first update starts the check
			if(location!=null)
				new calculatediff().execute();
			else
				wait_location = true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(locationManager!=null)
			locationManager.removeUpdates(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();  // Always call the superclass method first
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();  // Always call the superclass method first
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() 
	{
		// Returns to CheckIn with the same CheckInDetails, whose counter checkin may have raised,
		// rather than just popping this activity.
		Intent i = new Intent(CheckInLoc.this, CheckIn.class);
		i.putExtra("CheckInDetail", checkInObject);
		i.putExtra("screenname", title);
		startActivity(i);
		getSupportActionBar().setBackgroundDrawable(null);
		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;

		// The item is matched by its visible title text. Unlike getherelistener, this path also
		// sets RESULT_OK and finishes this activity.
		if(item.getTitle().toString().equalsIgnoreCase("Get Here")){
			setResult(RESULT_OK);
			Intent intent=new Intent(CheckInLoc.this,Pathview.class);
			intent.putExtra("latitude", rest_lat); intent.putExtra("longitude", rest_long);Log.i("in sendrest_lat"+rest_lat, "rest_long"+rest_long);
			intent.putExtra("user_longitude", user_longitude);intent.putExtra("user_latitude", user_latitude);
			startActivity(intent);
			finish();
			retVal = true;
		} else{
			retVal = super.onOptionsItemSelected(item);
		}
		return retVal;
	}
	View.OnClickListener getherelistener= new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent=new Intent(CheckInLoc.this,Pathview.class);
			intent.putExtra("latitude", rest_lat); intent.putExtra("longitude", rest_long);Log.i("in sendrest_lat"+rest_lat, "rest_long"+rest_long);
			intent.putExtra("user_longitude", user_longitude);intent.putExtra("user_latitude", user_latitude);
			startActivity(intent);
		}
	};
	/**
	 * Starts a checkin task with "0" as the counter argument sent to the web service;
	 * calculatediff calls this once the nearest outlet is in range.
	 */
	public void call(){
        checkin c =new checkin("0");
        c.execute();
	}

	/**
	 * Sorts dist_list in place in ascending order and returns the same list, so index 0 is the
	 * nearest outlet.
	 */
	private List<Float> sortList() {
		Collections.sort(dist_list, new DistanceComparator());
		return dist_list;
	}

	/**
	 * Haversine great-circle distance in miles. The coordinates pass through float for the
	 * differences, while the cosine terms use the original doubles. Example: (0,0) to (1,0) gives
	 * dLat ≈ 0.017453 rad, a ≈ 7.615e-5 and c ≈ 0.017453, so the result is about 69.09 miles.
	 */
	public static float distFrom(double lat1, double lng1, double lat2,
			double lng2) {
		float flat2 = Float.parseFloat(String.valueOf(lat2));
		float flat1 = Float.parseFloat(String.valueOf(lat1));
		float flng2 = Float.parseFloat(String.valueOf(lng2));
		float flng1 = Float.parseFloat(String.valueOf(lng1));
		double earthRadius = 3958.75/*miles*/; // or 6371.00km
		double dLat = Math.toRadians(flat2-flat1);
		double dLng = Math.toRadians(flng2-flng1);
		double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
				Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
				Math.sin(dLng/2) * Math.sin(dLng/2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
		double dist = earthRadius * c;

		float dif=Float.parseFloat(String.valueOf(dist));

		return dif;
	}




	@Override
	public void onLocationChanged(Location location) {
		user_latitude=location.getLatitude();
		user_longitude=location.getLongitude();
		LatLng latLng = new LatLng(user_latitude, user_longitude);
		gmap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		gmap.animateCamera(CameraUpdateFactory.zoomTo(10));
		// Only the first update after onCreate found no location starts calculatediff; later
		// updates just refresh the position and move the camera.
		if(wait_location){
			wait_location = false;
			new calculatediff().execute();
		}
	}


	@Override
	public void onProviderDisabled(String provider) {

	}


	@Override
	public void onProviderEnabled(String provider) {

	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}


	/***                          AsyncTask To Retrieve the checkIn locations                   ***/

	class calculatediff extends AsyncTask<String, String, String> {
		String  outlet;
		@Override
		protected void onPreExecute() {

		}

		/**
		 * Fetches the outlet list for this app id off the main thread; a null result makes
		 * onPostExecute show the connection error.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			WebService webservice = new WebService();
			String data =  webservice.contactus_data(getString(R.string.app_id));
			System.out.println("Data for check In:" + data);
			return data;
		}

		@Override
		protected void onPostExecute(String response) {
			if (response != null) {
				try {
					JSONObject jsonobj = new JSONObject(response);
					JSONArray jArray = jsonobj.getJSONArray("info");
					// Keeps each outlet whose id appears in contact_list; an id listed twice adds
					// the outlet twice, and a non-numeric id throws into the catch below.
					for (int i = 0; i < jArray.length(); i++) {
						System.out.println("size of json:" + jArray.length());
						JSONObject jsobj = jArray.getJSONObject(i);
						GetItems gi = new GetItems();
						outlet = jsobj.getString("outlet_name");
						latitude = jsobj.getString("latitude").trim();
						longitude = jsobj.getString("longitude").trim();
						gi.setOutlet_name(outlet);
						gi.setLatitude(latitude);
						gi.setLongitude(longitude);
						gi.setId(jsobj.getString("id")); 
						int id=Integer.parseInt(jsobj.getString("id"));
						for(int k=0;k<contact_list.length;k++){
							if(contact_list[k]==id){
								related_contact_list.add(gi);
								System.out.println("Outlet nmae:" + gi.getOutlet_name());
							}
						}
					}

					// Entries in dist_list line up by index with related_contact_list, one
					// distance per matched outlet, measured from the current user position.
					for (int r=0;r<related_contact_list.size();r++){
						double lat = Double
								.parseDouble(related_contact_list.get(r).getLatitude());
						double lng = Double
								.parseDouble(related_contact_list.get(r).getLongitude());
						dist = distFrom(user_latitude, user_longitude, lat, lng);
						System.out.println("Distance is:" + dist);
						dist_list.add(dist);
					}
					dist_list = sortList();
					// If no outlet matched, get(0) throws and the catch only prints the stack
					// trace, so the user sees no dialog.
					dist = dist_list.get(0);
					System.out.println("List Lenght:" + dist_list.size());
					System.out.println("Distant minimum is:"+ dist_list.get(0));
					// The range from CheckInDetails is compared directly with the miles from
					// distFrom; a distance equal to the range counts as in range.
					if (dist <= Float.parseFloat(checkInObject
							.getRange_difference())) {
						System.out.println("in distance less");

						call();
						flag=1;
					} else {
						MyAlertDialogFragment myDialog=new MyAlertDialogFragment("You need to get closer to the location marked." ,"OK");
						myDialog.show(getSupportFragmentManager(), "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				MyAlertDialogFragment myDialog=new MyAlertDialogFragment("Internet connection error: try again" ,"OK");
				myDialog.show(getSupportFragmentManager(), "");
			}

		}
	}

/*** AsyncTask To do check in after the distance is less than the range diffence ***/
class checkin extends AsyncTask<String, String, String>{
	/**
	 * Counter value sent to the web service along with the check-in id and deviceId.
	 */
	String counter_checkin;
	public checkin(String c) {
		counter_checkin=c;
	}
	@Override
	protected void onPreExecute() {
		progressBar1.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... arg0) {
		WebService webservice = new WebService();
		String data =  webservice.counter(""+checkInObject.getId(),deviceId,counter_checkin);
		// check_in_counter is written here on the background thread and read in onPostExecute; a
		// missing key or an unparsable value leaves it unchanged, normally 0.
		if(data!=null){
			Log.i("in","if"+data);
			try {
				JSONObject object = new JSONObject(data);
				String counter = object.get("check_in_counter").toString();
				if (!TextUtils.isEmpty(counter)) {
					check_in_counter = Integer.parseInt(counter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	@Override
	protected void onPostExecute(String response) {
		progressBar1.setVisibility(View.GONE);	
		// 201 and 202 show the same no-more-check-ins message, and 203 shows the too-soon message
		// with the hours from CheckInDetails. Any other nonzero value is taken as success and
		// raises counter.
		if (response != null && check_in_counter != 0) {
			if (check_in_counter == 201) {
				System.out.println("In 201");
				MyAlertDialogFragment myDialog=new MyAlertDialogFragment("No more check in available" ,"OK");
				myDialog.show(getSupportFragmentManager(), "");				
			} else if (check_in_counter == 203) {
				System.out.println("In 203");
				if (!TextUtils.isEmpty(checkInObject.getCheck_in_difference())) {
					int diff = Integer.parseInt(checkInObject
							.getCheck_in_difference());
					int hours = diff / 60;
				}
				MyAlertDialogFragment myDialog=new MyAlertDialogFragment("You are back too soon! You can only check in again after " + checkInObject.getCheck_in_difference() + "hour(s) from your last check in. Thank you." ,"OK");
				myDialog.show(getSupportFragmentManager(), "");
			} else if(check_in_counter == 202) {
				System.out.println("in 202");
				MyAlertDialogFragment myDialog=new MyAlertDialogFragment("No more check in available" ,"OK");
				myDialog.show(getSupportFragmentManager(), "");				
				
			}else{
				counter += 1;
				MyAlertDialogFragment myDialog=new MyAlertDialogFragment("Successfully checked In." ,"OK");
				myDialog.show(getSupportFragmentManager(), "");
			}
			System.out.println("countupdated is:" + counter);
			// Stores counter back into checkInObject so onBackPressed passes the new value to
			// CheckIn; for 201, 202 and 203 it is unchanged.
			checkInObject.setCounter(counter);
		} else {
			MyAlertDialogFragment myDialog=new MyAlertDialogFragment("Internet connection error: try again" ,"OK");
			myDialog.show(getSupportFragmentManager(), "");
		}

	}
}

/**
 * Plain ascending order by Float.compare; NaN distances sort last.
 */
private class DistanceComparator implements Comparator<Float> {
	public int compare(Float dist1, Float dist2) {
		return Float.compare(dist1, dist2);
	}
}
}
