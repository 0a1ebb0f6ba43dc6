/*
 * One message's description and date, both strings, as MessageAdapter shows them in a row.
 */
package com.dev.xiang_gang.app.message;

public class GetItems {

	String description, date;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
