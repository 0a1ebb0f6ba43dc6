/*
 * One real-estate category: icon, name and id strings, plus a list of type names that can be set
 * but has no getter here.
 */
package com.dev.xiang_gang.app.realestate;

import java.util.ArrayList;

public class RealEstateListingDetails {

	String icon, category, category_id;
	/**
	 * Holds the setter's list itself, and is null until set.
	 */
	ArrayList<String> category_type;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setCategory_type(ArrayList<String> category_type) {
		this.category_type = category_type;
	}

}
