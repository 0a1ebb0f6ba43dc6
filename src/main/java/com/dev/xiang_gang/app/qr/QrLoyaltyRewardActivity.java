/*
 * Shows a loyalty card as a grid of stars, filled up to a visit count passed in the launching
 * Intent. Scanning a QR code whose text contains the expected secret sends it to the web service
 * through reward_details; on success the count rises by one, the grid is rebuilt, and at max_nums
 * the scan button gives way to the redeem button. Redeeming goes through a confirm dialog and
 * redeem_details, which on reply 202 empties the card and offers sharing to Facebook or Twitter.
 * Both tasks write the server reply into shared activity fields on a background thread and read
 * them back in onPostExecute on the UI thread.
 */
package com.dev.xiang_gang.app.qr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.MyApplication;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.adapter.ConnectionDetector;
import com.dev.xiang_gang.app.loyalty.StarDetail;
import com.dev.xiang_gang.app.web.WebService;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.zxing.client.android.CaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;
import org.json.JSONException;
import org.json.JSONObject;

public class QrLoyaltyRewardActivity extends SherlockActivity {


	/**
	 * Number of filled stars; read from the Intent, raised by one after each accepted scan and set
	 * back to 0 after a 202 redeem reply.
	 */
	int counter;
	/**
	 * Copy of counter taken when a scan starts; reward_details uses it as the grid position of the
	 * star to light.
	 */
	int counter_reward;
	Session session;
	String deviceId;
	boolean is_reward = false;
	Boolean session_open = false;
	String title="";
	/**
	 * Backing list shared with the QRAdapter; addProduct only appends, so both tasks call
	 * adapter.clearlist() before refilling it.
	 */
	ArrayList<StarDetail> Added_player;
	QRAdapter adapter;
	TextView description_text_view;
	Button redeem_button;
	Button reward_qr_button;
	String secret_code;
	int id;
	String promo_image;
	String reward_desc;
	/**
	 * Text that a scanned code must contain to be accepted; each task overwrites it with the
	 * server's secret_code.
	 */
	String secrect_code_orignal;
	int max_nums;
	SavedPreferences sp;
	View selected_view = null;
	int star_number;
	/**
	 * Feed parameters built by publishFeedDialog and read by facebook_WebDialog, so the first must
	 * run before the second.
	 */
	Bundle params=null;
	/**
	 * Holds the server's counter value after a task; each task sets it to 0 first, so 0 remains
	 * when there was no response or parsing failed before that key.
	 */
	int response_counter;
	GridView gridView1;


	/**
	 * Created anew on each Twitter tap; ResponseListener posts through it, so it must be assigned
	 * before authorize returns.
	 */
	SocialAuthAdapter adapter_share;


	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int redeem_confirm_dialog = 5;
	private static final int sucesful_dialog = 8;


	/**
	 * Facebook helper that tracks share-dialog calls; the activity forwards onCreate, onResume,
	 * onPause, onSaveInstanceState, onDestroy and non-scan results to it.
	 */
	private UiLifecycleHelper uiHelper;

