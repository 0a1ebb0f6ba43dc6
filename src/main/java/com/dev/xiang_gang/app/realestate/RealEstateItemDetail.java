package com.dev.xiang_gang.app.realestate;

/** The tag of a category type's button (PropertyList.mylisteners). */
public class RealEstateItemDetail {

	String category_type, purpose;

	public String getCategory_type() {
		return category_type;
	}

	public String getPurpose() {
		return purpose;
	}

}
