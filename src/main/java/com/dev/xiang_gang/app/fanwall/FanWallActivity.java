/*
 * Shows the fan wall layout under the "screenname" title; its comments button opens SeeComments.
 */
package com.dev.xiang_gang.app.fanwall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;

public class FanWallActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fan_wall);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));
	}

	/**
	 * Takes the clicked View, as a layout click handler must, and starts SeeComments with no
	 * extras.
	 */
	public void see_comments_listener(View v) {
		startActivity(new Intent(this, SeeComments.class));
	}
}
