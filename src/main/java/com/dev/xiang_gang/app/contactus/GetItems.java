/*
 * Parcelable record of one contact outlet, holding twelve string fields filled from the contact
 * JSON in ContactUs and read by the list adapter. writeToParcel and readFromParcel move the fields
 * in one fixed order, and CREATOR rebuilds instances from a Parcel, so a whole record can travel
 * as an Intent extra.
 */
package com.dev.xiang_gang.app.contactus;

import android.os.Parcel;
import android.os.Parcelable;

public class GetItems implements Parcelable {

	/**
	 * Every field is a String, zipcode and coordinates included, and any may be null; Parcel
	 * writeString and readString carry null through.
	 */
	String zipcode, p_contact_no, s_contact_no, website_link, email, outlet_logo, id, country, address, outlet_name,
			latitude, longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getOutlet_name() {
		return outlet_name;
	}

	public void setOutlet_name(String outlet_name) {
		this.outlet_name = outlet_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getP_contact_no() {
		return p_contact_no;
	}

	public void setP_contact_no(String p_contact_no) {
		this.p_contact_no = p_contact_no;
	}

	public String getS_contact_no() {
		return s_contact_no;
	}

	public void setS_contact_no(String s_contact_no) {
		this.s_contact_no = s_contact_no;
	}

	public String getWebsite_link() {
		return website_link;
	}

	public void setWebsite_link(String website_link) {
		this.website_link = website_link;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOutlet_logo() {
		return outlet_logo;
	}

	public void setOutlet_logo(String outlet_logo) {
		this.outlet_logo = outlet_logo;
	}

	public GetItems() {
		super();
	}

	/**
	 * Android looks up this static CREATOR by name to unparcel GetItems, e.g. from the
	 * "ContactDetail" extra; renaming or removing it breaks unparcelling.
	 */
	public static final Parcelable.Creator<GetItems> CREATOR = new Parcelable.Creator<GetItems>() {
		@Override
		public GetItems createFromParcel(Parcel in) {
			return new GetItems(in);
		}

		@Override
		public GetItems[] newArray(int size) {
			return new GetItems[size];
		}
	};

	public GetItems(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match readFromParcel exactly, since Parcel strings are read back by position,
		// not by name; a new field has to be added at the same place in both methods.
		dest.writeString(id);
		dest.writeString(country);
		dest.writeString(address);
		dest.writeString(zipcode);
		dest.writeString(p_contact_no);
		dest.writeString(s_contact_no);
		dest.writeString(website_link);
		dest.writeString(email);
		dest.writeString(outlet_logo);
		dest.writeString(outlet_name);
		dest.writeString(latitude);
		dest.writeString(longitude);

	}
	/**
	 * Reads in the order writeToParcel wrote and is called only from the Parcel constructor.
	 */
	private void readFromParcel(Parcel in) {
		id = in.readString();
		country = in.readString();
		address = in.readString();
		zipcode = in.readString();
		p_contact_no = in.readString();
		s_contact_no = in.readString();
		website_link = in.readString();
		email = in.readString();
		outlet_logo = in.readString();
		outlet_name = in.readString();
		latitude = in.readString();
		longitude = in.readString();
	}

}
