/*
 * Watches the device's distance from one target point and broadcasts a proximity intent while it
 * is inside a radius, at most once per notify interval. onStartCommand reads the target, radius,
 * message and interval from the start intent, registers this service for network and GPS updates,
 * and seeds inProximity from the most accurate last-known fix. onLocationChanged does the ongoing
 * work: inside the radius it sends the broadcast and arms an alarm carrying it, gated by
 * total_mili; outside it re-registers a single provider chosen by how near the fix is to the edge.
 * onDestroy removes the listener.
 */
package com.dev.xiang_gang.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Calendar;

public class ProximityAlertService extends Service implements LocationListener {

	private static final int REQUEST_CODE=0;
	private static final String TAG="ProximityAlertService";
	public static final String RADIUS_INTENT_KEY="RADIUS_INTENT_KEY";
	public static final String LATITUDE_INTENT_KEY="LATITUDE_INTENT_KEY";
	public static final String LONGITUDE_INTENT_KEY="LONGITUDE_INTENT_KEY";
	/**
	 * Target point and radius in metres, overwritten from the extras on every start command.
	 */
	private double latitude;
	private double longitude;
	private float radius;

	private boolean inProximity;
	private LocationManager locationManager;
	/**
	 * Raw interval string from the start intent, trimmed and forwarded unchanged in each
	 * broadcast.
	 */
	private String notify_difference;
	private String message;

