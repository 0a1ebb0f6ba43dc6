/*
 * Plain mutable record for one push notification about an outlet: its name, address, message, a
 * notify_difference string, a float range and double longitude and latitude.
 */
package estore;

public class PushDetails {

	/**
	 * Package-private fields; outlet_name and address have setters but no getters, so estore code
	 * reads them directly.
	 */
	String outlet_name, address, notify_difference, message;
	float range;
	double longitude, latitude;

	public void setOutlet_name(String outlet_name) {
		this.outlet_name = outlet_name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public float getRange() {
		return range;
	}

	public void setRange(float range) {
		this.range = range;
	}

	public String getNotify_difference() {
		return notify_difference;
	}

	public void setNotify_difference(String notify_difference) {
		this.notify_difference = notify_difference;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
