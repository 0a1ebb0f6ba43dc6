/*
 * Holds a website's display name and address as strings with getters and setters.
 */
package com.dev.xiang_gang.app.web;

public class WebsiteDetails {

	String website_name, website_url;

	public String getWebsite_name() {
		return website_name;
	}

	public void setWebsite_name(String website_name) {
		this.website_name = website_name;
	}

	public String getWebsite_url() {
		return website_url;
	}

	public void setWebsite_url(String website_url) {
		this.website_url = website_url;
	}

}