	/**
	 * Sets reset_counter to 1, which both tasks print in their log line, then asks for
	 * confirmation before any request is sent.
	 */
	View.OnClickListener redeem_click_listener = new View.OnClickListener(){
		public void onClick(View v) {
			reset_counter=1;
			showDialog(redeem_confirm_dialog);
		}
	};


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder1;
		switch(id) {
		case redeem_confirm_dialog:
			builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("Do you really want to redeem this reward?");
			builder1.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The redeem request only starts after the user picks Yes.
					new redeem_details().execute();
				}
			});
			builder1.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			dialog = builder1.create();
			break;	

		case sucesful_dialog:
			builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("Succesffully rewarded");
			builder1.setPositiveButton("ok",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			dialog = builder1.create();
			break;	

		}
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_loyalty_reward);

		// The null callback means session changes are handled only by the callbacks passed to
		// Session.openActiveSession below.
		uiHelper = new UiLifecycleHelper(QrLoyaltyRewardActivity.this, null);
		uiHelper.onCreate(savedInstanceState);

		GetActionBar ab = new GetActionBar();
		// The launching Intent must carry extras with "screenname"; getExtras() returning null
		// would throw here.
		title= getIntent().getExtras().getString("screenname");
		ab.showActionBar(this,""+ title);


		Added_player = new ArrayList<StarDetail>();
		sp = new SavedPreferences(getApplicationContext());

		redeem_button = (Button) findViewById(R.id.redeem_button);
		reward_qr_button = (Button) findViewById(R.id.reward_qr_button);
		description_text_view = (TextView) findViewById(R.id.description_text_view);
		gridView1 = (GridView) findViewById(R.id.gridView2);
		adapter = new QRAdapter(this,Added_player);
		gridView1.setAdapter(adapter);
		redeem_button.setOnClickListener(redeem_click_listener);

		// Devices without telephony fall back to the Android ID
		TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		else
			deviceId = tm.getDeviceId();



		Intent i = getIntent();
		// Missing int extras default to 0; with max_num 0 the grid stays empty.
		id=i.getIntExtra("item_id",0);
		secrect_code_orignal = i.getStringExtra("item_secret_code");
		promo_image= i.getStringExtra("item_image");
		max_nums = i.getIntExtra("max_num",0);
		reward_desc = i.getStringExtra("item_desc");
		counter = i.getIntExtra("counter",0);
		description_text_view.setText(Html.fromHtml(reward_desc));

		// Only an exact match swaps the buttons: with max_num 10 and counter 10 redeem shows, but
		// a counter of 11 keeps the scan button.
		if(max_nums == counter){
			redeem_button.setVisibility(View.VISIBLE);
			reward_qr_button.setVisibility(View.GONE);
		}


		reward_qr_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Snapshot taken before the scanner opens, so the star index matches the count at
				// the time of the scan.
				counter_reward = counter;
				Intent intent = new Intent(
						QrLoyaltyRewardActivity.this,
						CaptureActivity.class);
				// Request code 0 is the one onActivityResult treats as a scan; every other code is
				// routed to Facebook.
				intent.setAction("com.google.zxing.client.android.SCAN");
				intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
				startActivityForResult(intent, 0);
			}
		});

		addProduct(max_nums,counter);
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


	/**
	 * Frees cached images and finishes directly with a slide animation, without calling super.
	 */
	@Override
	public void onBackPressed() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {

				String message = intent.getStringExtra("SCAN_RESULT");
				// Surrounding whitespace is removed before matching.
				message = message.trim();
				System.out.println("SCAn result Is:"+message);
				// A substring test, not equality: with expected "X7" a scanned "shop-X7-2" is
				// accepted and the full scanned text is sent as secret_code.
				if(message.contains(secrect_code_orignal)){
					secret_code = message;
					reset_counter = 0;
					new reward_details().execute();
				} else{
					Toast.makeText(this,"QR Code Matching Faild",Toast.LENGTH_LONG).show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast toast = Toast.makeText(this, "Scan was Cancelled!",
						Toast.LENGTH_LONG);
				toast.show();
			}
		}else{
			// Requires an active Facebook session; Session.getActiveSession() returning null would
			// throw here.
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, intent);
			uiHelper.onActivityResult(requestCode, resultCode, intent, new FacebookDialog.Callback() {
				@Override
				public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
					Log.e("Activity", String.format("Error: %s", error.toString()));
				}

				@Override
				public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
					// A toast appears only when the native dialog reports the "post" gesture;
					// other completions are silent.
					String gesture = FacebookDialog.getNativeDialogCompletionGesture(data);
					if (gesture != null && "post".equals(gesture)) {
						Toast.makeText(getApplicationContext(), "Message posted on Facebook", Toast.LENGTH_LONG).show();
					} 
				}
			});
		}
	}


	/**
	 * Appends max_nums stars, lighting the first counter of them: max_nums 5 and counter 2 give
	 * two twinkle stars (type 1) then three dull ones (type 0); a counter above max_nums lights
	 * all.
	 */
	private void addProduct(int max_nums , int counter){

		for(int i =0; i< max_nums ; i++){
			StarDetail sd = new StarDetail();

			Drawable res = getResources().getDrawable(R.drawable.dull_star); 
			Drawable res_twink = getResources().getDrawable(R.drawable.twinkle_star); 


			if (i < counter){
				sd.setImg(res_twink);
				sd.setType(1);
			}
			else
			{
				sd.setImg(res);
				sd.setType(0);
			}
			Added_player.add(sd);
		}
		System.out.println("added player"+Added_player.size());

	}


	private class redeem_details extends AsyncTask<Void,Void,Void>{
		private String message = "Not recorded, please try again";
		String response;
		private ProgressDialog mProgress;

		@Override
		protected void onPreExecute() { 
			mProgress = new ProgressDialog(QrLoyaltyRewardActivity.this);      
			mProgress.setMessage("Loading... ");

			mProgress.show();
			// The progress dialog blocks the screen until onPostExecute dismisses it.
			mProgress.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("in Reddem Device Id:"+ deviceId +" Reset counter:"+ reset_counter);
			// Cleared first so a value left by an earlier task is never read as this reply.
			response_counter = 0;
			ConnectionDetector cd = new ConnectionDetector(QrLoyaltyRewardActivity.this);
			if(cd.isConnectingToInternet()){
				// Passes "1" as the fourth argument, where reward_details passes "0" plus the
				// scanned code; when offline, response stays null and only the default message is
				// shown.
				response = WebService.secretCodeUser(""+id,getString(R.string.app_id),deviceId,"1");
			}
			if(response !=null){
				try {
					JSONObject jarray = new JSONObject(response);
					// The info value is read as a string and parsed again into its own JSONObject.
					JSONObject jinfo = new JSONObject(jarray.getString("info"));
					secrect_code_orignal= jinfo.getString("secret_code");
					promo_image=jinfo.getString("promo_image");
					max_nums= jinfo.getInt("max_num");
					reward_desc=jinfo.getString("reward_desc");
					// Read last, so a missing earlier key throws before this line and leaves
					// response_counter at 0.
					response_counter = jinfo.getInt("counter");


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			mProgress.dismiss();
			System.out.println("Response code is:"+ response_counter);

			// 203 and 201 only change the message, and 201 also shows a toast; any code other than
			// 202 keeps the default "Not recorded" text.
			if(response_counter == 203){
				message = "Not allowed now, try later";
			}
			if(response_counter == 201){
				message = "No more Get in allowed";
				Toast.makeText(QrLoyaltyRewardActivity.this,"Not allowed now,try later",Toast.LENGTH_LONG).show();
			}
			// On 202 the card is emptied: counter goes to 0, the buttons swap back to scanning and
			// the grid is rebuilt with no lit stars using the server's max_num.
			if(response_counter == 202){

				adapter.clearlist();
				counter=0;
				redeem_button.setVisibility(View.GONE);
				reward_qr_button.setVisibility(View.VISIBLE);
				addProduct(max_nums,counter);
				adapter.notifyDataSetChanged();

				message = "Successfully Rewarded";			
			}


			// 202 gets the share dialog with Facebook and Twitter buttons; every other code gets a
			// plain info dialog.
			if(response_counter == 202){

				final Dialog dialog_share = new Dialog(QrLoyaltyRewardActivity.this);
				dialog_share.setContentView(R.layout.share_dialog_layout);
				dialog_share.setTitle("Message");

				TextView m = (TextView) dialog_share.findViewById(R.id.textView1);
				Button button1 = (Button) dialog_share.findViewById(R.id.button1);
				button1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dialog_share.dismiss();

					}
				});

				Button facebook_button = (Button) dialog_share.findViewById(R.id.share_facebook);
				facebook_button.setVisibility(View.VISIBLE);
				facebook_button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {


						// Opens or reuses the active session, showing login UI if needed; the
						// callback runs on state changes and only an opened state tries to share.
						Session.openActiveSession(QrLoyaltyRewardActivity.this, true, new Session.StatusCallback() {

							public void call(Session sess, SessionState state, Exception exception) {

								if (state.isOpened()) {
									session = Session.getActiveSession();
									if (session != null) {
										try{
											FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(QrLoyaltyRewardActivity.this)
											.setLink(MyApplication.getMyApplication().getFacebookUrl())
											.setName(""+getResources().getString(R.string.app_name))
											.setCaption(" ")
											.setPicture("")
											.setDescription((Html.fromHtml(reward_desc)).toString())
											.build();

											// Any exception while building or presenting the
											// native share dialog falls back to the web feed
											// dialog in publishFeedDialog.
											uiHelper.trackPendingDialogCall(shareDialog.present());
										}
										catch (Exception e) {
											publishFeedDialog();
										}

									}

									Log.i("Logged", "Logged in...");
								} else if (state.isClosed()) {

									Log.i("Logged", "Logged out...");
								}
							}
						});
					}
				});

				Button twitter_button = (Button) dialog_share.findViewById(R.id.share_twitter);
				twitter_button.setVisibility(View.VISIBLE);
				twitter_button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Each tap builds a new SocialAuth adapter with the Twitter callback URL;
						// the share dialog closes as soon as authorization starts.
						adapter_share = new SocialAuthAdapter(new ResponseListener());
						adapter_share.addCallBack(SocialAuthAdapter.Provider.TWITTER, getString(R.string.twitter_callback_url));
						adapter_share.authorize(QrLoyaltyRewardActivity.this, SocialAuthAdapter.Provider.TWITTER);
						dialog_share.dismiss();
					}
				});


				m.setText(message);
				dialog_share.show();

			}else{
				final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setTitle("Message");

				TextView m = (TextView) dialog.findViewById(R.id.textView1);
				Button button1 = (Button) dialog.findViewById(R.id.button1);
				ImageView iv1 = (ImageView) dialog.findViewById(R.id.imageView1);
				iv1.setBackgroundResource(R.drawable.info_icon);
				button1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				m.setText(message);

				dialog.show();
			}


		}
	}



	/**
	 * Sends a scanned code to the server and, if accepted, lights the next star; unlike
	 * redeem_details it shows no progress dialog.
	 */
	private class reward_details extends AsyncTask<Void,Void,Void>{
		String message = "Not recorded, please try again";
		String response;
		/**
		 * Marks the offline case so onPostExecute can tell it apart from a failed reply.
		 */
		boolean is_internet = true;

		protected Void doInBackground(Void... params) {
			System.out.println("in Reddem Device Id:"+ deviceId +" Reset counter:"+ reset_counter);
			response_counter = 0;
			ConnectionDetector cd = new ConnectionDetector(QrLoyaltyRewardActivity.this);
			if(cd.isConnectingToInternet()){
				response = WebService.secretCodeUser(""+id,getString(R.string.app_id),deviceId,"0",secret_code);
			}
			else{
				is_internet=false;
			}
			System.out.println("Response of reset:"+response);
			if(response !=null){
				try {
					// Here info is read directly as a nested object.
					JSONObject jarray = new JSONObject(response).getJSONObject("info");
					// The server's id replaces the one from the Intent and is sent by later
					// requests.
					id=jarray.getInt("id");
					secrect_code_orignal= jarray.getString("secret_code");
					promo_image=jarray.getString("promo_image");
					max_nums= jarray.getInt("max_num");
					reward_desc=jarray.getString("reward_desc");
					response_counter = jarray.getInt("counter");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {

			// Offline is mapped to the local value 100, which skips the success branch and selects
			// the connectivity icon.
			if(!is_internet){
				message = "Please check internet connectivity";
				response_counter= 100;
			}

			if(response_counter == 203){
				message = "Not allowed now,Try later";
			}
			// Any value other than 201, 203, 100 and 0 counts as success: a server counter of 7
			// lights a star and raises the local count.
			if(response_counter == 201){
				message = "No more get in allowed";
			}else if(response_counter != 203 && response_counter != 100 && response_counter != 0){
				adapter.clearlist();
				// Grid children are indexed by visible position: counter_reward 3 with first
				// visible position 1 gives child 2; a star scrolled off screen yields null and is
				// skipped.
				View star = gridView1.getChildAt(counter_reward - gridView1.getFirstVisiblePosition());
				if(star != null)
					((ImageView)star.findViewById(R.id.star_image)).setImageDrawable(getResources().getDrawable(R.drawable.twinkle_star));
				// The local count rises by one rather than taking the server's counter, and the
				// list is then rebuilt from it.
				counter++;
				message = "Succesffully rewarded";
				addProduct(max_nums, counter);
				adapter.notifyDataSetChanged();
				// Reaching max_nums swaps the scan button for the redeem button, matching the
				// check in onCreate.
				if(counter==max_nums){
					redeem_button.setVisibility(View.VISIBLE);
					reward_qr_button.setVisibility(View.GONE);
				}

			}
			final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
			dialog.setContentView(R.layout.dialog_layout);
			dialog.setTitle("Message");

			TextView m = (TextView) dialog.findViewById(R.id.textView1);
			Button button1 = (Button) dialog.findViewById(R.id.button1);
			ImageView iv1 = (ImageView) dialog.findViewById(R.id.imageView1);
			// 201, 203 and 0 get the info icon, 100 the connectivity icon, and every success value
			// the smiley.
			if(response_counter == 201 || response_counter == 203 || response_counter == 0)
				iv1.setBackgroundResource(R.drawable.info_icon);
			else if(response_counter == 100)
				iv1.setBackgroundResource(R.drawable.wife_range);
			else
				iv1.setBackgroundResource(R.drawable.smily);

			button1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();

				}
			});

			m.setText(message);

			dialog.show();



		}
	}





	/**
	 * Set to 1 on the redeem tap and to 0 before a scan task; both tasks print it in their log
	 * line.
	 */
	int reset_counter = 0;

	/**
	 * Builds the feed parameters, then shows the web feed dialog at once if the session is open,
	 * or after openActiveSession reports it open.
	 */
	private void publishFeedDialog() {

		params = new Bundle();
		params.putString("name", ""+getResources().getString(R.string.app_name));
		params.putString("description", (Html.fromHtml(reward_desc)).toString());
		params.putString("link", MyApplication.getMyApplication().getFacebookUrl());
		session = Session.getActiveSession();
		if (session.isOpened()) {
			session_open = true;
			facebook_WebDialog(session);
		} else {
			Session.openActiveSession(QrLoyaltyRewardActivity.this, true, new Session.StatusCallback() {
				public void call(Session session, SessionState state, Exception exception) {
					if (session.isOpened()) {
						session_open = true;
						facebook_WebDialog(session);
					}
				}
			});
		}
	}

	/**
	 * Only a completed post with a post_id shows a toast; cancellation and other errors are
	 * ignored.
	 */
	private void facebook_WebDialog(final Session session) {
		WebDialog feedDialog = (
				new WebDialog.FeedDialogBuilder(QrLoyaltyRewardActivity.this, session, params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					public void onComplete(Bundle values, FacebookException error) {
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId != null) {

								Toast.makeText(QrLoyaltyRewardActivity.this,"Message posted on Facebook",Toast.LENGTH_LONG).show();

							} 
						} else if (error instanceof FacebookOperationCanceledException) {

						} else {

						}
					}
				}).build();
		feedDialog.show();
	}

	/**
	 * Each lifecycle call is forwarded to uiHelper after super so pending Facebook dialog calls
	 * survive pause and recreation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/**
	 * Runs after SocialAuth authorization: it posts the reward text as a status update, then
	 * checks the provider name for mail and MMS cases.
	 */
	private final class ResponseListener implements DialogListener {
		public void onComplete(Bundle values) {
			Log.d("ShareButton", "Authentication Successful");

			// Get name of provider after authentication
			final String providerName = values.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);

			Toast.makeText(QrLoyaltyRewardActivity.this, providerName + " connected", Toast.LENGTH_LONG).show();

			// The reward HTML is reduced to plain text before posting; MessageListener reports the
			// result.
			adapter_share.updateStatus((Html.fromHtml(reward_desc)).toString(), new MessageListener(), false);
			// These branches run only when the provider name equals the given strings, ignoring
			// case; both attach a fixed PNG file name under the public DCIM directory.
			if(providerName.equalsIgnoreCase("share_mail")){
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto","user@mail.example", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Test");
				File file = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM),"image"+5964402+".png");
				Uri uri = Uri.fromFile(file);

				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(emailIntent, "Test"));
			}


			if(providerName.equalsIgnoreCase("share_mms")){
				File file = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM),"image"+5964402+".png");
				Uri uri = Uri.fromFile(file);

				Intent msg = new Intent(Intent.ACTION_SEND, uri);
				msg.putExtra("sms_body","Test"); 
				msg.putExtra(Intent.EXTRA_STREAM, uri);
				msg.setType("image/png");
				startActivity(msg);
			}

		}

		@Override
		public void onError(SocialAuthError arg0) {
			Log.d("ShareButton", "Authentication Error: " + arg0.getMessage());
		}

		@Override
		public void onCancel() {
			Log.d("ShareButton", "Authentication Cancelled");

		}

		@Override
		public void onBack() {
			Log.d("Share-Button", "Dialog Closed by pressing Back Key");

		}

	}


	/**
	 * Treats statuses 200, 201 and 204 as a successful post and every other status as not posted;
	 * errors are ignored.
	 */
	private final class MessageListener implements SocialAuthListener<Integer> {

		public void onExecute(String providerName, Integer t) {
			Integer status = t;
			// The status must be non-null, since intValue() is called on it directly.
			if (status.intValue() == 200 || status.intValue() == 201 || status.intValue() == 204)
				Toast.makeText(QrLoyaltyRewardActivity.this, "Message posted on " + providerName, Toast.LENGTH_LONG).show();

			else
				Toast.makeText(QrLoyaltyRewardActivity.this, "Message not posted on " + providerName, Toast.LENGTH_LONG).show();

		}

		public void onError(SocialAuthError e) {

		}
	};
}
