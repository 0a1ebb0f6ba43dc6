/*
 * Opens the messages screen and checks that it lists the server's two messages with their dates.
 * It also checks that opening the screen sends exactly one resetBadgeCount call, for the android
 * platform.
 */
package com.dev.xiang_gang.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class MessageTest extends AppTestCase {

	@Test
	public void listsTheMessagesWithTheirDatesAndResetsTheBadge() {
		Message screen = start(Message.class, "Messages");
		assertEquals("Messages", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.listview_message);
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		// The second row is read, and its date must show in full with the seconds included.
		View row = list.getChildAt(1);
		assertEquals("Try the new spring menu", ((TextView) row.findViewById(R.id.message_description)).getText().toString());
		assertEquals("2014-03-20 18:30:00", ((TextView) row.findViewById(R.id.message_date)).getText().toString());

		// A count of 1 means one start of the screen sends the badge reset once.
		assertEquals(1, server.calls("resetBadgeCount").size());
		assertEquals("android", server.calls("resetBadgeCount").get(0).get("platform"));
	}
}
