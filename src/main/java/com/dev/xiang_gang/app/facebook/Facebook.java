/*
 * Opens the Facebook address kept in MyApplication in a WebView with JavaScript on, under the
 * title given as "screenname".
 */
package com.dev.xiang_gang.app.facebook;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.MyApplication;
import com.dev.xiang_gang.app.R;

public class Facebook extends SherlockActivity {
	WebView webView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pdf);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		webView1 = (WebView) findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView1.setWebViewClient(new WebViewClient());
		webView1.loadUrl(MyApplication.getMyApplication().getFacebookUrl());
	}
}
