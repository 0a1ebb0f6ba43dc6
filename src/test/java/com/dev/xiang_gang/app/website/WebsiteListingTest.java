/*
 * Opens the links screen and checks the request it sent and the rows it lists. It then taps the
 * second row and starts the web page screen from the intent that tap produced, checking the page
 * title and the address loaded.
 */
package com.dev.xiang_gang.app.website;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class WebsiteListingTest extends AppTestCase {

	@Test
	public void listsTheShownLinksAndOpensTheOneTapped() {
		WebsiteListing screen = start(WebsiteListing.class, "Links");
		// The first websiteInfo request recorded must carry status "yes".
		assertEquals("yes", server.calls("websiteInfo").get(0).get("status"));
		ListView list = (ListView) screen.findViewById(R.id.List);
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		assertEquals("Online Booking", ((TextView) list.getChildAt(1).findViewById(R.id.listText)).getText().toString());

		shadowOf(list).performItemClick(1);
		// The intent from the tap is handed to the new screen, so it receives the tapped link's
		// title and address.
		WebSite site = start(WebSite.class, next(screen));
		assertEquals("Online Booking", ((TextView) site.findViewById(R.id.mytext)).getText().toString());
		WebView web = (WebView) site.findViewById(R.id.webView1);
		assertEquals("http://booking.xianggang.example/", shadowOf(web).getLastLoadedUrl());
	}
}
