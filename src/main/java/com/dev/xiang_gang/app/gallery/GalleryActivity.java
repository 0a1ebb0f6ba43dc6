/*
 * Fills a grid with gallery images. onCreate attaches an empty adapter, and a background task
 * fetches the gallery JSON and collects each image string. onPostExecute then adds those strings
 * to the adapter on the main thread.
 */
package com.dev.xiang_gang.app.gallery;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.adapter.ImageGalleryAdapter;
import com.dev.xiang_gang.app.web.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends SherlockActivity {
	GridView gridView1;
	ImageGalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		gridView1 = (GridView) findViewById(R.id.gridView1);
		adapter = new ImageGalleryAdapter(this);
		adapter.clearList();
		// Attached while still empty; the grid fills once the task finishes.
		gridView1.setAdapter(adapter);
		new get_gallery().execute();
	}

	class get_gallery extends AsyncTask<Void, Void, Void> {
		ArrayList<String> images = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {
			// Passes this app's id and the type "gallery".
			String response = WebService.getImageGallery(getString(R.string.app_id), "gallery");
			System.out.println("Response of gallery is:" + response);
			try {
				if (response != null) {
					JSONArray jArray = new JSONObject(response).getJSONArray("info");
					for (int i = 0; i < jArray.length(); i++) {
						// Each entry must have an "image" field; the first entry without one ends
						// the loop, and the images read so far are kept.
						images.add(jArray.getJSONObject(i).getString("image"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Added one by one, in response order.
			for (int i = 0; i < images.size(); i++) {
				adapter.addObject(images.get(i));
			}
		}
	}
}
