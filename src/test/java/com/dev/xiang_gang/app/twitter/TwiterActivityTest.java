/*
 * Checks that the Twitter screen shows its title and loads into its web view the page address
 * stored on the application object before the screen starts.
 */
package com.dev.xiang_gang.app.twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.MyApplication;
import com.dev.xiang_gang.app.R;

public class TwiterActivityTest extends AppTestCase {

	@Test
	public void loadsThePageTheSplashScreenStored() {
		// Set before start because the screen reads it when it loads the page.
		MyApplication.getMyApplication().setTwitterUrl("https://mobile.twitter.com/xianggang");
		TwiterActivity screen = start(TwiterActivity.class, "Twitter");
		assertEquals("Twitter", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		WebView page = (WebView) screen.findViewById(R.id.webView1);
		assertEquals("https://mobile.twitter.com/xianggang", shadowOf(page).getLastLoadedUrl());
	}
}
