/*
 * Shows a screen of three mood choices, sizes its header image area to the screen width, and
 * passes the chosen mood and the screen title on to FeedbackForm. The title arrives in the
 * "screenname" extra in onCreate and is kept in the title field. Each click listener forwards that
 * title along with its own mood label under the "smiely" key. Analytics tracking starts and stops
 * with the activity's visible lifetime.
 */
package com.dev.xiang_gang.app.feedback;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.google.analytics.tracking.android.EasyTracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Feedback extends SherlockActivity {
	SavedPreferences sp;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		GetActionBar ab = new GetActionBar();
		// The launching intent must carry extras with a "screenname" string, since getExtras() is
		// dereferenced directly; the title is kept for the action bar and for forwarding to
		// FeedbackForm.
		title = getIntent().getExtras().getString("screenname");
		ab.showActionBar(Feedback.this, "" + title);

		// ///////////////Logging the signing key hash/////////////
		try {
			// Writes a Base64 SHA digest of each signing certificate of the named package to the
			// debug log; if the package is not installed or the algorithm is unavailable, the step
			// is skipped silently.
			PackageInfo info = getPackageManager().getPackageInfo("com.dev.chinatownbeef.app", PackageManager.GET_SIGNATURES);

			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		// ///////Setting the relative layout for image layout/////////////
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		// The header block spans the full screen width and is 40% of it tall; on a 720-pixel-wide
		// screen that is 720 x 288.
		int val = (int) (width * 0.4);
		RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.image_layout);
		layoutBack.setLayoutParams(new RelativeLayout.LayoutParams(width, val));

		// //////setting margins for top logo ////////////////

		ImageView image_banner = (ImageView) findViewById(R.id.image_banner);
		// The banner is half the screen width wide and 15% of it tall, so 360 x 108 on a 720-pixel
		// screen, centred with 10 px above and 5 px below in raw pixels.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (width * 0.5), (int) (width * 0.15));
		rlp.setMargins(0, 10, 0, 5);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		image_banner.setLayoutParams(rlp);

		RelativeLayout happy, sad, neutral;
		happy = (RelativeLayout) findViewById(R.id.happy_rel);
		sad = (RelativeLayout) findViewById(R.id.sad_rel);
		neutral = (RelativeLayout) findViewById(R.id.neutral_rel);

		happy.setOnClickListener(happylistener);
		sad.setOnClickListener(sadlistener);
		neutral.setOnClickListener(neutrallistener);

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

		// Drops the header background, both the drawable and the resource id (0 means none),
		// before finishing with a slide-right transition.
		RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.image_layout);
		layoutBack.setBackgroundDrawable(null);
		layoutBack.setBackgroundResource(0);

		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Each of the three listeners opens FeedbackForm with the same title and differs only in the
	 * mood string, "Happy", "Sad" or "Neutral", which FeedbackForm sends unchanged with the form.
	 */
	View.OnClickListener happylistener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(Feedback.this, FeedbackForm.class);
			i.putExtra("screenname", title);
			i.putExtra("smiely", "Happy");
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};

	View.OnClickListener sadlistener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(Feedback.this, FeedbackForm.class);
			i.putExtra("screenname", title);
			i.putExtra("smiely", "Sad");
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};

	View.OnClickListener neutrallistener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(Feedback.this, FeedbackForm.class);
			i.putExtra("screenname", title);
			i.putExtra("smiely", "Neutral");
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};
}
