/*
 * Lists websites fetched from a web service and opens a chosen one in the WebSite activity.
 * onCreate sets the title from the intent, wires item clicks and starts the get_website task. That
 * task shows the progress bar, fetches and parses the JSON off the UI thread into its own list,
 * then hides the bar and binds a WebSiteAdapter over that list. Clicks read the URL and name from
 * the adapter and pass them as intent extras.
 */
package com.dev.xiang_gang.app.website;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.dev.xiang_gang.app.web.WebsiteDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebsiteListing extends SherlockActivity {
	ListView websitelist;
	String urls, title;
	ProgressBar progressBar1;
	WebSiteAdapter adapter;
	SavedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listing);
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		title = getIntent().getExtras().getString("screenname");

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		websitelist = (ListView) findViewById(R.id.List);

		websitelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View target, int position, long id) {

				// The adapter field is assigned only in onPostExecute, and rows exist only after
				// it is bound.
				String url = ((WebsiteDetails) adapter.getItem(position)).getWebsite_url();
				Intent intent = new Intent(WebsiteListing.this, WebSite.class);
				System.out.println("URLweb is" + url);
				intent.putExtra("website_url", url);
				intent.putExtra("screenname", ((WebsiteDetails) adapter.getItem(position)).getWebsite_name());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});
		new get_website().execute();

	}

	/**
	 * Takes the URL from the view's tag and starts WebSite without a "screenname" extra.
	 */
	public void mylistener(View v) {
		String url = (String) v.getTag();
		System.out.println("GETTAG is" + v.getTag());
		Intent intent = new Intent(WebsiteListing.this, WebSite.class);
		System.out.println("URLweb is" + url);
		intent.putExtra("website_url", url);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
	 * thread. Results travel between them through web_detail_arraylist.
	 */
	class get_website extends AsyncTask<Void, Void, Void> {

		ArrayList<WebsiteDetails> web_detail_arraylist = new ArrayList<WebsiteDetails>();
		String website_name, website_url, error = "";

		protected void onPreExecute() {
			super.onPreExecute();
			progressBar1.setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Passes the app_id string resource and "yes" to the service. A null response skips
			// parsing and leaves the list empty.
			String response = WebService.websiteInfo(getString(R.string.app_id), "yes");
			System.out.println("Response of web site is:" + response);
			try {
				if (response != null) {

					JSONObject jobject = new JSONObject(response);
					// Any occurrence of "error" in the raw text picks this branch, which expects
					// "info" to be an object holding an "error" string.
					if (response.contains("error")) {
						
						error = jobject.getJSONObject("info").getString("error");
						

					} else {
						JSONObject jobj = null;
						jobject = new JSONObject(response);
						// Here "info" must be an array whose elements each carry "link_text" and
						// "website_link"; a missing key throws JSONException.
						JSONArray jArray = jobject.getJSONArray("info");
						for (int i = 0; i < jArray.length(); i++) {
							jobj = jArray.getJSONObject(i);
							WebsiteDetails webd = new WebsiteDetails();
							website_name = jobj.getString("link_text");
							website_url = jobj.getString("website_link");

							webd.setWebsite_name(website_name);
							webd.setWebsite_url(website_url);
							web_detail_arraylist.add(webd);
						}
						
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void pre1) {

			progressBar1.setVisibility(View.INVISIBLE);
			// The list is created with the task, so an adapter is always bound, giving an empty
			// list when nothing was parsed.
			if (web_detail_arraylist != null) {
				adapter = new WebSiteAdapter(WebsiteListing.this, web_detail_arraylist);
				websitelist.setAdapter(adapter);
			}
			

		}

	}

}
