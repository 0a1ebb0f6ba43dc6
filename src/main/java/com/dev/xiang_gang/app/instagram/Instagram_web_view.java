/*
 * Runs the Instagram OAuth authorization page inside a WebView and returns the resulting
 * authorization code to the calling activity. onCreate builds the authorize URL from the client id
 * and redirect URI in string resources, loads it and installs a WebViewClient. When a navigation
 * starts with the redirect URI, the client reads the code from the query, sets the activity result
 * and finishes. A progress dialog is created on the first resource load and dismissed when a page
 * finishes loading.
 */
package com.dev.xiang_gang.app.instagram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;

public class Instagram_web_view extends SherlockActivity {
	public String mClient_id;
	public String mClient_secret;
	public static String CALLBACKURL = "igYOUR_INSTAGRAM_CLIENT_ID://authorize";
	private WebView webView;
	public static final String APIURL = "https://api.instagram.com/v1";
	private String mAuthURLString;
	private String mTokenURLString;
	private String mAccessTokenString;
	private String mToken;
	String request_token;
	SavedPreferences sp;
	ProgressDialog progressDialog;
	private static final String AUTHURL = "https://api.instagram.com/oauth/authorize/";
	private static final String TOKENURL = "https://api.instagram.com/oauth/access_token";

	String urlString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock);
		setContentView(R.layout.activity_instagram_web_view);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this,
				"" + getIntent().getExtras().getString("screenname"));

		mClient_id = getResources().getString(R.string.instagram_id);
		mClient_secret = getResources().getString(R.string.instagram_secret);
		// CALLBACKURL is static, so this overwrites it for the whole class; the prefix check in
		// shouldOverrideUrlLoading compares against this resource value.
		CALLBACKURL = getResources().getString(R.string.callbackurl);
		// The scope parameter asks for the likes, comments and relationships permissions, and
		// display=touch requests the mobile layout of the login page.
		this.mAuthURLString = "https://api.instagram.com/oauth/authorize/?client_id="
				+ mClient_id
				+ "&redirect_uri="
				+ CALLBACKURL
				+ "&response_type=code&display=touch&scope=likes+comments+relationships";
		this.mTokenURLString = "https://api.instagram.com/oauth/access_token?client_id="
				+ mClient_id
				+ "&client_secret="
				+ mClient_secret
				+ "&redirect_uri="
				+ CALLBACKURL
				+ "&grant_type=authorization_code";

		final WebView webView = (WebView) findViewById(R.id.webView1);
		System.out.println("URL is:" + mAuthURLString);
		webView.setBackgroundColor(0xFFFFFFFF);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(this.mAuthURLString);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean authComplete = false;

				// This is a prefix match, so the redirect URI with any query string attached, such
				// as ?code=abc, is caught here.
				if (url.startsWith(CALLBACKURL)) {
					System.out.println(url);
					// The redirect carries the authorization code in its code parameter, or none when the user denies
					request_token = Uri.parse(url).getQueryParameter("code");
					Intent in = new Intent();
					in.putExtra("request_token", request_token);
					// RESULT_OK is set only when a code is present; the extra is always attached,
					// so callers see a null request_token on cancel.
					setResult(request_token != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, in);
					finish();
					authComplete = true;
				}
				// Returning true stops the WebView from loading the redirect itself; false lets
				// every other URL load normally.
				return authComplete;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// The field stays non-null after the first call, so only one dialog is ever
				// created per activity, however many resources load.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(Instagram_web_view.this);
					progressDialog.setMessage("Loading please wait...");
					progressDialog.show();
					progressDialog.setCancelable(false);

				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Exceptions from dismiss are ignored, so a failed dismissal does not interrupt
				// page loading.
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					}

				}
			}
		});
	}
}
