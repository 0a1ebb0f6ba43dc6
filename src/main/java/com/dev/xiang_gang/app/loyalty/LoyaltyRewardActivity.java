/*
 * Shows a stamp-card style loyalty reward: a grid of stars where the first counter stars are lit,
 * out of max_num, both taken from the launching Intent. Tapping a star or the reward button asks
 * for a secret code, and a local match with the expected code runs reward_details, which calls
 * WebService.secretCodeUser with flag "0" plus the code and, on success, lights one more star.
 * Once every star is lit the redeem button is enabled; confirming runs redeem_details with flag
 * "1", and a 202 reply empties the card and offers Facebook or Twitter sharing. Both tasks
 * overwrite the shared fields (secrect_code_orignal, promo_image, max_nums, reward_desc,
 * response_counter) from the reply's "info" object on a background thread, and the UI reads the
 * outcome in onPostExecute. Lifecycle and activity results are forwarded to a UiLifecycleHelper
 * and the active Facebook Session so the native share dialog can report back.
 */
package com.dev.xiang_gang.app.loyalty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.MyApplication;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.ArrayList;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyRewardActivity extends SherlockActivity {

	/**
	 * Code typed by the user, trimmed; reward_details sends it to the server after it matched
	 * locally.
	 */
	String secret_code;
	int star_number;
	View selected_view = null;
	/**
	 * Backing list handed to LoyaltyRewardAdapter; addProduct only appends to it, so rebuild paths
	 * call adapter.clearlist() first.
	 */
	ArrayList<StarDetail> Added_player;
	LoyaltyRewardAdapter adapter;
	Button reward_button;
	GridView gridView1;
	/**
	 * counter is the number of lit stars; counter_reward is a copy taken when the reward button is
	 * pressed and is later used as the grid index of the star to light.
	 */
	int counter, counter_reward;
	Drawable res_twink;
	Button redeem_button;
	/**
	 * Set to 1 by the redeem button and to 0 after a correct code; within this class it is only
	 * logged.
	 */
	int reset_counter = 0;
	boolean is_reward = false;

	String promo_image;
	/**
	 * Expected secret code; starts from the Intent extra and is replaced by the server's value
	 * after each request that parses.
	 */
	String secrect_code_orignal;
	int max_nums, id;
	String reward_desc;
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int enter_secret_code = 3;
	private static final int wrong_secret_code = 4;
	private static final int redeem_confirm_dialog = 5;
	private static final int sucesful_dialog = 8;
	/**
	 * Identifier sent with every request; chosen in onCreate by phone type.
	 */
	String deviceId;
	/**
	 * Status taken from the reply's "counter" field; 0 means no reply, a parse failure or a
	 * missing field.
	 */
	int response_counter;
	Button share_button;
	SavedPreferences sp;

	SocialAuthAdapter adapter_share;

	/**
	 * Parameters for the web feed dialog, filled by publishFeedDialog before facebook_WebDialog
	 * reads them.
	 */
	Bundle params;
	Session session;
	Boolean session_open = false;

	/**
	 * Must receive every lifecycle call below so tracked share dialogs and session state survive
	 * recreation.
	 */
	private UiLifecycleHelper uiHelper;

	/**
	 * Builds the dialog for a given id; Android keeps managed dialogs after the first build, so
	 * the same EditText is reused on later showings, which is why both branches of the Done
	 * handler empty it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		final EditText input;

		switch (id) {
		case enter_secret_code:
			input = new EditText(this);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Enter Secret Code");
			builder.setView(input);

			builder.setMessage("Please enter secret code to get point");
			builder.setPositiveButton("Done",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							secret_code = input.getText().toString().trim();

							// If the extra was absent, secrect_code_orignal is null and equals
							// never matches, so every attempt shows the wrong-code dialog.
							if (secret_code.equals(secrect_code_orignal)) {

								reset_counter = 0;
								input.setText("");
								// The server is only contacted after the local check passes.
								new reward_details().execute();
							} else {
								input.setText("");
								showDialog(wrong_secret_code);
							}

						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			break;

		case wrong_secret_code:

			AlertDialog.Builder wrong_code_builder = new AlertDialog.Builder(this);
			wrong_code_builder.setMessage("Wrong Secret Code");
			wrong_code_builder.setPositiveButton("ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();
						}
					});

			dialog = wrong_code_builder.create();
			break;

		case redeem_confirm_dialog:

			AlertDialog.Builder redeem_builder = new AlertDialog.Builder(this);
			redeem_builder.setMessage("Do you really want to redeem this reward?");
			redeem_builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							new redeem_details().execute();

						}
					});
			redeem_builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

						}
					});

			dialog = redeem_builder.create();
			break;

		// This case has no break and falls into default, which only breaks, so the built dialog is
		// still returned.
		case sucesful_dialog:
			AlertDialog.Builder sucess_builder = new AlertDialog.Builder(this);
			sucess_builder.setMessage("Successfully get one reward");
			sucess_builder.setPositiveButton("ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();
						}
					});

			dialog = sucess_builder.create();

		default:
			break;
		}

		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the active Facebook Session first, completing a login, then to
		// uiHelper, which completes a native share dialog tracked with trackPendingDialogCall.
		super.onActivityResult(requestCode, resultCode, data);
		

					Session.getActiveSession().onActivityResult(
						LoyaltyRewardActivity.this, requestCode, resultCode, data);

			uiHelper.onActivityResult(requestCode, resultCode, data,
					new FacebookDialog.Callback() {
						@Override
						public void onError(FacebookDialog.PendingCall pendingCall,
								Exception error, Bundle data) {
							Log.e("Activity", String.format("Error: %s", error.toString()));
						}

						@Override
						public void onComplete(FacebookDialog.PendingCall pendingCall,
								Bundle data) {
							// The gesture is "post" only when the user actually posted; a null or
							// other gesture shows nothing.
							String gesture = FacebookDialog.getNativeDialogCompletionGesture(data);
							if (gesture != null) {
								if ("post".equals(gesture)) {
									Toast.makeText(getApplicationContext(),
											"Message posted on Facebook", Toast.LENGTH_LONG).show();
									
								}
							}
						}
					});

		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loyalty_reward);

		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);

		TelephonyManager telephonyManager = null;

		GetActionBar ab = new GetActionBar();
		// Concatenating with "" turns a missing screenname into the text "null" rather than
		// passing null.
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		Added_player = new ArrayList<StarDetail>();
		redeem_button = (Button) findViewById(R.id.redeem_button);
		redeem_button.setEnabled(false);

		reward_button = (Button) findViewById(R.id.reward_button);

		TextView description_text_view = (TextView) findViewById(R.id.description_text_view);

		gridView1 = (GridView) findViewById(R.id.gridView1);
		adapter = new LoyaltyRewardAdapter(this, Added_player);

		gridView1.setAdapter(adapter);

		// Tapping any star opens the same code dialog as the reward button, but only the button
		// updates counter_reward.
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				showDialog(enter_secret_code);
				star_number = position;
				selected_view = view;
			}
		});

		redeem_button.setOnClickListener(redeem_click_listener);

		sp = new SavedPreferences(LoyaltyRewardActivity.this.getApplicationContext());

		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		// Devices without a phone radio use ANDROID_ID; all others use the telephony device id.
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = android.provider.Settings.Secure.getString(this.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		} else {
			deviceId = telephonyManager.getDeviceId();

		}

		Intent i = getIntent();

		// Missing int extras default to 0; with max_num 0 the grid is empty and max_nums ==
		// counter enables redeem.
		id = i.getIntExtra("item_id", 0);

		secrect_code_orignal = i.getStringExtra("item_secret_code");

		promo_image = i.getStringExtra("item_image");

		max_nums = i.getIntExtra("max_num", 0);

		reward_desc = i.getStringExtra("item_desc");

		counter = i.getIntExtra("counter", 0);

		System.out.println("Counter from intent:" + counter);

		description_text_view.setText(Html.fromHtml(reward_desc));

		// Redeem is enabled only when the card is exactly full, e.g. max_num 10 and counter 10;
		// with counter 4 it stays gray and disabled while four of ten stars show lit.
		if (max_nums == counter) {
			redeem_button.setEnabled(true);
			redeem_button.setBackgroundColor(Color.parseColor("#66BEB6"));
		} else {
			redeem_button.setEnabled(false);
			redeem_button.setBackgroundColor(Color.GRAY);
		}

		addProduct(max_nums, counter);

		reward_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// counter is zero-based as the next star to light: with 3 lit stars (indices
				// 0..2), index 3 lights after a correct code.
				counter_reward = counter;
				showDialog(enter_secret_code);

			}
		});
		

	}

	public void onStart() {
		super.onStart();
		// Starts and stops Google Analytics activity tracking in step with the activity's
		// visibility.
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	View.OnClickListener redeem_click_listener = new View.OnClickListener() {

		public void onClick(View view) {

			// Marks the upcoming request as a reset before the confirmation dialog appears; the
			// request itself only starts on Yes.
			reset_counter = 1;

			showDialog(redeem_confirm_dialog);

		}
	};

	public void onBackPressed() {

		// finish() is called instead of super.onBackPressed() so the custom slide animation can be
		// applied right after.
		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);

	}

	/**
	 * Appends num stars: the first counter get the twinkle image and type 1, the rest the dull
	 * image and type 0; e.g. num 5, counter 2 gives lit, lit, dull, dull, dull. A counter of num
	 * or more lights all, and num of 0 or less adds nothing.
	 */
	private void addProduct(int num, int counter) {

		Drawable res;
		StarDetail detail;

		for (int i = 0; i < num; i++) {

			detail = new StarDetail();

			res = getResources().getDrawable(R.drawable.dull_star);

			// res_twink is reloaded on each pass; after the loop the field holds the last twinkle
			// drawable loaded.
			res_twink = getResources().getDrawable(R.drawable.twinkle_star);

			if (i < counter) {

				detail.setImg(res_twink);
				detail.setType(1);
			}

			else {
				detail.setImg(res);
				detail.setType(0);
			}
			Added_player.add(detail);
		}

		System.out.println("added player" + Added_player.size());
		// Notifies the adapter so the grid redraws from the updated list.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Sends the redeem request (flag "1", no code) and, on a 202 reply, resets the card to zero
	 * and offers sharing; the progress dialog cannot be cancelled, which blocks input until the
	 * reply arrives.
	 */
	private class redeem_details extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgress;
		private String message = "Not recorded, please try again";

		@Override
		protected void onPreExecute() {

			mProgress = new ProgressDialog(LoyaltyRewardActivity.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
			mProgress.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			System.out.println("Id is:" + id + ":Redeem App id:" + getString(R.string.app_id)
					+ "Device Id:" + deviceId);
			System.out.println("Reset counter is:" + reset_counter);
			// Reset before the call so a null reply or failed parse leaves 0 and the default
			// message is shown.
			response_counter = 0;

			String response = WebService.secretCodeUser("" + id, getString(R.string.app_id),
					deviceId, "1");

			System.out.println("Response of reset:" + response);

			if (response != null) {

				JSONObject jobj;
				try {
					jobj = new JSONObject(response);
					JSONObject info_jobj = jobj.getJSONObject("info");
					secrect_code_orignal = info_jobj.getString("secret_code");
					promo_image = info_jobj.getString("promo_image");
					max_nums = info_jobj.getInt("max_num");
					reward_desc = info_jobj.getString("reward_desc");
					// counter is read last, so if any earlier key is missing the exception skips
					// it and response_counter stays 0, even though some fields were already
					// overwritten.
					response_counter = info_jobj.getInt("counter");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		/**
		 * Maps the status: 202 resets the card, 203 and 201 set their own messages, and anything
		 * else keeps the default failure text; only 202 gets the share dialog, other results a
		 * plain info dialog.
		 */
		protected void onPostExecute(Void result) {

			mProgress.dismiss();

			System.out.println("Response code is:" + response_counter);

			if (response_counter == 202) {

				// addProduct only appends, so the list is cleared through the adapter before the
				// card is rebuilt with every star dull.
				adapter.clearlist();
				counter = 0;

				// After a redeem the redeem button disappears and the reward button is shown, so
				// the user starts a new card.
				redeem_button.setVisibility(View.GONE);

				reward_button.setVisibility(View.VISIBLE);

				addProduct(max_nums, counter);

				adapter.notifyDataSetChanged();
				message = "Successfully Reedemed";

			}

			if (response_counter == 203) {
				message = "Not allowed now, try later";

			}

			// A 201 reply shows both a toast and the info dialog, with different wording.
			if (response_counter == 201) {

				message = "No more Get in allowed";
				Toast.makeText(LoyaltyRewardActivity.this, "Not allowed now,try later",
						Toast.LENGTH_LONG).show();
			}

			// Checked after the message is set so the share dialog shows the success text.
			if (response_counter == 202) {

				final Dialog dialog = new Dialog(LoyaltyRewardActivity.this);
				dialog.setContentView(R.layout.share_dialog_layout);
				dialog.setTitle("Message");

				TextView m = (TextView) dialog.findViewById(R.id.textView1);
				Button button1 = (Button) dialog.findViewById(R.id.button1);

				button1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {

						dialog.dismiss();

					}
				});

				Button facebook_button = (Button) dialog.findViewById(R.id.share_facebook);
				facebook_button.setVisibility(View.VISIBLE);
				facebook_button.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						// Passing true allows the login UI; the callback can run again as the
						// session state changes, and the share dialog is only presented once the
						// session is opened.
						Session.openActiveSession(LoyaltyRewardActivity.this, true,
								new Session.StatusCallback() {

									public void call(Session sess, SessionState state,
											Exception exception) {

										if (state.isOpened()) {
											session = Session.getActiveSession();

											if (session != null) {

												try {
													FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
															LoyaltyRewardActivity.this)
															.setLink(MyApplication
																	.getMyApplication()
																	.getFacebookUrl())
															.setName(LoyaltyRewardActivity.this
																	.getResources().getString(
																			R.string.app_name) + "")
															.setCaption(" ")
															.setPicture("")
															.setDescription(

											Html.fromHtml(reward_desc).toString()).build();
													// Tracking the pending call lets uiHelper deliver
													// its result through onActivityResult to the
													// callback registered there.
													uiHelper.trackPendingDialogCall(shareDialog
															.present());
												} catch (Exception e) {
													// Fall back to the web feed dialog when the native share dialog is unavailable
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


				Button twitter_button = (Button) dialog.findViewById(R.id.share_twitter);
				twitter_button.setVisibility(View.VISIBLE);
				twitter_button.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						// A new SocialAuthAdapter is made on each tap; once Twitter authorization
						// finishes, ResponseListener.onComplete posts the reward description as a
						// status.
						adapter_share = new SocialAuthAdapter(new ResponseListener());

						adapter_share.addCallBack(SocialAuthAdapter.Provider.TWITTER,
								getString(R.string.twitter_callback_url));

						adapter_share.authorize(LoyaltyRewardActivity.this, SocialAuthAdapter.Provider.TWITTER);

						// The share dialog is dismissed right after authorize is started, without
						// waiting for authorization to finish.
						dialog.dismiss();

					}
				});

				m.setText(message);

				dialog.show();
			} else {

				final Dialog dialog = new Dialog(LoyaltyRewardActivity.this);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setTitle("Message");

				TextView m = (TextView) dialog.findViewById(R.id.textView1);
				Button button1 = (Button) dialog.findViewById(R.id.button1);
				ImageView image = (ImageView) dialog.findViewById(R.id.imageView1);
				image.setBackgroundResource(R.drawable.info_icon);

				button1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {

						dialog.dismiss();

					}
				});

				m.setText(message);

				dialog.show();

			}
		}

	}

	/**
	 * Sends the entered code (flag "0") and, on a success status, lights the next star and may
	 * enable redeeming.
	 */
	private class reward_details extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgress;
		private String message = "Not recorded, please try again";

		@Override
		protected void onPreExecute() {

			mProgress = new ProgressDialog(LoyaltyRewardActivity.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
			mProgress.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			System.out.println("Id is:" + id + ":Redeem App id:" + getString(R.string.app_id)
					+ "Device Id:" + deviceId);
			System.out.println("Reset counter is:" + reset_counter);
			response_counter = 0;

			// Unlike the redeem call, this overload also carries the typed code.
			String response = WebService.secretCodeUser("" + id, getString(R.string.app_id),
					deviceId, "0", secret_code);

			System.out.println("Response of reset:" + response);

			if (response != null) {

				JSONObject jobj;
				try {
					jobj = new JSONObject(response);

					JSONObject info_jobj = jobj.getJSONObject("info");

					secrect_code_orignal = info_jobj.getString("secret_code");
					promo_image = info_jobj.getString("promo_image");
					max_nums = info_jobj.getInt("max_num");
					reward_desc = info_jobj.getString("reward_desc");
					response_counter = info_jobj.getInt("counter");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		/**
		 * 203 and 201 set their messages, 0 keeps the default failure text, and any other non-zero
		 * status counts as success.
		 */
		protected void onPostExecute(Void result) {

			mProgress.dismiss();

			System.out.println("Response code is:" + response_counter);

			if (response_counter == 203) {
				message = "Not allowed now,Try later";

			}

			else if (response_counter == 201) {

				message = "No more get in allowed";
			}

			else if (response_counter != 0) {

				adapter.clearlist();

				// getChildAt takes an index among visible children, so the position is offset by
				// the first visible one; e.g. counter_reward 7 with first visible 4 gives child 3.
				// A star scrolled out of view gives null and is skipped.
				View star = gridView1.getChildAt(counter_reward - gridView1.getFirstVisiblePosition());
				if (star != null)
					((ImageView) star.findViewById(R.id.star_image)).setImageDrawable(getResources()
							.getDrawable(R.drawable.twinkle_star));

				// The lit count grows by one locally; it is not taken from the server reply.
				counter++;

				message = "Successfully redeem";
				addProduct(max_nums, counter);
				adapter.notifyDataSetChanged();

				// Redeem is enabled as soon as the new count equals max_nums, which was just
				// refreshed from the reply.
				if (counter == max_nums) {
					redeem_button.setEnabled(true);
					redeem_button.setBackgroundColor(Color.parseColor("#66BEB6"));
				}

			}

			final Dialog dialog = new Dialog(LoyaltyRewardActivity.this);
			dialog.setContentView(R.layout.dialog_layout);
			dialog.setTitle("Message");

			TextView m = (TextView) dialog.findViewById(R.id.textView1);
			Button button1 = (Button) dialog.findViewById(R.id.button1);

			ImageView image = (ImageView) dialog.findViewById(R.id.imageView1);

			// Failure statuses get the info icon and success the smiley, matching the message
			// chosen above.
			if (response_counter == 201 || response_counter == 203 || response_counter == 0) {
				image.setBackgroundResource(R.drawable.info_icon);

			} else
				image.setBackgroundResource(R.drawable.smily);

			button1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {

					dialog.dismiss();

				}
			});

			m.setText(message);

			dialog.show();
		}

	}

	/**
	 * Builds the feed parameters from the app name, the reward text as plain text and the app's
	 * Facebook URL, then shows the web feed dialog on an opened session, opening one with the
	 * login UI if needed.
	 */
	private void publishFeedDialog() {
		params = new Bundle();
		params.putString("name", getResources().getString(R.string.app_name));
		params.putString("description", Html.fromHtml(reward_desc).toString());
		params.putString("link", MyApplication.getMyApplication().getFacebookUrl());

		
		session = Session.getActiveSession();
		if (session.isOpened()) {
			session_open = true;
			facebook_WebDialog(session);
		} else {

			Session.openActiveSession(LoyaltyRewardActivity.this, true,
					new Session.StatusCallback() {
						public void call(final Session session, SessionState state, Exception e) {

							if (session.isOpened()) {

								session_open = true;
								facebook_WebDialog(session);
							}

						}
					});
		}
	}

	private void facebook_WebDialog(Session session) {
		// Shows the Facebook web feed dialog for the given session using the params bundle, which
		// must already be filled.
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(LoyaltyRewardActivity.this, session,
				params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

			public void onComplete(Bundle values, FacebookException error) {

				if (error == null) {

					// post_id is present only when a post was made; a cancel or other error ends
					// without any message.
					final String postId = values.getString("post_id");
					if (postId != null) {

						Toast.makeText(LoyaltyRewardActivity.this, "Message posted on Facebook",
								Toast.LENGTH_LONG).show();

					}

				}

				else if (error instanceof FacebookOperationCanceledException) {

				} else {

				}

			}

		}).build();

		feedDialog.show();
	}

	/**
	 * Reports the result of updateStatus; statuses 200, 201 and 204 count as posted, any other as
	 * not posted.
	 */
	private final class MessageListener implements SocialAuthListener<Integer> {

		@Override
		public void onError(SocialAuthError error) {

		}

		@Override
		public void onExecute(String provider, Integer status) {
			Integer t = status;
			if (t == 200 || t == 201 || t == 204)
				Toast.makeText(LoyaltyRewardActivity.this, "Message posted on " + provider,
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(LoyaltyRewardActivity.this, "Message not posted on " + provider,
						Toast.LENGTH_LONG).show();
		}
	}

	private final class ResponseListener implements DialogListener {
		@Override
		public void onComplete(Bundle values) {
			Log.d("ShareButton", "Authentication Successful");

			// Get name of provider after authentication
			final String providerName = values.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);
			Toast.makeText(LoyaltyRewardActivity.this, providerName + " connected",
					Toast.LENGTH_LONG).show();
			// Html.fromHtml strips the reward markup so the status is plain text.
			adapter_share.updateStatus("" + Html.fromHtml(reward_desc).toString(),
					new MessageListener(), false);

			if (providerName.equalsIgnoreCase("share_mail")) {
				// ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
						Uri.fromParts("mailto", "contact@mail.example", null));
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Test");

				File file = new File(Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						"image5964402.png");
				Uri myUri = Uri.fromFile(file);
				emailIntent.putExtra(Intent.EXTRA_STREAM, myUri);

				LoyaltyRewardActivity.this.startActivity(Intent.createChooser(emailIntent,
						"Test"));
			}

			if (providerName.equalsIgnoreCase("share_mms")) {
				File file = new File(Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						"image5964402.png");
				Uri myUri = Uri.fromFile(file);
				// The send intent is typed image/png so apps that accept images can receive the
				// attachment.
				Intent sendIntent = new Intent(Intent.ACTION_SEND, myUri);
				sendIntent.putExtra("sms_body", "Test");
				sendIntent.putExtra(Intent.EXTRA_STREAM, myUri);
				sendIntent.setType("image/png");
				LoyaltyRewardActivity.this.startActivity(sendIntent);
			}
		}

		@Override
		public void onBack() {
			Log.d("Share-Button", "Dialog Closed by pressing Back Key");

		}

		@Override
		public void onCancel() {
			Log.d("ShareButton", "Authentication Cancelled");
		}

		@Override
		public void onError(SocialAuthError error) {
			Log.d("ShareButton", "Authentication Error: " + error.getMessage());

		}
	}

	  @Override
	  protected void onResume() {
	    super.onResume();
	    // Every uiHelper call mirrors the matching activity callback, which the helper needs to
	    // track session state and pending share dialogs.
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
	
}
