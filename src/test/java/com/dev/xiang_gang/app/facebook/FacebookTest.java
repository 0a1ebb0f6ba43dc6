/*
 * Checks that the Facebook screen shows the screen name it was started with as its title, and that
 * its web view loads the page URL set on the application object. The URL is set before the screen
 * starts, and the assertion reads the web view's last loaded URL through the Robolectric shadow.
 */
package com.dev.xiang_gang.app.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.MyApplication;
import com.dev.xiang_gang.app.R;

public class FacebookTest extends AppTestCase {

	@Test
	public void loadsThePageTheSplashScreenStored() {
		MyApplication.getMyApplication().setFacebookUrl("https://m.facebook.com/xianggang");
		Facebook screen = start(Facebook.class, "Facebook");
		assertEquals("Facebook", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		WebView page = (WebView) screen.findViewById(R.id.webView1);
		assertEquals("https://m.facebook.com/xianggang", shadowOf(page).getLastLoadedUrl());
	}
}
