/*
 * Holds one event's name, date and time as strings; EventsListActivity stores the date already
 * reformatted to day and short month name.
 */
package com.dev.xiang_gang.app.event;

public class Event {

	String eventName;
	String eventDate;
	String eventTime;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}
}
