/*
 * Shows the e-store's category list and owns the cart state that the other e-store screens share.
 * onCreate builds the action bar and the search box, then starts get_category_list, which fetches
 * the categories from the web service off the UI thread and hands them back one at a time. Each
 * category goes into both cat_list and the adapter, so search text can narrow the adapter while
 * cat_list keeps the full set. Tapping a row opens that category's products. The static cart
 * fields persist across these screens and are reset only when this screen is backed out of or
 * destroyed while finishing; onResume redraws the badge from cart_count.
 */
package estore;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstoreCategoryListActivity extends SherlockActivity  {

	/**
	 * Static so that the product grid and the cart screen read and change the same cart; because
	 * the fields outlive this activity, onBackPressed and onDestroy reset them.
	 */
	public static ArrayList<CategoryProductDetails> selected_cart_list = new ArrayList<CategoryProductDetails>();
	/**
	 * Evaluated once, at class load, while the list is still empty, so it starts at 0; after that
	 * it is changed by hand (the grid adapter increments it on each new item) and is never re-read
	 * from the list size.
	 */
	public static int cart_count = selected_cart_list.size();
	public static double cart_total=0,total_delivery_charge=0;
	TextView badge_icon_text;
	ProgressBar progressBar1;
SavedPreferences sp;
EditText estore_search_edit_text;
EstoreCategoryListAdapter adapter;
/**
 * Master list of fetched categories; filtering only rebuilds the adapter's rows, so this list
 * stays whole and an empty search can restore every category.
 */
ArrayList<EstoreCategoryDetails> cat_list = new ArrayList<EstoreCategoryDetails>();
ArrayList<EstoreCategoryDetails> search_list=new ArrayList<EstoreCategoryDetails>();
ListView category_list;
public static boolean is_delivery=false;
public static String delivery_address="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estore_category_list);
	
		// Keeps the keyboard closed when the screen opens, even though the search field is on
		// screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	
	
		getSupportActionBar().setHomeButtonEnabled(true);
		  getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		final TextView title;
		
		getSupportActionBar().setCustomView(R.layout.estore_action_bar_layout);

		title = (TextView) findViewById(R.id.mytext);
		badge_icon_text = (TextView) findViewById(R.id.badge_icon_text);
		badge_icon_text.setText(""+cart_count);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		title.setText("E-Store");
		ImageView home= (ImageView) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = null;
				// sp is assigned further down in onCreate, which finishes before any click can be
				// delivered, so it is set by the time this runs; the stored home id picks which of
				// three home screens to return to.
				if(sp.get_home_id() == 1){
				intent = new Intent(getApplicationContext(), HomeActivity.class);}
				 if(sp.get_home_id() == 2){
				intent = new Intent(getApplicationContext(), HomeSecondActivity.class);
			 }
				 if(sp.get_home_id() == 3){
					 intent = new Intent(getApplicationContext(), HomeThirdActivity.class);
				 }
				// Return to the existing home screen instead of stacking a new one
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivityIfNeeded(intent, 0);
				// Closing with finish() skips onBackPressed, so here the cart is reset by
				// onDestroy's isFinishing branch instead.
				finish();
			}
		});
		
                     
	LinearLayout cart_badge_icon= (LinearLayout) findViewById(R.id.add_to_cart_layout);
	cart_badge_icon.setVisibility(View.VISIBLE);


	cart_badge_icon.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {

			
			Intent i = new Intent(getApplicationContext(),
					ShoppingCartActivity.class);
			
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	});

	
	sp= new SavedPreferences(EstoreCategoryListActivity.this);
	estore_search_edit_text= (EditText) findViewById(R.id.estore_search_edit_text);
	adapter= new EstoreCategoryListAdapter(EstoreCategoryListActivity.this);
	category_list= (ListView) findViewById(R.id.estore_category_list);
	category_list.setAdapter(adapter);
	category_list.setFadingEdgeLength(0);
	category_list.setCacheColorHint(0);
	category_list.setOnItemClickListener(item_detail_listener);
	// Search is a case-insensitive substring match on the category name; text that trims to empty
	// restores every fetched category, e.g. "sh" keeps "Shoes" and "Fashion".
	estore_search_edit_text.addTextChangedListener(new TextWatcher() {

		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String searchString = estore_search_edit_text.getText()
					.toString().trim();
			int textLength = searchString.length();
			if (textLength == 0) {
				adapter.clearlist();
				estore_search_edit_text.setHint("Search Categories");
				for (int j = 0; j < cat_list.size(); j++) {
					adapter.addObject(cat_list.get(j));
				}
				adapter.notifyDataSetChanged();
			} else {
				// search_list gathers the same matches that are added to the adapter.
				search_list.clear();
				adapter.clearlist();
				for (int i = 0; i < cat_list.size(); i++) {
					String data = cat_list.get(i).getCategory_name();
					if (data.toLowerCase().contains(
							searchString.toLowerCase())) {
						search_list.add(cat_list.get(i));
						adapter.addObject(cat_list.get(i));
					}
					adapter.notifyDataSetChanged();
				}
				
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		public void afterTextChanged(Editable s) {
			
		}
	});
	
	// Starts the fetch last, once the adapter is attached, so rows appear as each category is
	// published.
	new get_category_list().execute();
	}
	
	
	
	
	
	/**
	 * Backing out ends the shopping session: the cart and its totals, delivery flag and address
	 * are cleared before the screen closes.
	 */
	public void onBackPressed()
	{
		selected_cart_list.clear();
		cart_count=0;
		total_delivery_charge=0;
		cart_total=0;
		is_delivery=false;
		delivery_address="";
		finish();
	    overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}
	/**
	 * The action-bar home item always opens HomeActivity, whatever home id is stored, and every
	 * item is reported as handled by returning true.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent i = new Intent(this, HomeActivity.class);
			startActivity(i);
			finish();

			break;

		}
		return true;
	}
	/**
	 * Parses the response on a background thread and publishes each category separately, so the
	 * lists and the adapter are only touched on the UI thread in onProgressUpdate.
	 */
	private class get_category_list extends AsyncTask<Void, EstoreCategoryDetails, Void>
	{
		
		@Override
		protected void onPreExecute() {
			progressBar1.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			String response = WebService.estore_category(getResources().getString(R.string.app_id));
			try {
				// A null response skips parsing and leaves the list empty.
				if(response!=null)
				{
					JSONObject jo_category_list = new JSONObject(response);
					// Expects an object with an "info" array whose entries carry "category_name"
					// and "id"; a missing key throws JSONException, which ends the loop but keeps
					// the categories already published.
					JSONArray jarray= jo_category_list.getJSONArray("info");
					for(int i=0;i<jarray.length();i++)
					{
						JSONObject category_detail = jarray.getJSONObject(i);
						EstoreCategoryDetails dd= new EstoreCategoryDetails();
						dd.setCategory_name(category_detail.getString("category_name"));
						dd.setCategory_id(category_detail.getString("id"));
						
	            		
	            		publishProgress(dd);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(EstoreCategoryDetails... values) {
			// Each publish carries one category, added to the master list and to the adapter so
			// later searches can find it.
			EstoreCategoryDetails dd = values[0];
			cat_list.add(dd);
			adapter.addObject(dd);
		}
		@Override
		protected void onPostExecute(Void v) {
			
			// Any exception while hiding the progress bar is ignored.
			try{
				progressBar1.setVisibility(View.INVISIBLE);}
			catch(Exception e)
			{
				
			}
			
		}
	}

	
	AdapterView.OnItemClickListener item_detail_listener= new AdapterView.OnItemClickListener() {

		
		// index refers to the adapter's current, possibly filtered, rows, so the category is read
		// from the adapter and not from cat_list.
		public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
			EstoreCategoryDetails category_detail = (EstoreCategoryDetails) adapter.getItem(index);
			String category_id= category_detail.getCategory_id();
			String cat_name = category_detail.getCategory_name();
			Intent i = new Intent(EstoreCategoryListActivity.this,EstoreCategoryProductListActivity.class);
			// The product list screen receives the category's id and name as string extras under
			// these keys.
			i.putExtra("category_id", category_id);
			i.putExtra("cat_name", cat_name);
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Other screens change cart_count, so the badge is refreshed every time this screen
		// returns and hidden while the count is 0.
		badge_icon_text.setText(""+cart_count);
		if(cart_count==0)
		{
			badge_icon_text.setVisibility(View.GONE);
		}
		else
		{
			badge_icon_text.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a real finish resets the cart; a destroy without finishing, such as recreation on a
		// configuration change, leaves it as it is.
		if (!isFinishing())
			return;
		selected_cart_list.clear();
		cart_count=0;
		total_delivery_charge=0;
		cart_total=0;
		is_delivery=false;
		delivery_address="";
	}
	
}
