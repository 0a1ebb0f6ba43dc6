/*
 * Plain data holder for one property row: image address, name, estate id and price, all kept as
 * the strings read from the JSON response, with getters and setters used by the list screen, its
 * adapter and the detail intent.
 */
package com.dev.xiang_gang.app.realestate;

public class SubPropertyListElement {

	String image;
	String property_name;
	String estate_id;
	/**
	 * Price stays as text; it is passed through to the detail screen without being parsed.
	 */
	String price;
	
	@Override
	public String toString() {
		return "SubPropertyListElement [image=" + image + ", property_name="
				+ property_name + ", estate_id=" + estate_id + ", price="
				+ price + "]";
	}
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getProperty_name() {
		return property_name;
	}
	public void setProperty_name(String property_name) {
		this.property_name = property_name;
	}
	
	public String getEstate_id() {
		return estate_id;
	}

	public void setEstate_id(String estate_id) {
		this.estate_id = estate_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	
}
