/*
 * On creation, starts Instagram_web_view for a result and passes its title on. A successful result
 * leaves the returned "request_token" in a field; any other result closes this screen.
 */
package com.dev.xiang_gang.app.instagram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;

public class Instagram extends SherlockActivity {
	/**
	 * Request code sent with the sign-in screen.
	 */
	private static final int sign_in_request = 1;
	String request_token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String screenname = getIntent().getExtras().getString("screenname");
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + screenname);

		Intent intent = new Intent(this, Instagram_web_view.class);
		intent.putExtra("screenname", screenname);
		startActivityForResult(intent, sign_in_request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK keeps this activity open; cancelling or backing out finishes it.
		if (resultCode == Activity.RESULT_OK) {
			request_token = data.getStringExtra("request_token");
		} else {
			finish();
		}
	}
}
