/*
 * AsyncTask whose background step returns null at once; it holds constants for a point radius, an
 * alert expiration and update time and distance thresholds, alongside a LocationManager field.
 */
package com.dev.xiang_gang.app;

import android.location.LocationManager;
import android.os.AsyncTask;

public class ProximityAlerts extends AsyncTask<Void, Void, Void> {
	
	
	

	private static final String POINT_LATITUDE_KEY = "POINT_LATITUDE_KEY";
	private static final String POINT_LONGITUDE_KEY = "POINT_LONGITUDE_KEY";

	private static final long POINT_RADIUS = 1000; 
	private static final long PROX_ALERT_EXPIRATION = -1;


	private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 1;
	private static final long MINIMUM_TIME_BETWEEN_UPDATE = 1000; 
	private LocationManager locationManager;
	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

}
