/*
 * Loads the address from the "website_url" extra in a WebView with JavaScript on, titled by
 * "screenname"; Back closes the screen with a slide.
 */
package com.dev.xiang_gang.app.website;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;

public class WebSite extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pdf);
		GetActionBar ab = new GetActionBar();
		// With no "screenname" extra, string concatenation makes the title read "null".
		ab.showActionBar(this, "" + getIntent().getStringExtra("screenname"));

		WebView webview = (WebView) findViewById(R.id.webView1);
		webview.getSettings().setJavaScriptEnabled(true);
		// open the links of the page inside the screen
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("website_url"));
	}

	@Override
	public void onBackPressed() {
		// Back finishes the screen instead of stepping back through the page history.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
