/*
 * Walks from the fan wall screen to its comments list. A tap on the see-comments button must start
 * SeeComments, and the test then opens the list with that same intent. It checks that the list
 * holds two rows and reads the second row's name, date and message.
 */
package com.dev.xiang_gang.app.fanwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class FanWallActivityTest extends AppTestCase {

	@Test
	public void opensTheWallsPosts() {
		FanWallActivity screen = start(FanWallActivity.class, "Fan Wall");
		assertEquals("Fan Wall", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		screen.findViewById(R.id.see_comments_button).performClick();
		Intent posts = next(screen);
		assertEquals(SeeComments.class.getName(), posts.getComponent().getClassName());

		SeeComments wall = start(SeeComments.class, posts);
		ListView list = (ListView) wall.findViewById(R.id.listView1);
		// populateItems lays the adapter's rows out as child views; without it getChildAt would
		// find no row to read.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		// Index 1 is the second of the two rows, so the check covers the later entry and not only
		// the first one.
		View row = list.getChildAt(1);
		assertEquals("Tom", text(row, R.id.nameTextView));
		assertEquals("2025-03-04", text(row, R.id.dateTextView));
		assertEquals("Lovely staff and quick service.", text(row, R.id.messageTextView));
	}

	/**
	 * Reads the text of a TextView inside a row; the cast throws ClassCastException if the id
	 * names another kind of view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
