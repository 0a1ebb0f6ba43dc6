/*
 * Plain holder for one contact's name and phone number, both kept as strings with matching getters
 * and setters.
 */
package com.dev.xiang_gang.app.essentialNumber;

public class NumberDetails {

	String contact_name;
	String contact_number;

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}
}
