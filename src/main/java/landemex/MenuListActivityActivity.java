/*
 * Shows a list of menu categories fetched from a web service and opens a product list for the
 * tapped category. onCreate attaches an empty adapter to the list and starts a background task.
 * The task downloads and parses the JSON off the UI thread and hands each parsed entry to
 * onProgressUpdate, which appends it to the shared adapter on the UI thread. onPostExecute then
 * hides the spinner and shows any error text the server sent. Row taps and back presses each play
 * a slide animation matching their direction.
 */
package landemex;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.ConnectionCheck;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuListActivityActivity extends SherlockActivity
{
	MenuListAdapter adapter;
	ProgressBar progressBar1;	
	SavedPreferences sp;
	TextView empty_text_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_activity);
		
		GetActionBar ab = new GetActionBar();
		// The title comes from the launching intent's screenname extra; concatenating with an
		// empty string turns a missing value into the text null instead of passing null.
		ab.showActionBar(MenuListActivityActivity.this,""+getIntent().getExtras().getString("screenname"));
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		// Stays visible until onPostExecute, which hides it whether or not anything loaded.
		progressBar1.setVisibility(View.VISIBLE);
		
		empty_text_view=(TextView)findViewById(R.id.empty_text_view);
		
		adapter = new MenuListAdapter(MenuListActivityActivity.this);
		ListView menu_list=(ListView)findViewById(R.id.menu_category_list);
		menu_list.setAdapter(adapter);
		menu_list.setFadingEdgeLength(0);
		menu_list.setCacheColorHint(0);
		menu_list.setOnItemClickListener(item_detail_listener);
		// Started only after the adapter is attached, because each progress update calls
		// adapter.addObject.
		new get_menu_category_list().execute();
	}
	
	AdapterView.OnItemClickListener item_detail_listener=new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3)
		{
			// arg2 is the tapped position, which indexes straight into the adapter's list.
			MenuDetails menu_detail=(MenuDetails) adapter.getItem(arg2);
			String menu_id=""+menu_detail.getMenu_item_id();
			String menu_name=menu_detail.getMenu_item_name();
			
			
			Intent i=new Intent(MenuListActivityActivity.this, MenuProductListActivity.class);
			i.putExtra("menu_id", menu_id);
			i.putExtra("menu_name", menu_name);
			
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
		
	};
	
	private class get_menu_category_list extends AsyncTask<Void, MenuDetails, Void>
	{
		String response = null;
		private String error = null;
		@Override
		protected void onPreExecute()
		{
		}
		
		@Override 
		protected Void doInBackground(Void... params) 
		{
			WebService ws = new WebService();
    		// With no connection, response stays null, so nothing is parsed and onPostExecute only
    		// hides the spinner.
    		if(ConnectionCheck.connectionPresent(MenuListActivityActivity.this.getApplication()))
    			response = ws.menu_listing(getString(R.string.app_id));
	    	
	    	if(response != null)
	    	{
	    		try
				{
					JSONObject jobject = new JSONObject(response);
					// The info key carries either an error or the data: an object there holds an
					// error message, while an array holds the categories, one published entry per
					// element.
					if(jobject.optJSONObject("info") != null)
					{
						error = jobject.getJSONObject("info").getString("error");
					}
					else
					{
						JSONArray jarray = jobject.getJSONArray("info");
						int length = jarray.length();
						for (int i = 0; i < length; i++)
						{
							JSONObject menu_detail = jarray.getJSONObject(i);
							MenuDetails dd = new MenuDetails();
							dd.setMenu_item_id(menu_detail.getString("id"));
							dd.setMenu_item_name(menu_detail.getString("item_name"));
							dd.setMenu_item_image(menu_detail.getString("item_image"));
						
							
							// Each entry is published on its own so rows appear one at a time; a
							// JSONException partway through leaves the rows already published in
							// the list.
							publishProgress(dd);
						}
					}
					
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
	    		
	    		
	    	}
	    	return null;
		}
				
		@Override
		protected void onProgressUpdate(MenuDetails... d)
		{
			MenuDetails dd = d[0];
			adapter.addObject(dd);
		}	
	
		@Override
		protected void onPostExecute(Void v)
		{
			progressBar1.setVisibility(View.GONE);
			// A null or empty error keeps the empty text hidden, including when the server
			// returned an empty array.
			if(!TextUtils.isEmpty(error))
			{
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
    public void onStart() 
    {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }
 
    @Override
    public void onStop() 
    {
       super.onStop();
       
       EasyTracker.getInstance(this).activityStop(this);
    }
    
    @Override
    public void onBackPressed() 
    {
    	
    	finish();
    	overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
