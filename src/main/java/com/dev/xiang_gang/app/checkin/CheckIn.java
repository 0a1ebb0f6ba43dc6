/*
 * Reads the offer passed as the "CheckInDetail" parcelable and the screen title, then fills four
 * text views from it. On Check In it hands the same offer and title to CheckInLoc and closes
 * itself. Analytics tracking runs between onStart and onStop.
 */
package com.dev.xiang_gang.app.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.google.analytics.tracking.android.EasyTracker;

/** An offer: its reward, discount and the device's check-ins; Check In opens the map (CheckInLoc). */
public class CheckIn extends SherlockActivity {

	CheckInDetails checkInObject;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_in);

		GetActionBar ab = new GetActionBar();
		// The launching intent must carry extras, or getExtras returns null and this line throws.
		title = getIntent().getExtras().getString("screenname");
		ab.showActionBar(this, "" + title);

		// Every text view below reads this object, so the intent must include it.
		checkInObject = (CheckInDetails) getIntent().getParcelableExtra("CheckInDetail");

		TextView outlet_name_text_view = (TextView) findViewById(R.id.outlet_name_text_view);
		TextView reward_text_view = (TextView) findViewById(R.id.reward_text_view);
		TextView discount_text_view = (TextView) findViewById(R.id.discount_text_view);
		TextView counter_text_view = (TextView) findViewById(R.id.counter_text_view);
		outlet_name_text_view.setText(checkInObject.getOutlet_name());
		// The reward description is HTML and is shown as styled text.
		reward_text_view.setText(Html.fromHtml(checkInObject.getReward_description()));
		discount_text_view.setText("Discount: " + checkInObject.getDiscount_percentage() + "%");
		// With counter 3 and limit 10 this reads "Check-ins: 3 of 10".
		counter_text_view.setText("Check-ins: " + checkInObject.getCounter() + " of "
				+ checkInObject.getCheck_in_limit());

		Button check_in_button = (Button) findViewById(R.id.check_in_button);
		check_in_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(CheckIn.this, CheckInLoc.class);
				i.putExtra("CheckInDetail", checkInObject);
				i.putExtra("screenname", title);
				startActivity(i);
				// Because this screen finishes here, Back from CheckInLoc skips it.
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Slides the opposite way from the forward transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
