/*
 * Fetches essential contact numbers from a web service, lists them, and opens the dialer for a
 * tapped entry. onCreate titles the action bar from the "screenname" extra, shows a progress bar
 * and starts get_website. That task parses the reply in the background, then on the UI thread
 * hides the progress bar, installs the adapter the click listener reads from, and toasts any
 * server error.
 */
package com.dev.xiang_gang.app.essentialNumber;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EssentialNumberListActivity extends SherlockActivity{
	ListView numberList;
	ProgressBar progressBar1;
	SavedPreferences sp;
	EssentialNumberAdapter adapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listing);
		
		GetActionBar ab = new GetActionBar();
		// Concatenating with "" turns a missing screenname string into the text "null".
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));
		
		progressBar1= (ProgressBar)findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		numberList=(ListView)findViewById(R.id.List);
		numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				NumberDetails category_detail = (NumberDetails) adapter.getItem(position);
				String strPhone=category_detail.getContact_number();
				System.out.println("Contact Number is "+category_detail.getContact_number());
				 TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// Devices without a phone radio get a toast; others get ACTION_DIAL, which opens
				// the dialer with the number filled in rather than placing the call.
				if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ){ 
			           Toast.makeText(EssentialNumberListActivity.this, "This device doesn't support calling functionality", Toast.LENGTH_LONG).show();
				} else {
					Intent i = new  Intent( Intent.ACTION_DIAL );
					String p = "tel:"+strPhone;
					i.setData( Uri.parse( p ) );
					startActivity( i );
				}
				
			}
			
		});
		new get_website().execute();
	}
	
	/**
	 * Fields are filled in doInBackground and read in onPostExecute, which AsyncTask runs on the
	 * UI thread after the background work ends.
	 */
	class get_website extends AsyncTask<Void, Void, Void> {
		String error = "";
		ArrayList<NumberDetails> detailsArray = new ArrayList<NumberDetails>();
		String contact_name,contact_number;

		@Override
		protected Void doInBackground(Void... params) {
			
			String response = WebService.getEssentialsNumber(getString(R.string.app_id));
			System.out.println("Response of essentials is:"+response);
			
			try {
				if (response != null) {
					JSONObject jobject=new JSONObject(response);
					// Failure arrives as info being an object holding an error string; success
					// makes info an array of contacts.
					if (jobject.optJSONObject("info") != null) {
						error = jobject.getJSONObject("info").getString("error");

					} else {
						// Each element needs both contact_name and contact_number; a missing key
						// throws JSONException, ending the loop and keeping only the entries
						// parsed before it.
						JSONArray jArray=jobject.getJSONArray("info");
						for (int i=0;i<jArray.length();i++)
						{
							
							JSONObject jobj=jArray.getJSONObject(i);
							
							    contact_name=jobj.getString("contact_name");
							    contact_number=jobj.getString("contact_number");
								NumberDetails nd= new NumberDetails();
								nd.setContact_name(contact_name);
								nd.setContact_number(contact_number);
								detailsArray.add(nd);
							}
						
						}
						
					
					
				}
			} catch (JSONException e) {

				// After a parse failure error stays empty, so no toast appears and the list shows
				// whatever was collected.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar1.setVisibility(View.INVISIBLE);
			// An empty detailsArray still gets an adapter, giving an empty list.
			if (detailsArray != null) {
				adapter = new EssentialNumberAdapter(EssentialNumberListActivity.this,detailsArray);
				numberList.setAdapter(adapter);
			}
			if (!error.isEmpty())
				Toast.makeText(EssentialNumberListActivity.this, error, Toast.LENGTH_LONG).show();
		}
	}
}
