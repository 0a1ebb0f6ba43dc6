/*
 * Shows the products of one menu, chosen by the "menu_id" intent extra, in a list filled by a
 * background web request. onCreate wires the views and the home button, reads the menu id and
 * title from the launching intent, then starts get_menu_product_list. That task fetches and parses
 * the JSON off the UI thread and passes each product to the shared adapter through
 * publishProgress. When it finishes, it either shows the server's error text or attaches the
 * adapter to the list. Tapping a row copies that product's fields into extras for
 * MenuProductDescActivity.
 */
package landemex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.ConnectionCheck;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuProductListActivity extends SherlockActivity
{

	ListView menu_product_list;
	MenuProductListAdapter adapter;
	ProgressDialog progress_dialog = null;
	SavedPreferences sp;
	ProgressBar progressBar1;

	TextView empty_text_view;
	String menu_id;
	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The theme must be set before setContentView so the layout inflates with it.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
		
		setContentView(R.layout.activity_menu_product_list);
		
		// Activate the ActionBar
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// With only DISPLAY_SHOW_CUSTOM set, the bar shows the custom layout in place of its own
		// title; the title TextView looked up below lives in that layout.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    getSupportActionBar().setCustomView(R.layout.action_bar_layout);
	    
	    TextView title = (TextView) findViewById(R.id.mytext);
	    
	    progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
	    
	    //set home button	    
	    ImageView home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// The stored home id picks one of three home screens; CLEAR_TOP with SINGLE_TOP
				// brings an existing instance forward and drops the activities above it, instead
				// of stacking a new copy.
				if(sp.get_home_id() == 1)
					intent = new Intent(getApplicationContext(),HomeActivity.class);
				if(sp.get_home_id() == 2)
					intent = new Intent(getApplicationContext(),HomeSecondActivity.class);
				if(sp.get_home_id() == 3)
					intent = new Intent(getApplicationContext(),HomeThirdActivity.class);
	
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);
				finish();
			}
		});
	    
	    
		// sp is assigned after the home listener is set, which works because the listener only
		// reads it on a click, after onCreate has returned.
		sp = new SavedPreferences(getApplicationContext());

		// The adapter starts empty; the background task fills it, and it is attached to the list
		// only when the task ends without an error.
		adapter = new MenuProductListAdapter(this);

		empty_text_view = (TextView) findViewById(R.id.empty_text_view);

		menu_product_list = (ListView) findViewById(R.id.menu_product_list);
		menu_product_list.setFadingEdgeLength(0);
		menu_product_list.setCacheColorHint(0);
		menu_product_list.setOnItemClickListener(item_detail_listener);

		Intent i = getIntent();
		// doInBackground reads menu_id, so it must be set before execute is called.
		menu_id = i.getStringExtra("menu_id");
		String menu_name = i.getStringExtra("menu_name");

		title.setText(menu_name);
		new get_menu_product_list().execute();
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
	public void onBackPressed()
	{
		// Drops the decoded bitmaps held in the shared loader's memory cache before this screen
		// closes.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
		
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Takes no input, publishes one MenuProductDetails per parsed product, and returns no result.
	 */
	private class get_menu_product_list extends AsyncTask<Void, MenuProductDetails, Void>
	{
		/**
		 * response stays null when there is no connection, so parsing is skipped, error stays
		 * empty, and the empty adapter is attached.
		 */
		String response = null;
		private String error;

		protected void onPreExecute()
		{
			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			WebService ws = new WebService();
			if(ConnectionCheck.connectionPresent(MenuProductListActivity.this.getApplication()))
				response = ws.menu_product(menu_id, getString(R.string.app_id));

			try
			{
				if(response != null)
				{
					JSONObject jobject = new JSONObject(response);
					// "info" is either an object carrying an error or an array of products. For
					// example, {"info":{"error":"..."}} sets error, while {"info":[...]} makes
					// optJSONObject return null and goes to the loop.
					if (jobject.optJSONObject("info") != null)
					{
						error = jobject.getJSONObject("info").getString("error");

					} else
					{
						JSONArray jarray = jobject.getJSONArray( "info");
						int length = jarray.length();
						
						for (int i = 0; i < length; i++)
						{
							
							JSONObject menu_detail = jarray.getJSONObject(i);
							
							MenuProductDetails dd = new MenuProductDetails();
							dd.setProduct_name(menu_detail.getString("product_name"));
							dd.setDescription(menu_detail.getString("description"));
							// A product without a readable price still gets "0.00". A missing
							// other field throws JSONException instead, which ends the loop;
							// products already published stay in the adapter.
							try
							{
								dd.setPrice(menu_detail.getString("price"));
							}
							catch(Exception e)
							{
								dd.setPrice("0.00");
								e.printStackTrace();
							}
							
							dd.setApp_id(menu_detail.getString("id"));
							dd.setMenu_item_image(menu_detail.getString("item_image"));
							dd.setMenu_product_image(menu_detail.getString("image"));
							
							// Hands each product to the UI thread, where the adapter's list is
							// changed.
							publishProgress(dd);
						}
					}
					}
			} catch (JSONException e)
			{
				e.printStackTrace();

			}

			return null;
		}

		protected void onProgressUpdate(MenuProductDetails... d)
		{
			MenuProductDetails dd = d[0];
			adapter.addObject(dd);

		}

		protected void onPostExecute(Void v)
		{
			progressBar1.setVisibility(View.INVISIBLE);
			// A non-empty error replaces the list with the message, and the adapter is never
			// attached.
			if (!TextUtils.isEmpty(error))
			{
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			} 
			else
			{
				menu_product_list.setAdapter(adapter);
			}
		}
	}

	/**
	 * arg2 is the tapped row's position, used as the index into the adapter's list.
	 */
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			MenuProductDetails menu_detail = (MenuProductDetails) adapter.getItem(arg2);

			// product_price keeps "0.00" only if getPrice throws.
			String product_price = "0.00", product_desc;
			try
			{
				product_price = menu_detail.getPrice();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			product_desc = menu_detail.getDescription();
			String product_image = menu_detail.getMenu_product_image();
			String product_title = menu_detail.getProduct_name();

			Intent i = new Intent(MenuProductListActivity.this, MenuProductDescActivity.class);
			i.putExtra("product_price", product_price);
			i.putExtra("product_desc", product_desc);
			i.putExtra("product_image", product_image);
			i.putExtra("product_title", product_title);
			
			startActivity(i);
			// Slides in from the right, the opposite direction to the transition used in
			// onBackPressed.
			overridePendingTransition( R.anim.slide_in_right,R.anim.slide_out_left);
		}
	};
}
