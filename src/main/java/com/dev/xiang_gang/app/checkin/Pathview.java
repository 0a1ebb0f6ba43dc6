/*
 * Reads two coordinate pairs from the intent extras and puts a marker on each. It then centres on
 * the outlet and zooms to level 10, with the device's own location layer switched on.
 */
package com.dev.xiang_gang.app.checkin;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** The way from the user (user_latitude, user_longitude) to the outlet (latitude, longitude). */
public class Pathview extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "Get Here");

		Bundle extras = getIntent().getExtras();
		// A missing key reads as 0.0, since Bundle.getDouble defaults to zero.
		LatLng user = new LatLng(extras.getDouble("user_latitude"), extras.getDouble("user_longitude"));
		LatLng outlet = new LatLng(extras.getDouble("latitude"), extras.getDouble("longitude"));

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map_view);
		GoogleMap gmap = fm.getMap();
		gmap.setMyLocationEnabled(true);
		// This marker comes from the extras, not from the live location layer.
		gmap.addMarker(new MarkerOptions().position(user).title("You are here"));
		gmap.addMarker(new MarkerOptions().position(outlet).title("Outlet"));
		// Centres first without changing the zoom, then animates the zoom in place.
		gmap.moveCamera(CameraUpdateFactory.newLatLng(outlet));
		gmap.animateCamera(CameraUpdateFactory.zoomTo(10));
	}

	@Override
	public void onBackPressed() {
		finish();
		// Uses the same slide animation for the screen that enters and the one that leaves.
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}
}
