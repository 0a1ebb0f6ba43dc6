/*
 * Loads this device's QR reward list from the web service and shows it in a ListView; tapping a
 * row opens QrLoyaltyRewardActivity with that item's fields. onCreate sets up the list and
 * adapter, works out the device id and starts get_reward. The task fetches and parses the JSON in
 * the background and passes each item to onProgressUpdate, which appends it to the shared adapter
 * on the UI thread. onPostExecute hides the progress bar and shows any server error text. On back,
 * the list and adapter are released before the activity finishes.
 */
package com.dev.xiang_gang.app.qr;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRListActivity extends SherlockActivity  {

	String title="";
	ProgressBar progressBar1;
	TextView empty_text_view;
	SavedPreferences sp;
	String deviceId;
	QRListAdpater adapter;
	
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrlist);

		GetActionBar ab = new GetActionBar();
		// The title is kept in a field because it is forwarded as "screenname" to the detail
		// screen.
		title = getIntent().getExtras().getString("screenname");
		ab.showActionBar(this, "" + title);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// The progress bar stays visible until get_reward's onPostExecute hides it.
		progressBar1.setVisibility(View.VISIBLE);
		empty_text_view = (TextView) findViewById(R.id.empty_text_view);
		
		ListView lv=(ListView) findViewById(R.id.listView1); 
		
		adapter = new QRListAdpater(this);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(0);
		lv.setOnItemClickListener(item_detail_listener);
		
		// When a row is scrapped, its background and bitmap are dropped. QRListAdpater.getView
		// sets a white background again on every bind. The row layout must contain imageView1_qr.
		lv.setRecyclerListener(new AbsListView.RecyclerListener(){ 
			@Override
			public void onMovedToScrapHeap(View view) {
				view.setBackgroundResource(0);
				ImageView iv=(ImageView)view.findViewById(R.id.imageView1_qr);
				iv.setImageBitmap(null);
			}
		});
		adapter.onTrimMemory(TRIM_MEMORY_BACKGROUND);
		
		// Devices without telephony use ANDROID_ID and others use getDeviceId. deviceId must be
		// set before get_reward starts, because doInBackground reads it.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        else
            deviceId = tm.getDeviceId();
		
		new get_reward().execute();
		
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
		// The action bar background, list background and adapter are detached, then the items are
		// cleared, before finishing.
		getSupportActionBar().setBackgroundDrawable(null);
		
		ListView lv=(ListView) findViewById(R.id.listView1);
		lv.setBackgroundDrawable(null);
		lv.setAdapter(null);
		adapter.clearlist();
		finish();
		overridePendingTransition(R.anim.slide_right,R.anim.slide_right);
	}
	
	AdapterView.OnItemClickListener item_detail_listener        = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
			// The adapter has no headers, so the click position is the index into its item list.
			QRItemDetail item_detail=(QRItemDetail)adapter.getItem(position);
			// Throws NumberFormatException if the server's id is not an integer string.
			int item_id=Integer.parseInt(item_detail.getId());
			String item_image=item_detail.getPromo_image();
			String item_desc=item_detail.getReward_des();
			String item_secret_code=item_detail.getSecret_code();
			int counter=item_detail.getCounter();
			int max_num=item_detail.getMax_num();
			
				Intent i= new Intent(QRListActivity.this, QrLoyaltyRewardActivity.class);
				i.putExtra("screenname", title);
				i.putExtra("item_id", item_id);
				i.putExtra("item_image", item_image);
				i.putExtra("item_desc", item_desc);
				i.putExtra("item_secret_code", item_secret_code);
				i.putExtra("counter", counter);
				i.putExtra("max_num", max_num);
				startActivity(i);
				overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};
	
	/**
	 * Fetches the reward list and publishes each parsed item on its own, so rows appear while the
	 * rest are still being parsed.
	 */
	private class get_reward extends AsyncTask<Void, QRItemDetail, Void> {

		
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work is complete.
		 */
		String error=null;
		@Override
		protected void onPreExecute() {
			
			
			
		}

		@Override
		protected Void doInBackground(Void... arg) {
			
		String response = null;
		response=WebService.secretCode(getString(R.string.app_id), "qr",deviceId);

		try{
			// With a null response nothing is added and error stays null, so the list stays empty
			// with no message.
			if(response!=null)
			{	 
				JSONObject jobject;
				QRItemDetail lid;
				JSONObject jobj;
				jobject=new JSONObject(response);
				// The shape of "info" picks the case. {"info":{"error":"No rewards"}} stores "No
				// rewards" for the empty view. {"info":[{...}]} builds one item per array element.
				if(jobject.optJSONObject("info") != null)
					{error=jobject.getJSONObject("info").getString("error");
					
					}
				else
				{
				JSONArray jarray=jobject.getJSONArray("info");	
				for (int i = 0; i < jarray.length(); i++) {
					
					lid = new QRItemDetail();
					jobj=jarray.getJSONObject(i);
					// counter and max_num arrive as strings. A non-numeric value throws
					// NumberFormatException, which the JSONException handler does not catch.
					lid.setCounter(Integer.parseInt(jobj.getString("counter")));
					lid.setId(jobj.getString("id"));
					lid.setMax_num(Integer.parseInt(jobj.getString("max_num")));
					lid.setPromo_image(jobj.getString("promo_image"));
					lid.setReward_des(jobj
							.getString("reward_desc"));
					lid.setSecret_code(jobj.getString("secret_code"));
		            // publishProgress hands the item to onProgressUpdate on the UI thread, so the
		            // adapter's list is changed only there.
		            publishProgress(lid);
				}
				}
				} 
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		
	return null;
		}
		
		protected void onProgressUpdate(QRItemDetail... progress) { 
			QRItemDetail item = progress[0];   
	   		adapter.addObject(item);
	   		
}
		@Override
		protected void onPostExecute(Void result) {
						progressBar1.setVisibility(View.GONE);
						// Text is shown only when the server sent an "info" object carrying an
						// error.
						if(!TextUtils.isEmpty(error))
						{
							empty_text_view.setText(error);
							empty_text_view.setVisibility(View.VISIBLE);
						}
		}
	}
	
	
}
