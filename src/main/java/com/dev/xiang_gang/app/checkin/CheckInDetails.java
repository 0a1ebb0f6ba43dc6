/*
 * Holds one check-in offer and implements Parcelable so CheckInListActivity can pass it to the
 * next screen as an intent extra. writeToParcel and readFromParcel move the ten fields in the same
 * fixed order, and CREATOR rebuilds an object through the Parcel constructor. The getters and
 * setters only read and write the fields.
 */
package com.dev.xiang_gang.app.checkin;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckInDetails implements Parcelable {

	int id;
	/**
	 * Values such as the discount and the differences are kept as the text received from the
	 * server.
	 */
	String discount_percentage, promo_image, check_in_difference,
			range_difference, contact_id, outlet_name, reward_description;
	/**
	 * These keep their default of 0 when the list screen gets an empty string for them and skips
	 * the setter.
	 */
	int check_in_limit, counter;

	public CheckInDetails() {

	}

	/**
	 * Used by CREATOR to rebuild the object from a parcel.
	 */
	public CheckInDetails(Parcel in) {
		readFromParcel(in);
	}

	public String getReward_description() {
		return reward_description;
	}

	public void setReward_description(String reward_description) {
		this.reward_description = reward_description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDiscount_percentage() {
		return discount_percentage;
	}

	public void setDiscount_percentage(String discount_percentage) {
		this.discount_percentage = discount_percentage;
	}

	public int getCheck_in_limit() {
		return check_in_limit;
	}

	public void setCheck_in_limit(int check_in_limit) {
		this.check_in_limit = check_in_limit;
	}

	public String getPromo_image() {
		return promo_image;
	}

	public void setPromo_image(String promo_image) {
		this.promo_image = promo_image;
	}

	public String getCheck_in_difference() {
		return check_in_difference;
	}

	public void setCheck_in_difference(String check_in_difference) {
		this.check_in_difference = check_in_difference;
	}

	public String getRange_difference() {
		return range_difference;
	}

	public void setRange_difference(String range_difference) {
		this.range_difference = range_difference;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getOutlet_name() {
		return outlet_name;
	}

	public void setOutlet_name(String outlet_name) {
		this.outlet_name = outlet_name;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here (int, string, int, string, string, string, int, string, string, string)
		// must match readFromParcel exactly. A field added to only one side, or at a different
		// place, shifts every later value into the wrong field.
		dest.writeInt(id);
		dest.writeString(discount_percentage);
		dest.writeInt(check_in_limit);
		dest.writeString(promo_image);
		dest.writeString(check_in_difference);
		dest.writeString(range_difference);
		dest.writeInt(counter);
		dest.writeString(contact_id);
		dest.writeString(outlet_name);
		dest.writeString(reward_description);
	}

	/**
	 * Private; it is reached only through the Parcel constructor.
	 */
	private void readFromParcel(Parcel in) {
		id = in.readInt();
		discount_percentage = in.readString();
		check_in_limit = in.readInt();
		promo_image = in.readString();
		check_in_difference = in.readString();
		range_difference = in.readString();
		counter = in.readInt();
		contact_id = in.readString();
		outlet_name = in.readString();
		reward_description = in.readString();
	}

	/**
	 * Android looks up this public static CREATOR field to unparcel the object, for example when
	 * the next screen reads the "CheckInDetail" extra.
	 */
	public static final Parcelable.Creator<CheckInDetails> CREATOR = new Parcelable.Creator<CheckInDetails>() {
		public CheckInDetails createFromParcel(Parcel source) {
			return new CheckInDetails(source);
		}

		public CheckInDetails[] newArray(int size) {
			// Lets the platform build typed arrays when a parcel holds several of these objects.
			return new CheckInDetails[size];
		}
	};
}
