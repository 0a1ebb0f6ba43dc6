/*
 * Checks that the YouTube screen shows its title and loads the mobile YouTube site into its web
 * view as soon as it starts.
 */
package com.dev.xiang_gang.app.youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class YouTubeActivityTest extends AppTestCase {

	@Test
	public void loadsTheMobileYouTubeSite() {
		YouTubeActivity screen = start(YouTubeActivity.class, "YouTube");
		assertEquals("YouTube", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		WebView page = (WebView) screen.findViewById(R.id.webView1);
		// getLastLoadedUrl reports the last address given to loadUrl.
		assertEquals("https://m.youtube.com/", shadowOf(page).getLastLoadedUrl());
	}
}
