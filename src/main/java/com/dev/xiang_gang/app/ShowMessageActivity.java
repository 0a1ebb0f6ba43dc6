package com.dev.xiang_gang.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Purpose : shows the message of the proximity alert notification tapped
 */
public class ShowMessageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		message.setText(getIntent().getStringExtra("data"));
		setContentView(message);
	}
}
