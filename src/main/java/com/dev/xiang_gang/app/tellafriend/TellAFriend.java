/*
 * Opens the system share chooser with a plain-text message that names the app and links to its
 * store page, built from the package name. It then finishes at once.
 */
package com.dev.xiang_gang.app.tellafriend;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;

public class TellAFriend extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		i.putExtra(Intent.EXTRA_TEXT, "Have a look at the " + getString(R.string.app_name)
				+ " app: https://play.google.com/store/apps/details?id=" + getPackageName());
		// The chooser asks the user every time instead of using a default app.
		startActivity(Intent.createChooser(i, "Tell a Friend"));
		finish();
	}
}
