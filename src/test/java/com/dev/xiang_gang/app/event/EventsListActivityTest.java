/*
 * Checks the events list: each served event shows its name, its day with two digits, its month
 * abbreviation and a 12-hour time, each in its own view of the row.
 */
package com.dev.xiang_gang.app.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class EventsListActivityTest extends AppTestCase {

	@Test
	public void listsTheEventsWithDayAndMonth() {
		EventsListActivity screen = start(EventsListActivity.class, "Events");
		assertEquals("Events", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.List);
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("Spring Tea Tasting", text(row, R.id.mEventNameTextView));
		// The day keeps its leading zero: the fifth shows as 05.
		assertEquals("05", text(row, R.id.mEventDateTextView));
		// trim lets the check ignore any spaces around the month text.
		assertEquals("MAR", text(row, R.id.mEventMonthTextView).trim());
		assertEquals("07:30 PM", text(row, R.id.mEventTimeTextView));
		assertEquals("Dumpling Workshop", text(list.getChildAt(1), R.id.mEventNameTextView));
		assertEquals("12", text(list.getChildAt(1), R.id.mEventDateTextView));
	}

	/**
	 * Reads the text of a TextView inside a row by its id.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
