/*
 * Covers the Instagram sign-in round trip. The Instagram screen starts Instagram_web_view for a
 * result, and the web view loads the authorize URL. The page's WebViewClient then catches the
 * redirect to the callback URL and returns the code as the result. The tests feed redirects
 * straight to shouldOverrideUrlLoading and hand the result back through the activity shadow, so no
 * page is really fetched.
 */
package com.dev.xiang_gang.app.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class InstagramTest extends AppTestCase {

	@Test
	public void signsInOnThePageAndTakesTheTokenItReturns() {
		Instagram screen = start(Instagram.class, "Instagram");
		// On start, the screen must launch the sign-in page for a result and pass its screen name
		// along.
		IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Instagram_web_view.class.getName(), signIn.intent.getComponent().getClassName());
		assertEquals("Instagram", signIn.intent.getStringExtra("screenname"));

		Instagram_web_view web = start(Instagram_web_view.class, signIn.intent);
		WebView page = (WebView) web.findViewById(R.id.webView1);
		// The whole authorize URL is compared as one string, so any change to the client id, the
		// redirect, the scopes or the order of parameters breaks this check.
		assertEquals("https://api.instagram.com/oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID"
				+ "&redirect_uri=http://localhost/instagram/callback"
				+ "&response_type=code&display=touch&scope=likes+comments+relationships",
				shadowOf(page).getLastLoadedUrl());

		// Returning true means the client takes over the callback URL instead of letting the web
		// view load it. The value after code= becomes the request_token extra of an OK result.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://localhost/instagram/callback?code=4a7f"));
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		Intent result = shadowOf(web).getResultIntent();
		assertEquals("4a7f", result.getStringExtra("request_token"));

		// Handing the result back to the waiting screen must store the code in request_token.
		shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, result);
		assertEquals("4a7f", screen.request_token);
	}

	@Test
	public void takesOnlyTheCodeAndNoTokenWhenTheUserDenies() {
		Instagram screen = start(Instagram.class, "Instagram");
		IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
		Instagram_web_view web = start(Instagram_web_view.class, signIn.intent);
		WebView page = (WebView) web.findViewById(R.id.webView1);
		// A parameter after the code does not change what is returned: the extra must be 4a7f
		// alone, not 4a7f&state=2.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://localhost/instagram/callback?code=4a7f&state=2");
		assertEquals("4a7f", shadowOf(web).getResultIntent().getStringExtra("request_token"));

		// A fresh page is started for the denied case, so its result is not mixed with the earlier
		// one.
		web = start(Instagram_web_view.class, signIn.intent);
		page = (WebView) web.findViewById(R.id.webView1);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://localhost/instagram/callback?error_reason=user_denied&error=access_denied");
		// A redirect carrying error parameters and no code must end the page as cancelled.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
	}

	@Test
	public void leavingTheSignInPageClosesTheScreen() {
		Instagram screen = start(Instagram.class, "Instagram");
		IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
		// A cancelled result with no intent, as when the user backs out of the sign-in page, must
		// finish the Instagram screen as well.
		shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}
}
