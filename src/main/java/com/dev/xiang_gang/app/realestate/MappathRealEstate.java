/*
 * Marks one property on the map from its string coordinate extras, centres on it and animates to
 * zoom 14, under a fixed "Map" title.
 */
package com.dev.xiang_gang.app.realestate;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** The property (extras latitude, longitude) on the map. */
public class MappathRealEstate extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "Map");

		// Both extras are strings; a missing or non-numeric one makes parseDouble throw before the
		// map loads.
		LatLng property = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
				Double.parseDouble(getIntent().getStringExtra("longitude")));

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map_view);
		GoogleMap gmap = fm.getMap();
		// The marker has no title, so tapping it shows no info window.
		gmap.addMarker(new MarkerOptions().position(property));
		gmap.moveCamera(CameraUpdateFactory.newLatLng(property));
		// Moves to the point at the current zoom, then animates the zoom.
		gmap.animateCamera(CameraUpdateFactory.zoomTo(14));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
