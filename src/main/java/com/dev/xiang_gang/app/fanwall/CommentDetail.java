/*
 * One comment's author name, date and message, all kept as strings; CommentsAdapter shows each in
 * its own text view.
 */
package com.dev.xiang_gang.app.fanwall;

public class CommentDetail {

	String name;
	String date;
	String message;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
