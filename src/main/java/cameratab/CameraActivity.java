/*
 * Lets the user pick a photo from the gallery or take one with the camera app, previews it, and
 * sends it by email through a chooser. Two layouts swap visibility: relativeLayout1 holds the
 * source buttons and image_preview_layout shows the preview with send and cancel. onActivityResult
 * distinguishes the two sources by request code and decodes a downsampled bitmap into the preview.
 * A background task started in onCreate fetches the recipient addresses from a web service. The
 * send listener reads those addresses and the stored mFileUri.
 */
package cameratab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity extends SherlockActivity {

	/**
	 * Both addresses are filled by get_email on a background thread and stay null until the
	 * request succeeds and parses.
	 */
	String alternate_email;
	String email;

	SavedPreferences sp;
	/**
	 * REQUEST_CODE marks gallery results and CAMERA_REQUEST marks camera results in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE = 1;
	private RelativeLayout relativeLayout1;
	private RelativeLayout image_preview_layout;
	private ImageView camera_image_view;
	private static final int CAMERA_REQUEST = 2;
	/**
	 * Set either to the camera output file or to the gallery content Uri, and attached to the
	 * outgoing email as EXTRA_STREAM.
	 */
	public Uri mFileUri = null;
	private Bitmap bitmap;

	/**
	 * Absolute path of the camera output file, read back when the capture result arrives.
	 */
	private String mCurrentPhotoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		GetActionBar ab = new GetActionBar();
		// The title comes from the "screenname" extra, so the launching intent must carry extras.
		ab.showActionBar(this, getIntent().getExtras().getString("screenname") + "");

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		image_preview_layout = (RelativeLayout) findViewById(R.id.image_preview_layout);
		Button camera_choose_from_gallery = (Button) findViewById(R.id.camera_choose_from_gallery);
		Button camera_choose_from_camera_button = (Button) findViewById(R.id.camera_choose_from_camera_button);
		Button camera_cancel_button = (Button) findViewById(R.id.camera_cancel_button);
		camera_image_view = (ImageView) findViewById(R.id.camera_image_view);
		
		Button send_us_photo_button = (Button) findViewById(R.id.send_us_photo_button);
		Button photo_cancel_button = (Button) findViewById(R.id.photo_cancel_button);
		
		camera_choose_from_gallery.setOnClickListener(choose_image_listener);
		camera_choose_from_camera_button.setOnClickListener(open_camera_listener);
		camera_cancel_button.setOnClickListener(cancel_button_listener);
		
		send_us_photo_button.setOnClickListener(send_photo_listener);
		photo_cancel_button.setOnClickListener(photo_cancel_listener);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;

		// change width of the button
		RelativeLayout.LayoutParams cancel_parm = (RelativeLayout.LayoutParams) photo_cancel_button.getLayoutParams();
		// Buttons are sized from the screen width: on a 1080 px screen each is 972 px wide.
		cancel_parm.width = (int) (0.90F * width);
		photo_cancel_button.setLayoutParams(cancel_parm);

		RelativeLayout.LayoutParams send_us_photo_button_parm = (RelativeLayout.LayoutParams) send_us_photo_button.getLayoutParams();
		send_us_photo_button_parm.width = (int) (0.90F * width);
		send_us_photo_button.setLayoutParams(send_us_photo_button_parm);

		RelativeLayout.LayoutParams camera_cancel_button_parm = (RelativeLayout.LayoutParams) camera_cancel_button.getLayoutParams();
		camera_cancel_button_parm.width = (int) (0.90F * width);
		// Height keeps a fixed ratio to the width: 972 * 0.13667 is about 132.8, truncated to 132
		// px.
		camera_cancel_button_parm.height = (int) (0.90F * width * 0.13667);
		camera_cancel_button.setLayoutParams(camera_cancel_button_parm);

		// change width of the button
		RelativeLayout.LayoutParams camera_choose_from_gallery_parm = (RelativeLayout.LayoutParams) camera_choose_from_gallery.getLayoutParams();
		camera_choose_from_gallery_parm.width = (int) (0.90F * width);
		camera_choose_from_gallery_parm.height = (int) (0.90F * width * 0.13667);
		camera_choose_from_gallery.setLayoutParams(camera_choose_from_gallery_parm);

		// change width of the button
		RelativeLayout.LayoutParams camera_choose_from_camera_button_parm = (RelativeLayout.LayoutParams) camera_choose_from_camera_button.getLayoutParams();
		camera_choose_from_camera_button_parm.width = (int) (0.90F * width);
		camera_choose_from_camera_button_parm.height = (int) (0.90F * width * 0.13667);
		camera_choose_from_camera_button.setLayoutParams(camera_choose_from_camera_button_parm);

		// Fires the address lookup once per creation; it runs while the user picks a photo.
		new get_email().execute();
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
		
		
		// Back first leaves the preview and returns to the source buttons; only from the buttons
		// does it close the activity.
		if(image_preview_layout.getVisibility() == RelativeLayout.VISIBLE){
			relativeLayout1.setVisibility(RelativeLayout.VISIBLE);
			image_preview_layout.setVisibility(RelativeLayout.GONE);
		}else{
			finish();				
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	private View.OnClickListener photo_cancel_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			relativeLayout1.setVisibility(RelativeLayout.VISIBLE);
			image_preview_layout.setVisibility(RelativeLayout.GONE);
		}
	};

	private View.OnClickListener send_photo_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");
			// Uses alternate_email only when email is null, e.g. before get_email finishes or
			// after it failed.
			if (email == null) {
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { alternate_email });
			} else {
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });

			}
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Picture");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Please find my photo in attachment");
			sendIntent.putExtra(Intent.EXTRA_STREAM, mFileUri);
			startActivity(Intent.createChooser(sendIntent, "Email:"));
		}
	};

	private View.OnClickListener open_camera_listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// resolveActivity returns null when no installed app handles image capture, in which
			// case the click does nothing.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				// Every capture writes to the same file name on external storage, replacing the
				// previous picture.
				File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
				mCurrentPhotoPath = photo.getAbsolutePath();
				if (photo != null) {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
					// The same file Uri is kept so the send listener can attach the captured
					// image.
					mFileUri = Uri.fromFile(photo);
					startActivityForResult(takePictureIntent, CAMERA_REQUEST);
				}
			}

		}

	};

	private View.OnClickListener choose_image_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(intent, REQUEST_CODE);
		}

	};

	private View.OnClickListener cancel_button_listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			CameraActivity.this.finish();

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Gallery result: the returned content Uri is kept for sending and decoded at reduced
			// size for the preview.
			if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

				relativeLayout1.setVisibility(RelativeLayout.GONE);
				image_preview_layout.setVisibility(RelativeLayout.VISIBLE);

				try {
					mFileUri = data.getData();
					// Passing 100 keeps halving until a further halving would drop either side
					// below 100 px.
					bitmap = decodeUri(this, data.getData(), 100);					
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if(bitmap.getHeight()>1200 || bitmap.getWidth()>1200){
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}else{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}					
											
					camera_image_view.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Camera result: the image is read from mCurrentPhotoPath, since the camera app wrote
			// it there through EXTRA_OUTPUT.
			if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

				if (resultCode == Activity.RESULT_OK) {

					relativeLayout1.setVisibility(RelativeLayout.GONE);
					image_preview_layout.setVisibility(RelativeLayout.VISIBLE);

					// Get the dimensions of the View
					int targetW = camera_image_view.getWidth();
					int targetH = camera_image_view.getHeight();

					// Get the dimensions of the bitmap
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;

					// Determine how much to scale down the image
					int scaleFactor = 4;
					if (targetW > 0 && targetH > 0) {
						// The smaller ratio keeps the image at least as large as the view on one
						// side, e.g. 3264x2448 into 800x600 gives min(4, 4) = 4.
						scaleFactor = Math.min(photoW / targetW, photoH / targetH);
					}

					// Decode the image file into a Bitmap sized to fill the View
					bmOptions.inJustDecodeBounds = false;
					bmOptions.inSampleSize = scaleFactor;
					bmOptions.inPurgeable = true;
					// This local bitmap shadows the field, so the field still holds any earlier
					// gallery image.
					Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

					camera_image_view.setImageBitmap(bitmap);

				}

			}
		} catch (Exception e) {

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Two-pass decode: the first pass reads only the bounds, the second decodes with a
	 * power-of-two inSampleSize.
	 */
	public static Bitmap decodeUri(Context c, Uri uri, final int requiredSize)
			throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;

		// Example with required size 100: 1600x1200 halves to 800x600 (scale 2), 400x300 (scale 4)
		// and 200x150 (scale 8), then stops because 150/2 is below 100.
		while (true) {
			if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// A new stream is opened because the bounds pass consumed the first one.
		return BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, o2);
	}

	/**
	 * Runs the merchant lookup off the main thread; it has no onPostExecute, so results reach the
	 * activity only through the two fields.
	 */
	private class get_email extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// The app id string resource identifies which merchant's info is requested.
			String result = WebService.MerchantInfo(getString(R.string.app_id));

			if (result != null) {
				try {
					JSONObject jobj = new JSONObject(result);
					JSONArray array = jobj.getJSONArray("info");
					// Only the first entry of the "info" array is read. If parsing throws after
					// email is set, alternate_email keeps its previous value.
					JSONObject object = array.getJSONObject(0);
					email = object.getString("email");
					alternate_email = object.getString("alternate_email");

				} catch (JSONException e) {
				}
			}

			return null;
		}

	}

}