	/**
	 * Earliest epoch time in ms at which the next broadcast may go out; it starts at 0, so the
	 * first in-range fix always broadcasts.
	 */
	double total_mili=0;
	/**
	 * Notify interval in ms; it stays 0 when the extra is missing or not numeric, so every
	 * in-range fix then broadcasts.
	 */
	double time;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("Service started");
		// Fetched once here; onStartCommand, onLocationChanged and onDestroy all use this same
		// manager.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


	}



	@Override
	public int onStartCommand(Intent intent,int intflag,int startId) {

		System.out.println("In on Start Command");
		try{
			Location bestLocation=null;
			// Missing extras fall back to Double.MIN_VALUE and Float.MIN_VALUE, the smallest
			// positive values, not negative ones.
			latitude=intent.getDoubleExtra(LATITUDE_INTENT_KEY,Double.MIN_VALUE);
			longitude = intent.getDoubleExtra(LONGITUDE_INTENT_KEY, Double.MIN_VALUE);
			radius=intent.getFloatExtra(RADIUS_INTENT_KEY, Float.MIN_VALUE);
			message=intent.getStringExtra("message");

			System.out.println("message in service:"+message);
			notify_difference=intent.getStringExtra("notify_difference");
			if(notify_difference!=null)
				notify_difference=notify_difference.trim();

			System.out.println("Notify difference from intente in service:"+notify_difference);


			// isNumeric accepts an optional minus sign and decimals, so "2" becomes 2*60*60*1000 =
			// 7,200,000 ms and "1.5" becomes 5,400,000 ms.
			if(notify_difference!=null && SplashScreen.isNumeric(notify_difference))
			{
				// notify_difference is given in hours
				time=Double.parseDouble(notify_difference);
				time=time*60*60*1000;

				System.out.println("Time in service:"+time);



			}





			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);


			System.out.println("latitude:"+latitude+"longitude:"+longitude+"Radius:"+radius+"Message:"+message);


			// Only enabled providers are asked; null fixes are skipped, and the fix with the
			// smaller accuracy radius wins, e.g. a 10 m GPS fix over a 40 m network fix.
			for (String provider: locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider); 
				if (location == null)
					continue;
				if (bestLocation == null) {
					bestLocation = location;
				} else if (location.getAccuracy() < bestLocation.getAccuracy()) {
					bestLocation = location; 
				}   






				double lat = location.getLatitude();
				double log=location.getLongitude();

				System.out.println("user location:"+lat+":::"+log);
			}



			if (bestLocation!=null) {
				System.out.println("Distance is best location:"+getDistance(bestLocation));
				// The boundary is inclusive: a distance equal to the radius counts as inside.
				if (getDistance(bestLocation) <= radius)
					inProximity = true;
				else
					inProximity = false; 
				System.out.println("InProxmity:"+inProximity);





			}



			// The final registration for both providers uses a 1 ms minimum time and no minimum
			// distance.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);








		}catch(Exception e)
		{}




		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so the target and interval are read again.
		return Service.START_REDELIVER_INTENT;



	}

	@Override
	public void onLocationChanged(Location location) {

		System.out.println("In OnLocation Changed");
		float d = getDistance(location);
		System.out.println("Distance is:"+d);
		if (d <= radius) {
			Calendar now_cal=Calendar.getInstance();

			long now=now_cal.getTimeInMillis();
			long final_milli=(now);   
			inProximity = true;

			System.out.println("final milli before:"+final_milli);

			System.out.println("In distance<Radius");
			// only notify again once the notify interval has passed
			if(now_cal.getTimeInMillis()>=total_mili)
			{

				// Broadcast uses the action from resources and carries the message, the interval
				// and KEY_PROXIMITY_ENTERING set to true.
				Intent i_Broadcast = new Intent();

				i_Broadcast.putExtra("message",message);
				i_Broadcast.putExtra("notify_difference",notify_difference);

				i_Broadcast.setAction(getString(R.string.proximity_action));

				i_Broadcast.putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
				// Request code 0 with FLAG_UPDATE_CURRENT means one shared PendingIntent whose
				// extras are replaced each time.
				PendingIntent sender_alarm = PendingIntent.getBroadcast(getApplicationContext(),REQUEST_CODE, i_Broadcast,PendingIntent.FLAG_UPDATE_CURRENT);

				AlarmManager aMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

				// Cancelling first leaves at most one pending alarm for this PendingIntent.
				aMgr.cancel(sender_alarm);


				// The trigger time is the current time, so the alarm is due at once; sendBroadcast
				// below delivers the same intent directly.
				aMgr.set(AlarmManager.RTC_WAKEUP, final_milli, sender_alarm);


				sendBroadcast(i_Broadcast);
				// Moves the gate forward: with a 2-hour interval, a broadcast at time T blocks
				// further ones until T + 7,200,000 ms.
				total_mili=final_milli+time;
				System.out.println("final milli after:"+final_milli);


			}
		}

		else {


			float difference = Math.abs(d - radius);
			float precision = (difference - location.getAccuracy()) / 2;


			// Drops both provider registrations, so only the provider chosen below keeps
			// reporting.
			locationManager.removeUpdates(this); 
			String provider = LocationManager.GPS_PROVIDER; 
			float minAccuracy = Math.max(1, precision);
			// Network is used when the distance past the edge is within the fix's accuracy or the
			// fix already came from network; e.g. d=1500, radius=1000, a 30 m GPS fix gives a
			// difference of 500 and keeps GPS.
			if (difference <= location.getAccuracy() || LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
				provider = LocationManager.NETWORK_PROVIDER; 

			} 
			locationManager.requestLocationUpdates(provider, 0, 0, this);


		} 
	}




	@Override
	public void onDestroy() {
		System.out.println("In Destroy");
		super.onDestroy();
		locationManager.removeUpdates(this);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLowMemory() {
		System.out.println("In Low Memory");
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		System.out.println("On Rebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("On Un bind");
		return super.onUnbind(intent);
	}

	@Override
	public void onProviderEnabled(String provider) {
		System.out.println("Provider enabled");


	}



	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

		System.out.println("On Status changed");
	}

	private float getDistance(Location location) {

		float[] results=new float[1];
		// distanceBetween writes the distance in metres from the target point to the fix into
		// results[0].
		Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), results);
		System.out.println("User Lat:"+location.getLatitude());
		System.out.println("User Long:"+location.getLongitude());



		return results[0];




	}


}
