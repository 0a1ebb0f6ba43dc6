/* Stand-in for Google Maps' CameraUpdate (map renderer): carries the target and zoom it was made with. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	/** The camera target asked for, or null when the update leaves the target as it is. */
	public final LatLng target;
	/** The zoom asked for, or Float.NaN when the update leaves the zoom as it is. */
	public final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
