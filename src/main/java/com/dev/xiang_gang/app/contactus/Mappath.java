/*
 * Takes its data from one of two intent shapes. It then drops one titled marker at the parsed
 * position and opens the map on it at zoom 15.
 */
package com.dev.xiang_gang.app.contactus;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows an outlet on the map: either the outlet of the contact list
 * ("ContactDetail", titled by "screenname") or the "latitude", "longitude"
 * and "country" of the outlet details screen.
 */
public class Mappath extends SherlockFragmentActivity {
	GoogleMap gmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		Intent i = getIntent();
		// Only address starts as null, so the string-extras branch gives a marker without a
		// snippet.
		String title, name, latitude, longitude, address = null;
		GetItems outlet = (GetItems) i.getParcelableExtra("ContactDetail");
		// The parcelable wins whenever it is present; otherwise the string extras are read, and
		// the country serves as both screen title and marker name.
		if (outlet != null) {
			title = i.getStringExtra("screenname");
			latitude = outlet.getLatitude();
			longitude = outlet.getLongitude();
			name = outlet.getOutlet_name();
			address = outlet.getAddress();
		} else {
			title = i.getStringExtra("country");
			name = title;
			latitude = i.getStringExtra("latitude");
			longitude = i.getStringExtra("longitude");
		}
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + title);

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);
		gmap = fm.getMap();
		// Coordinates arrive as strings: a trimmed " 1.5 " parses to 1.5, while a null or
		// non-numeric value throws.
		LatLng position = new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
		gmap.addMarker(new MarkerOptions().position(position).title(name).snippet(address));
		// Sets the centre and zoom in one step, with no animation.
		gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
