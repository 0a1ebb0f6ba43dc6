/*
 * Shows the app's events. onCreate attaches an empty adapter and shows a spinner, then a
 * background task fetches and parses the event JSON. Back on the main thread, the parsed events
 * are added to the list and the spinner is hidden.
 */
package com.dev.xiang_gang.app.event;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.adapter.EventAdapter;
import com.dev.xiang_gang.app.web.WebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsListActivity extends SherlockActivity {
	ListView eventList;
	ProgressBar progressBar1;
	EventAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listing);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		eventList = (ListView) findViewById(R.id.List);
		adapter = new EventAdapter(this);
		// Emptied before it is attached, so the list starts blank.
		adapter.clearList();
		eventList.setAdapter(adapter);
		new get_events().execute();
	}

	/**
	 * Collects events in its own list off the main thread and touches the adapter only in
	 * onPostExecute.
	 */
	class get_events extends AsyncTask<Void, Void, Void> {
		ArrayList<Event> events = new ArrayList<Event>();

		@Override
		protected Void doInBackground(Void... params) {
			String response = WebService.getEvents(getString(R.string.app_id));
			System.out.println("Response of events is:" + response);
			try {
				if (response != null) {
					// Expects a JSON object whose "info" array holds one object per event.
					JSONArray jArray = new JSONObject(response).getJSONArray("info");
					SimpleDateFormat server_date = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat day_month = new SimpleDateFormat("dd MMM");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jobj = jArray.getJSONObject(i);
						Event event = new Event();
						event.setEventName(jobj.getString("event_name"));
						// A "yyyy-MM-dd" value is reparsed into day and short month name, with the
						// month name taken from the default locale.
						event.setEventDate(day_month.format(server_date.parse(jobj.getString("event_date"))));
						event.setEventTime(jobj.getString("event_time"));
						events.add(event);
					}
				}
			} catch (JSONException e) {
				// A bad entry ends the loop, but the events parsed before it are still shown.
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Hidden even when the response was null or held no events.
			progressBar1.setVisibility(View.INVISIBLE);
			for (int i = 0; i < events.size(); i++) {
				adapter.addObject(events.get(i));
			}
		}
	}
}
