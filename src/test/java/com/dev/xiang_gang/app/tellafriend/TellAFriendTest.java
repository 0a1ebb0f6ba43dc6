/*
 * Starts the tell-a-friend screen, which opens a share chooser at once, then unwraps the chooser
 * to its send intent to check the title, subject and exact body text.
 */
package com.dev.xiang_gang.app.tellafriend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;

public class TellAFriendTest extends AppTestCase {

	@Test
	public void sharesAShortTextAboutTheApp() {
		TellAFriend screen = start(TellAFriend.class, "Tell a Friend");
		Intent chooser = next(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Tell a Friend", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the send intent itself in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Xiang Gang", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Have a look at the Xiang Gang app: https://play.google.com/store/apps/details?id=com.dev.xiang_gang.app",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
