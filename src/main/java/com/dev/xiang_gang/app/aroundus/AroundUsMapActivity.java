/*
 * Fetches the places of one category from the web service on a background task and shows each as a
 * named marker on the map. The task publishes markers one at a time, so each is added on the main
 * thread as soon as it is parsed. When the task ends, it hides the progress bar, centres the map
 * on the first place at zoom 12 and toasts any error text the service sent. onCreate sets the map,
 * progress bar and menu_id before starting the task, which reads all three.
 */
package com.dev.xiang_gang.app.aroundus;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The places of a category (extra menu_id) as markers on the map. */
public class AroundUsMapActivity extends SherlockFragmentActivity {

	GoogleMap gmap;
	ProgressBar progressBar1;
	String menu_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		GetActionBar ab = new GetActionBar();
		// The starting intent must carry extras, because screenname and menu_id are both read from
		// them.
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		menu_id = getIntent().getExtras().getString("menu_id");
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map_view);
		gmap = fm.getMap();

		// Started last, so the map and progress bar the task touches are already set.
		new get_places().execute();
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

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the closing screen leaves with the slide animation.
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}

	private class get_places extends AsyncTask<Void, MarkerOptions, Void> {

		/**
		 * Set only when the reply's info is an object; it holds the service's error text.
		 */
		String error = null;
		/**
		 * The first place parsed, used to centre the map; it stays null when no place parses.
		 */
		LatLng first = null;

		@Override
		protected void onPreExecute() {
			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebService ws = new WebService();
			String response = ws.aroundUs_listing(getString(R.string.app_id), menu_id);
			try {
				// A null response (failed call) leaves error and first null, so the post step only
				// hides the progress bar.
				if (response != null) {
					JSONObject jobject = new JSONObject(response);
					// An error reply has info as an object; otherwise info is an array of places
					// with latitude, longitude and name.
					if (jobject.optJSONObject("info") != null) {
						error = jobject.getJSONObject("info").getString("error");
					} else {
						JSONArray jarray = jobject.getJSONArray("info");
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject place = jarray.getJSONObject(i);
							// Coordinates arrive as strings. A bad number or a missing key ends
							// the loop in the catch, and markers already published stay on the
							// map.
							LatLng latLng = new LatLng(Double.parseDouble(place.getString("latitude")),
									Double.parseDouble(place.getString("longitude")));
							if (first == null) {
								first = latLng;
							}
							// Markers go through onProgressUpdate because the map may only be
							// changed on the main thread.
							publishProgress(new MarkerOptions().position(latLng).title(place.getString("name")));
						}
					}
				}
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(MarkerOptions... values) {
			gmap.addMarker(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar1.setVisibility(View.GONE);
			if (first != null) {
				gmap.moveCamera(CameraUpdateFactory.newLatLng(first));
				gmap.animateCamera(CameraUpdateFactory.zoomTo(12));
			}
			if (!TextUtils.isEmpty(error)) {
				Toast.makeText(AroundUsMapActivity.this, error, Toast.LENGTH_LONG).show();
			}
		}
	}
}
