/* Stand-in for Google Maps' GoogleMap (map renderer): plain, draws nothing; remembers the camera and
 * the markers the screen asked for so a run can read them. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	/** The last camera target asked for (null until one is asked). */
	public LatLng cameraTarget;
	/** The last zoom asked for (Float.NaN until one is asked). */
	public float cameraZoom = Float.NaN;
	/** The markers added, in order. */
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	GoogleMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		apply(update);
	}

	public void animateCamera(CameraUpdate update) {
		apply(update);
	}

	private void apply(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			cameraZoom = update.zoom;
		}
	}
}
