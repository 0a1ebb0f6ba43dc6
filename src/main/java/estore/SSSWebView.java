/*
 * Shows a payment page in a full-screen WebView built in code. onCreate loads the address passed
 * as "postData", with JavaScript and DOM storage enabled, and the progress bar is hidden when a
 * page finishes loading. The client intercepts navigation: a URL containing the Google host ends
 * the activity with RESULT_OK and the URL in a "url" extra for the caller, PayPal mobile URLs load
 * in the same view, and any other URL is not loaded, because the method returns true.
 */
package estore;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.R;

public class SSSWebView extends SherlockActivity {
	WebView _webView;
	ProgressBar progressBar1;
	ProgressDialog progressDialog;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		TextView title = (TextView) findViewById(R.id.mytext);
		
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		title.setText("Payment Details");
         Intent intent = getIntent();
		// permitAll lifts StrictMode checks on this thread, so disk or network work on the main
		// thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		String postData = intent.getStringExtra("postData") ;
		
		// Create a new WebView and set its client
		_webView = new WebView(this);
		_webView.setWebViewClient(new SSSWebViewClient()); 
		
		_webView.getSettings().setJavaScriptEnabled(true);
		final WebSettings settings = _webView.getSettings(); 
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		_webView.setId(6);
		_webView.getSettings().setLoadWithOverviewMode(true);
		_webView.getSettings().setUseWideViewPort(true);
		_webView.requestFocus();
		_webView.requestFocusFromTouch();
		// On touch down and up the view takes focus back if it has lost it, so form fields on the
		// page can get keyboard input; returning false still lets the WebView handle the touch.
		_webView.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            case MotionEvent.ACTION_UP:
		                if (!v.hasFocus()) {
		                    v.requestFocus();
		                }
		                break;
		        }
		        return false;
		    }
		 });

		// Load the URL
		setContentView(_webView);
		// Concatenating with an empty string turns a missing extra into the text "null" instead of
		// passing null to loadUrl.
		_webView.loadUrl(""+postData);
		
	}

	private class SSSWebViewClient extends WebViewClient {
		@Override
		public void onLoadResource (WebView view, String url)  {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		}

		@Override
		public void onPageFinished(WebView view, String url) { 
			// Runs after every finished page, including each page reached by a redirect; the first
			// one hides the bar.
			progressBar1.setVisibility(View.GONE);
		}
		
		@Override
		// Override this method to capture visited urls.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// a google.com URL is handed back to the caller; PayPal mobile pages load in place
			if (url.contains("http://www.google.com")||url.contains("www.google.com")) {
				Intent intent = new Intent();
				intent.putExtra("url", url);
				setResult(RESULT_OK, intent);
				SSSWebView.this.finish();
			}
			else if (url.contains("https://mobile.paypal.com")) {
				view.loadUrl(url);
			}
			// Returning true means the WebView never loads the URL by itself; only the explicit
			// loadUrl in the PayPal branch continues navigation.
			return true;
		}
	}
}
