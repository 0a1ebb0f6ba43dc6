/*
 * Shows a screen with one button that takes a picture directly through the legacy Camera API. The
 * camera is opened in onCreate when the device reports one, released in onPause and reopened in
 * onResume, so it is held only while the activity is in the foreground. Captured JPEG data is
 * passed to a PhotoHandler callback. The home image and the back key both restart
 * HomeSelectorActivity and pass the module list received in the "core_list" extra.
 */
package cameratab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSelectorActivity;
import com.dev.xiang_gang.app.ModuleDetails;
import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class MakePhotoActivity extends SherlockActivity {

	private Camera camera;
	/**
	 * List received from the launching intent and handed on unchanged to HomeSelectorActivity.
	 */
	ArrayList<ModuleDetails> complete_list;
	
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_make_photo);
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		TextView textview = (TextView) findViewById(R.id.mytext);
		textview.setText("Camera");
		ImageView home = (ImageView) findViewById(R.id.home);
		// The listener reads complete_list at click time, so assigning it after this setup still
		// passes the loaded list.
		home.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MakePhotoActivity.this,HomeSelectorActivity.class);
				i.putParcelableArrayListExtra("core_list", complete_list);
				startActivity(i);
				MakePhotoActivity.this.finish();
				
			}
		});
		
		//********Action bar code ends*******************
		
		complete_list = this.getIntent().getParcelableArrayListExtra("core_list");
		
		Button take_picture = (Button) findViewById(R.id.take_picture);
		// Without the camera feature, camera stays null and the take-picture click does nothing.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Toast.makeText(this, "No camera on this device", Toast.LENGTH_LONG).show();
		} else {
			camera = Camera.open();
		}

		take_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (camera != null) {
					// The third argument receives the JPEG data; shutter and raw callbacks are not
					// used.
					camera.takePicture(null, null, new PhotoHandler(getApplicationContext()));
				}
			}
		});

	}
	
	@Override
	public void onBackPressed() {	
		Intent i = new Intent(this, HomeSelectorActivity.class);	
		i.putParcelableArrayListExtra("core_list", complete_list);
		startActivity(i);
		finish();	
	}   

	@Override
	protected void onResume() {
		super.onResume();
		// The null check prevents a second open right after onCreate, since onResume also runs on
		// first start.
		if (camera == null && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			camera = Camera.open();
		}
	}

	@Override
	protected void onPause() {
		// Releasing here frees the camera for other apps while paused; setting null lets onResume
		// reopen it.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		super.onPause();
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the home item navigates, to HomeActivity; true is returned for every item, so all
		// are reported as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			// Do stuff when home button is selected
			Intent i = new Intent(this, HomeActivity.class);
			startActivity(i);
			finish();
			break;
		default:
			break;
		}
		return true;
	}
}
